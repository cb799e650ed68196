/*
 * Round-trips the login request and reply through Parser for encrypt methods 0 to 4. First it
 * stores the hex modulus of a fresh RSA key through the provider center and reads back the 3DES
 * key, which must be 24 bytes. The key pair and the 3DES key serve every iteration. For each
 * method the test builds a body and an entity, reads the entity's head field by field, and undoes
 * the body's encoding with the local helpers. It then builds a reply with the matching head and
 * checks that Parser.parse returns the original reply bytes.
 */
package com.albevia.learningteaching.http.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.albevia.learningteaching.http.providers.ProviderFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The request protocol as the login uses it: the body and 64-byte head that Parser builds, read
 * back the way the server reads them, and a reply with the 32-byte head that Parser.parse reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserTest {

    @Test
    public void requestAndReplyForEachEncryptMethod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The public modulus is handed to the provider center as a hex string. The private key
        // stays here to decrypt method 4 bodies.
        generator.initialize(4096);
        KeyPair pair = generator.generateKeyPair();
        ProviderFactory.getProviderCenter().saveKeyAndToken(context,
                ((RSAPublicKey) pair.getPublic()).getModulus().toString(16));
        byte[] key = ProviderFactory.getProviderCenter().get3DesKey(context).getBytes("utf-8");
        // DESede takes a 24-byte key, made of three 8-byte DES keys, so the key's UTF-8 bytes must
        // come to exactly that.
        assertEquals(24, key.length);

        HashMap<String, Object> values = new HashMap<>();
        values.put("account", "13800000001");
        values.put("password", "secret");

        // The decoding switch below undoes each method: 0 plain, 1 gzip, 2 3DES then Base64, 3
        // gzip then 3DES, 4 RSA.
        for (byte method = 0; method <= 4; method++) {
            byte[] body = Parser.buildBody(context, values, method, 1000);
            byte[] entity = Parser.buildEntityBytes(context, body, method, 1000, "session-42");

            DataInputStream in = new DataInputStream(new ByteArrayInputStream(entity));
            // The 64-byte head is read in order: a 2-byte field that is skipped, then method,
            // action, body length, the 32-byte session and 23 padding bytes. 2 + 1 + 2 + 4 + 32 +
            // 23 = 64.
            in.readShort();
            assertEquals(method, in.readByte());
            assertEquals(1000, in.readShort());
            assertEquals(body.length, in.readInt());
            byte[] session = new byte[32];
            in.readFully(session);
            // The session is shorter than its 32 bytes. trim() strips the trailing characters at
            // or below a space that fill the rest.
            assertEquals("session-42", new String(session, "utf-8").trim());
            in.readFully(new byte[23]);
            // The body follows the head directly, with nothing after it.
            assertEquals(64 + body.length, entity.length);

            byte[] plain;
            switch (method) {
                case 1: plain = gunzip(body); break;
                case 2: plain = des3(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body), key); break;
                case 3: plain = gunzip(des3(Cipher.DECRYPT_MODE, body, key)); break;
                case 4: plain = rsaDecrypt(pair, body); break;
                default: plain = body;
            }
            JSONObject json = new JSONObject(new String(plain, "utf-8"));
            assertEquals("method " + method, "13800000001", json.getString("account"));
            assertEquals("secret", json.getString("password"));
            // platform is not among the values passed in, so Parser itself adds it to every body.
            assertEquals(1, json.getInt("platform"));

            // The non-ASCII name checks that UTF-8 bytes survive each encoding unchanged.
            byte[] reply = "{\"token\":\"t-1\",\"name\":\"\u5f20\u4e09\"}".getBytes("utf-8");
            byte[] encoded;
            // Only methods 1 and 2 encode the reply. Methods 0, 3 and 4 send it as is, and parse
            // must still return it byte for byte.
            switch (method) {
                case 1: encoded = gzip(reply); break;
                case 2: encoded = Base64.getEncoder().encode(des3(Cipher.ENCRYPT_MODE, reply, key)); break;
                default: encoded = reply;
            }
            Parser.ResponseContent response = Parser.parse(context, replyEntity(method, 0, encoded));
            assertEquals(method, response.head.encryptMethod);
            assertEquals(1000, response.head.action);
            assertEquals(0, response.head.code);
            assertArrayEquals("method " + method, reply, response.body);
        }
    }

    /**
     * The reply head has 32 bytes: method 1 + action 2 + code 4 + length 4 + padding 21. Unlike
     * the request head, it has no leading 2-byte field.
     */
    private static byte[] replyEntity(byte method, int code, byte[] body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(method);
        out.writeShort(1000);
        out.writeInt(code);
        out.writeInt(body.length);
        out.write(new byte[21]);
        out.write(body);
        return bytes.toByteArray();
    }

    private static byte[] des3(int mode, byte[] data, byte[] key) throws Exception {
        // The same transform serves both directions, so data encrypted here decrypts here, and the
        // same holds for Parser's side.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return cipher.doFinal(data);
    }

    private static byte[] rsaDecrypt(KeyPair pair, byte[] data) throws Exception {
        // Decrypts method 4 bodies with the private key of the pair whose modulus was stored.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        return cipher.doFinal(data);
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        // close() writes the gzip trailer. Taking the bytes before it would give an incomplete
        // stream.
        out.close();
        return bytes.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int n;
        // Copies the data until read reports the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return Arrays.copyOf(out.toByteArray(), out.size());
    }
}
