/*
 * Encrypts and decrypts UTF-8 text with AES. The key is taken from the SDK parameters that AdCore
 * holds, and the ciphertext travels as Base64 text. AdCore.init must have supplied the parameters
 * before either method is called. Failures reach the caller as exceptions.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import com.telmeno.core.adcore.core.AdCore;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥取自 SDK 启动参数
 */
public class AESUtils {

    private static Cipher cipher(int mode) throws Exception {
        // The key is read again and a new Cipher is built on every call. AES accepts only keys of
        // 16, 24 or 32 bytes, so a key string of any other UTF-8 byte length makes init throw.
        byte[] key = AdCore.getParams().getAesKey().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output on one line with no line breaks inside it.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // This undoes encrypt step by step: first Base64, then AES, then UTF-8. The input must be
        // the output of encrypt, made with the same key.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }
}
