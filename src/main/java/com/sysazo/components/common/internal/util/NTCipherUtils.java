package com.sysazo.components.common.internal.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NTCipherUtils {

    /**
     * 指定したAES鍵で暗号化する(ECBモード).
     * 
     * @param bytes
     *     暗号化するバイト配列
     * @param key
     *     AES鍵
     * @return 暗号化したバイト配列
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static byte[] encrypt(byte[] bytes, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        return encryptWithMode(bytes, key, "PKCS5Padding");
    }

    /**
     * 指定したAES鍵で暗号化する.
     * 
     * @param bytes
     *     暗号化するバイト配列
     * @param key
     *     AES鍵
     * @param padding
     *     暗号化パディング("PKCS5Padding", "NoPadding" 等)
     * @return 暗号化したバイト配列
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static byte[] encryptWithMode(byte[] bytes, String key, String padding) throws GeneralSecurityException, UnsupportedEncodingException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/" + padding);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(bytes);
    }

    /**
     * 指定したAES鍵で復号化する(ECBモード).
     * 
     * @param bytes
     *     復号化するバイト配列
     * @param key
     *     AES鍵
     * @return 復号化したバイト配列
     * @throws GeneralSecurityException
     */
    public static byte[] decrypt(byte[] bytes, String key) throws GeneralSecurityException {
        return decryptWithMode(bytes, key, "PKCS5Padding");
    }

    /**
     * 指定したAES鍵で復号化する.
     * 
     * @param bytes
     *     復号化するバイト配列
     * @param key
     *     AES鍵
     * @param padding
     *     暗号化パディング("PKCS5Padding", "NoPadding" 等)
     * @return 復号化したバイト配列
     * @throws GeneralSecurityException
     */
    public static byte[] decryptWithMode(byte[] bytes, String key, String padding) throws GeneralSecurityException {
        return decryptCipher("AES", "ECB", padding, bytes, key);
    }

    private static byte[] decryptCipher(final String algorithm, final String mode, final String paddings, final byte[] bytes, final String key) throws GeneralSecurityException {
        return decryptCipherWithSpec(algorithm, mode, paddings, bytes, key, null);
    }

    private static byte[] decryptCipherWithSpec(final String algorithm, final String mode, final String paddings, final byte[] bytes, final String key, final AlgorithmParameterSpec spec) throws GeneralSecurityException {
        SecretKeySpec sksSpec = null;
        try {
            sksSpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException e) {
        }
        Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + paddings);
        if (spec == null) {
            cipher.init(Cipher.DECRYPT_MODE, sksSpec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, sksSpec, spec);
        }
        return cipher.doFinal(bytes);
    }
}
