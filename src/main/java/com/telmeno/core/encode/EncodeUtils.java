/*
 * Connects the network layer to the crypto helpers. Request bodies are AES-encrypted, responses
 * are decrypted, and request headers are signed with a 32-character lowercase MD5 hex string.
 * Checked exceptions from the crypto layer become unchecked IllegalStateException, so a bad key or
 * a bad payload stops the request instead of returning a value.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import com.telmeno.core.adcore.core.AdCore;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 请求体编码、响应解码与请求头签名
 */
public class EncodeUtils {

    public static String encodeBody(String body) {
        try {
            return AESUtils.encrypt(body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodeResponse(String response) {
        try {
            // Whitespace around the response is removed before Base64 decoding and decryption.
            return AESUtils.decrypt(response.trim());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** androidId 的编码形式 */
    public static String encodeAndroidId(String androidId) {
        // A null androidId throws here. Otherwise the result is plain Base64 of its UTF-8 bytes,
        // with no encryption.
        return Base64.encodeToString(androidId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** 开放接口的签名：不含密钥 */
    public static String signOpenJson(JSONObject pHead) {
        // The hash covers the exact text that toString produces. The signed object must therefore
        // be serialized the same way when it is sent, or the signature will not match.
        return md5(pHead.toString());
    }

    /** 请求头签名：含密钥 */
    public static String signJson(JSONObject pHead) {
        // The key is added after the JSON text, and the whole string is then hashed. This assumes
        // AdCore already holds its parameters.
        return md5(pHead.toString() + AdCore.getParams().getAesKey());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as a positive number. The %032x format pads it
            // with leading zeros, so a digest that starts with a zero byte still gives 32 hex
            // characters instead of 30.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
