/*
 * Frames request bodies and unpacks server responses for a binary protocol. Outgoing: buildBody
 * merges cached device-info JSON with per-call values and codes the UTF-8 text through
 * encryptBody, then buildEntityBytes prepends a 64-byte header carrying the method, action, body
 * length and session id. Incoming: parse reads a 32-byte header into Head and decodes the
 * remaining bytes with decodeBody, using the provider center's 3DES key.
 */
package com.albevia.learningteaching.http.web;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.albevia.learningteaching.http.bean.DeviceInfo;
import com.albevia.learningteaching.http.json.JsonUtil;
import com.albevia.learningteaching.http.providers.LibraryException;
import com.albevia.learningteaching.http.providers.ProviderCenter;
import com.albevia.learningteaching.http.providers.ProviderFactory;
import com.albevia.learningteaching.http.util.Base64Util;
import com.albevia.learningteaching.http.util.Des3Util;
import com.albevia.learningteaching.http.util.DeviceUtil;
import com.albevia.learningteaching.http.util.GZipUtil;
import com.albevia.learningteaching.http.util.RsaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    /**
     * Result of parse: the header fields and the decoded body, which stays null when no bytes
     * follow the header.
     */
    public static class ResponseContent {
        public Head head;
        public byte[] body;
    }

    /**
     * Response header in wire order: 1-byte method, 2-byte action, 4-byte code, 4-byte body
     * length, then 21 bytes kept raw in others, 32 bytes in all, big-endian as DataInputStream
     * reads it.
     */
    public static class Head {
        public byte encryptMethod;
        public short action;
        public int code;
        public int bodyLength;

        public byte[] others = new byte[21];
    }

    /**
     * Method codes written into the request header and read back from the response header; they
     * select the coding in encryptBody and decodeBody.
     */
    private static final byte METHOD_NONE = 0;
    private static final byte METHOD_GZIP = 1;
    private static final byte METHOD_3DES = 2;
    private static final byte METHOD_GZIP_3DES = 3;
    private static final byte METHOD_RSA = 4;

    private Parser() {

    }

    /**
     * Header is 2-byte app version code, 1-byte method, 2-byte action, 4-byte body length, 32-byte
     * session field and 23 zero bytes: 2+1+2+4+32+23 = 64 bytes before the body. writeShort keeps
     * only the low 16 bits of the version code and action; a null body throws NullPointerException
     * at body.length.
     */
    public static byte[] buildEntityBytes(Context context, byte[] body, byte encryptMethod, int action,
            String sessionId) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(
                byteArrayOutputStream);
        try {
            dataOutputStream.writeShort(DeviceUtil
                    .getAppVersionCode(context));
            dataOutputStream.writeByte(encryptMethod);
            dataOutputStream.writeShort(action);
            dataOutputStream.writeInt(body.length);

            byte[] bytes = new byte[32];
            // The UTF-8 session id goes into a zeroed 32-byte field: a 10-byte id leaves 22
            // trailing zeros, a 40-byte id is cut to its first 32 bytes, and a null id leaves the
            // field all zero.
            if (sessionId != null) {
                byte[] sessionBytes = sessionId.getBytes("utf-8");
                System.arraycopy(sessionBytes, 0, bytes, 0,
                        sessionBytes.length > bytes.length ? bytes.length
                                : sessionBytes.length);
            }
            dataOutputStream.write(bytes);
            bytes = new byte[23];
            dataOutputStream.write(bytes);
            dataOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] head = byteArrayOutputStream.toByteArray();
        return mergeByteArray(head, body);
    }

    /**
     * Returns bytes1 followed by bytes2, or null when either is null.
     */
    private static byte[] mergeByteArray(byte[] bytes1, byte[] bytes2) {
        byte[] bb = null;
        if (bytes1 == null || bytes2 == null) {
            return bb;
        }
        bb = new byte[bytes1.length + bytes2.length];
        ByteArrayBuffer bb1 = new ByteArrayBuffer(bb.length);
        bb1.append(bytes1, 0, bytes1.length);
        bb1.append(bytes2, 0, bytes2.length);
        return bb1.toByteArray();
    }

    /**
     * Returns null for null or empty input, when the 11 bytes of fixed header fields can't be
     * read, or when key lookup or decoding throws.
     */
    public static ResponseContent parse(Context context, byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        ResponseContent responseContent = new ResponseContent();
        responseContent.head = new Head();
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new ByteArrayInputStream(
                    bytes));
            setupHeader(dataInputStream, responseContent.head);
            // The body is every byte left after the header, as reported by available();
            // head.bodyLength does not bound it.
            bytes = new byte[dataInputStream.available()];
            int ret = dataInputStream.read(bytes);
            byte[] keyByte = ProviderFactory.getProviderCenter().get3DesKey(context).getBytes("utf-8");
            // With no bytes after the header ret is 0 and body stays null.
            if (ret > 0) {
                responseContent.body = decodeBody(bytes, keyByte,
                        responseContent.head.encryptMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return responseContent;
    }

    /**
     * Each call parses the cached string into a fresh JSONObject, so per-call values never enter
     * the cache. Entries in valuesMap overwrite device-info keys of the same name; an entry that
     * put rejects is logged and skipped.
     */
    public static byte[] buildBody(Context context, HashMap<String, Object> valuesMap, byte method, int action)
            throws JSONException, UnsupportedEncodingException, LibraryException {
        // Device info is converted once; if conversion throws, the cache stays null and the next
        // call tries again.
        if (sCommonJson == null) {
            DeviceInfo deviceInfo = ProviderFactory.getProviderCenter().getDeviceInfo(context);
            try {
                sCommonJson = JsonUtil.toJson(deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
                throw new JSONException(e.getMessage());
            }
        }
        String json = sCommonJson;

        JSONObject jsonObject = new JSONObject(json);
        if (valuesMap != null) {
            for (Map.Entry<String, Object> entry : valuesMap.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.t("request-" + action).json(jsonObject.toString());

        ProviderCenter providers = ProviderFactory.getProviderCenter();
        byte[] encryptSrcBytes = jsonObject.toString().getBytes(
                "utf-8");

        byte[] keyBytes = providers.get3DesKey(context).getBytes("utf-8");
        String publicKey = providers.getPublickKey(context);
        return encryptBody(context, encryptSrcBytes, keyBytes, publicKey, method);
    }

    private static String sCommonJson;

    /**
     * Reads the fixed fields in order; read(head.others) fills up to 21 bytes and leaves the rest
     * zero if the input ends sooner.
     */
    private static void setupHeader(DataInputStream dataInputStream,
            Head head) throws IOException {
        head.encryptMethod = dataInputStream.readByte();
        head.action = dataInputStream.readShort();
        head.code = dataInputStream.readInt();
        head.bodyLength = dataInputStream.readInt();

        dataInputStream.read(head.others);
    }

    /**
     * GZIP input is unzipped; 3DES input is read as UTF-8 Base64 text, decoded, then decrypted
     * with key. Any other method value, and null or empty input, returns the bytes unchanged.
     */
    private static byte[] decodeBody(byte[] body, byte[] key, int encryMethod)
            throws IOException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
        if (body == null || body.length <= 0) {
            return body;
        }
        byte[] decryptBody = null;
        switch (encryMethod) {
        case METHOD_GZIP:
            decryptBody = GZipUtil.unzip(body);
            break;

        case METHOD_3DES:
            byte[] decByte = Base64Util.decode(new String(body, "utf-8"));
            decryptBody = Des3Util.decryptMode(decByte, key);
            break;

        default:
            decryptBody = body;
            break;
        }

        return decryptBody;
    }

    /**
     * 3DES output is Base64 text encoded with the platform default charset, while GZIP_3DES output
     * is raw 3DES bytes of the zipped body with no Base64 step. RSA uses publicKey and ignores
     * key.
     */
    private static byte[] encryptBody(Context context, byte[] body, byte[] key, String publicKey,
                                      int encryMethod) {
        // On failure the original body is returned unchanged
        byte[] encryptBody = body;
        switch (encryMethod) {
            case METHOD_GZIP:
                try {
                    encryptBody = GZipUtil.zip(body);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case METHOD_3DES:
                try {
                    byte[] c = Des3Util.encryptByDes3(body, key);
                    String encodeText = Base64Util.encode(c);
                    encryptBody = encodeText.getBytes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case METHOD_GZIP_3DES:
                try {
                    // Reassigns only the parameter: if 3DES then fails, encryptBody still holds
                    // the original unzipped input.
                    body = GZipUtil.zip(body);
                    encryptBody = Des3Util.encryptByDes3(body, key);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;

            case METHOD_RSA:
                try {
                    encryptBody = RsaUtil.encryptByRsa(context, body, publicKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            default:
                encryptBody = body;
                break;
        }

        return encryptBody;
    }
}
