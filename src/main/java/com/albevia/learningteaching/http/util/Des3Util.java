/*
 * Encrypts and decrypts bytes with Triple DES in ECB mode with PKCS5 padding, and makes random
 * alphanumeric keys. A key from generateKey, turned into bytes, gives the 24 bytes that secretKey
 * needs.
 */
package com.albevia.learningteaching.http.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密，密钥为24个字符的字符串（按字节使用）
 */
public class Des3Util {

    private static final String ALGORITHM = "DESede";

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * All 62 characters are ASCII, so in any ASCII-compatible charset the 24-character key from
     * generateKey becomes exactly 24 bytes.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(24);
        for (int i = 0; i < 24; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * Any failure is thrown to the caller. Output is padded to a multiple of 8 bytes: 10 input
     * bytes give 16 encrypted bytes.
     */
    public static byte[] encryptByDes3(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        return cipher.doFinal(data);
    }

    /**
     * Returns null instead of throwing when decryption fails, for example with a wrong key, bad
     * padding or a length that isn't a multiple of 8, so callers must check for null.
     */
    public static byte[] decryptMode(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKey secretKey(byte[] key) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key and throws InvalidKeyException when
        // fewer than 24 are given.
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key));
    }
}
