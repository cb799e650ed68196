// Part of the replacement for the app's backend: the app's binary protocol for the session
// handshake (POST to the server root) and the login (api/login).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Request: a 64-byte head (short version, byte encryptMethod, short action, int bodyLength,
 * 32-byte session id, 23 zero bytes) and the body. Reply: a 32-byte head (byte encryptMethod,
 * short action, int code, int bodyLength, 21 zero bytes) and the body. Method 0 is plain, 2 is the
 * Base64 text of the 3DES ({@code DESede/ECB/PKCS5Padding}) cipher text under the session's key.
 * RSA is {@code RSA/ECB/PKCS1Padding}; the public key travels as the hex string of its modulus
 * (public exponent 65537).
 */
final class LoginProtocol {

    static final int ACTION = 1000;
    static final int LOGIN_ACTION = 1005;
    static final byte METHOD_NONE = 0;
    static final byte METHOD_3DES = 2;

    static final int CODE_OK = 0;
    static final int CODE_SESSION = 2;
    static final int CODE_ACTION = 3;
    static final int CODE_DECRYPT = 5;
    static final int CODE_PARAM = 6;
    static final int CODE_METHOD = 9;
    static final int CODE_PUBLIC_KEY = 11;
    static final int CODE_3DES_KEY = 12;

    /** One key pair per JVM: generating it takes a moment, and clients re-learn it when it differs. */
    private static KeyPair keyPair;

    private final Backend backend;
    /** Session id → the client's 3DES key bytes. */
    private final Map<String, byte[]> sessions = new HashMap<>();

    LoginProtocol(Backend backend) {
        this.backend = backend;
    }

    private static synchronized KeyPair keys() {
        if (keyPair == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                keyPair = g.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    /** The replacement's public key as the client stores it: the modulus in hex. */
    static String publicKeyHex() {
        return ((RSAPublicKey) keys().getPublic()).getModulus().toString(16).toUpperCase();
    }

    // ------------------------------------------------------------------ handshake

    /** POST to the root: makes a session that remembers the client's 3DES key. */
    byte[] session(byte[] request) {
        Head head;
        try {
            head = Head.read(request);
        } catch (IOException e) {
            return reply(METHOD_NONE, ACTION, 1, new byte[0]);
        }
        if (head.action != ACTION) {
            return reply(METHOD_NONE, head.action, CODE_ACTION, new byte[0]);
        }
        JSONObject in;
        try {
            in = JSON.parseObject(new String(head.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return reply(METHOD_NONE, head.action, CODE_PARAM, new byte[0]);
        }
        String hex = publicKeyHex();
        String theirs = in == null ? null : in.getString("publickey");
        if (theirs == null || !new BigInteger(hex, 16).equals(parseHex(theirs))) {
            JSONObject out = Backend.obj("sessionid", "", "publickey", hex);
            return reply(METHOD_NONE, head.action, CODE_PUBLIC_KEY, JSON.toJSONBytes(out));
        }
        byte[] key;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            key = rsa.doFinal(Base64.getDecoder().decode(in.getString("sign")));
        } catch (Exception e) {
            return reply(METHOD_NONE, head.action, CODE_DECRYPT, new byte[0]);
        }
        try {
            String body = in.getString("body");
            if (body != null && !body.isEmpty()) {
                des3(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body), key);
            }
        } catch (Exception e) {
            return reply(METHOD_NONE, head.action, CODE_3DES_KEY, new byte[0]);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(id, key);
        }
        JSONObject out = Backend.obj("sessionid", id, "publickey", hex);
        return reply(METHOD_NONE, head.action, CODE_OK, JSON.toJSONBytes(out));
    }

    private static BigInteger parseHex(String s) {
        try {
            return new BigInteger(s.trim(), 16);
        } catch (RuntimeException e) {
            return BigInteger.ZERO;
        }
    }

    // ------------------------------------------------------------------ login

    /** api/login: account and password in; the user's token and details out (Res1005Bean). */
    byte[] login(byte[] request) {
        Head head;
        try {
            head = Head.read(request);
        } catch (IOException e) {
            return reply(METHOD_NONE, LOGIN_ACTION, 1, new byte[0]);
        }
        byte[] key;
        synchronized (sessions) {
            key = sessions.get(head.sessionId);
        }
        if (key == null) {
            return reply(METHOD_NONE, head.action, CODE_SESSION, new byte[0]);
        }
        if (head.action != LOGIN_ACTION) {
            return reply(METHOD_NONE, head.action, CODE_ACTION, new byte[0]);
        }
        if (head.method != METHOD_NONE && head.method != METHOD_3DES) {
            return reply(METHOD_NONE, head.action, CODE_METHOD, new byte[0]);
        }
        JSONObject in;
        try {
            byte[] plain = head.method == METHOD_3DES
                    ? des3(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(new String(head.body, StandardCharsets.US_ASCII).trim()), key)
                    : head.body;
            in = JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return reply(METHOD_NONE, head.action, CODE_DECRYPT, new byte[0]);
        }
        JSONObject out = answer(in == null ? new JSONObject() : in);
        byte[] json = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        if (head.method == METHOD_3DES) {
            try {
                json = Base64.getEncoder().encode(des3(Cipher.ENCRYPT_MODE, json, key));
            } catch (Exception e) {
                return reply(METHOD_NONE, head.action, 7, new byte[0]);
            }
        }
        return reply(head.method, head.action, CODE_OK, json);
    }

    private JSONObject answer(JSONObject in) {
        String account = in.getString("account") == null ? "" : in.getString("account").trim();
        String password = in.getString("password") == null ? "" : in.getString("password");
        if (account.isEmpty() || password.isEmpty()) {
            return Backend.obj("message", "请输入账号和密码");
        }
        Store s = backend.store;
        synchronized (s) {
            Store.User u = s.userByPhone(account);
            if (u == null || !u.password.equals(password)) {
                return Backend.obj("message", "账号或密码错误");
            }
            if ("1".equals(u.isQuit)) {
                return Backend.obj("message", "该账号已离职，不能登录");
            }
            String token = s.newToken(u);
            return Backend.obj("token", token, "user_id", String.valueOf(u.id), "role_id", String.valueOf(u.roleId),
                    "school_code", u.cacheSchool, "brand", String.valueOf(s.currentBrand(u)), "phone", u.phone,
                    "name", u.name, "message", "登录成功");
        }
    }

    // ------------------------------------------------------------------ wire format

    private static byte[] des3(int mode, byte[] data, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return c.doFinal(data);
    }

    private static byte[] reply(byte method, int action, int code, byte[] body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(method);
            out.writeShort(action);
            out.writeInt(code);
            out.writeInt(body.length);
            out.write(new byte[21]);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static final class Head {
        byte method;
        int action;
        String sessionId;
        byte[] body;

        static Head read(byte[] request) throws IOException {
            if (request == null || request.length < 64) {
                throw new IOException("short request");
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
            Head h = new Head();
            in.readShort();
            h.method = in.readByte();
            h.action = in.readShort();
            in.readInt();
            byte[] sid = new byte[32];
            in.readFully(sid);
            int end = 0;
            while (end < sid.length && sid[end] != 0) {
                end++;
            }
            h.sessionId = new String(sid, 0, end, StandardCharsets.UTF_8);
            in.readFully(new byte[23]);
            h.body = new byte[request.length - 64];
            in.readFully(h.body);
            return h;
        }
    }
}
