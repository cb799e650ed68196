/*
 * Encrypts bytes with an RSA public key given as a hexadecimal modulus, using PKCS#1 v1.5 padding.
 */
package com.albevia.learningteaching.http.util;

import android.content.Context;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密，公钥为十六进制的模数，指数为65537
 */
public class RsaUtil {

    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

    public static byte[] encryptByRsa(Context context, byte[] data, String publicKey) throws Exception {
        // A publicKey that isn't valid hex throws NumberFormatException.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(publicKey, 16), PUBLIC_EXPONENT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the input to the key size in bytes minus 11: a 1024-bit modulus
        // accepts at most 117 bytes, and longer data throws.
        return cipher.doFinal(data);
    }
}
