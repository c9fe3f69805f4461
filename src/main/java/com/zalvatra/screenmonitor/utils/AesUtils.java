/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key comes from
 * KeyProvider, and the IV is the first 16 characters of that same key. Ciphertext passes through
 * CommonUtils.encode on the way out and CommonUtils.decode on the way in, so the two methods pair
 * up. Any cipher failure is logged and gives null.
 */
package com.zalvatra.screenmonitor.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.Logger;

public class AesUtils {
    public static String encryptAes(String sSrc) {
        String cipherText = null;
        // The key string needs at least 16 characters for substring, and its bytes must be 16, 24
        // or 32 long for AES, or init throws and null is returned.
        IvParameterSpec iv = new IvParameterSpec(KeyProvider.getAesKey().substring(0, 16).getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(KeyProvider.getAesKey().getBytes(), "AES");
        // Null input is encrypted as the empty string, giving one block of padding rather than
        // null.
        String srcString = sSrc == null ? "" : sSrc;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(srcString.getBytes());
            cipherText = CommonUtils.encode(encrypted);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return cipherText;
    }

    public static String decryptAes(String sSrc) {
        byte[] encrypted1 = CommonUtils.decode(sSrc);
        String clearText = null;
        IvParameterSpec iv = new IvParameterSpec(KeyProvider.getAesKey().substring(0, 16).getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(KeyProvider.getAesKey().getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted1);
            clearText = new String(original);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return clearText;
    }
}
