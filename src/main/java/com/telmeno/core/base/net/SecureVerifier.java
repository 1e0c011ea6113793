/*
 * Adds two fields to an outgoing JSON object: an AES-encrypted access key and an uppercase hex
 * HMAC signature. The key and the signing secret come from the IModuleSceneAdService found through
 * ModuleService. The encrypted key is cached after the first success, while the signature is
 * recomputed for each object from some of its own fields. If either value comes out empty or null,
 * neither field is added.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * 为请求数据添加加密后的 ak 与签名字段
 */
public class SecureVerifier {

    /**
     * Names of the two fields written into the request JSON.
     */
    private static final String HEADER_AK =StringResolver.resolve("");
    private static final String HEADER_SIGN = StringResolver.resolve("");

    /**
     * Mac algorithm and charset names that hmacSign uses for both the key bytes and the data
     * bytes.
     */
    private static final String MAC_ALGORITHM =StringResolver.resolve("");
    private static final String CHARSET_NAME = StringResolver.resolve("");

    /**
     * Volatile so a value cached by one thread is visible to other threads without locking.
     */
    private static volatile String cachedEncryptedAk;

    /**
     * Mutates the given object in place; both values are computed first and are written only
     * together.
     */
    public static void SecureVerifyAdHead(JSONObject jsonObject){
        String encryptAK = getEncryptedAk();
        String signString = computeSignature(jsonObject);
        if (!TextUtils.isEmpty(encryptAK) &&
                !TextUtils.isEmpty(signString)) {
            try {
                jsonObject.put(HEADER_AK, encryptAK);
                jsonObject.put(HEADER_SIGN, signString);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    // 仅首次加密 ak 并缓存结果
    private static String getEncryptedAk(){
        // Null means nothing is cached yet; if the key is empty or encryption throws, it stays
        // null and the next call tries again.
        if (cachedEncryptedAk == null) {
            synchronized (SecureVerifier.class) {
                final String originalAk = loadAk();
                try {
                    cachedEncryptedAk = (!TextUtils.isEmpty(originalAk)) ? AESUtils.encrypt(originalAk) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedEncryptedAk;
    }

    /**
     * Returns the HMAC of data keyed by key as uppercase hex, two characters per digest byte.
     */
    private static String hmacSign(String key, String data) throws Exception {
        byte[] bytesKey = key.getBytes(CHARSET_NAME);
        final SecretKeySpec secretKey = new SecretKeySpec(bytesKey, MAC_ALGORITHM);
        Mac mac = Mac.getInstance(MAC_ALGORITHM);
        mac.init(secretKey);
        byte[] text = data.getBytes(CHARSET_NAME);
        byte[] digest = mac.doFinal(text);
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            // OR-ing with 0x100 forces three hex digits so substring keeps the leading zero: byte
            // 0x0A gives 10a, then 0a; byte -1 gives 1ff, then ff.
            sign.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return sign.toString().toUpperCase();
    }

    private static String computeSignature(JSONObject jsonObject){
        final String signKey = loadSk();
        // Without a signing secret no signature is made, which also stops SecureVerifyAdHead from
        // adding the key.
        if (TextUtils.isEmpty(signKey)) return null;
        final String signData = buildSignPayload(jsonObject);
        String signString = null;
        try {
            // A failure here is only printed, and null is returned.
            signString = hmacSign(signKey, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signString;
    }

    private static String loadAk(){
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    /**
     * Joins resolved labels with a string field, a content value and a long field; optLong turns a
     * missing or non-numeric field into 0.
     */
    private static String buildSignPayload(JSONObject jsonObject){
        String content = jsonObject.optString(StringResolver.resolve(""));
        // Falls back to a second field only when the first is empty and the second exists; that
        // value is AES-decrypted, and if decryption throws, the encrypted text is signed as it is.
        if (TextUtils.isEmpty(content) && jsonObject.has(StringResolver.resolve(""))) {
            content = jsonObject.optString(StringResolver.resolve(""));
            try {
                content = AESUtils.decrypt(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return StringResolver.resolve("") + jsonObject.optString(StringResolver.resolve(""))
                + StringResolver.resolve("") + content
                + StringResolver.resolve("") + jsonObject.optLong(StringResolver.resolve(""));
    }

    private static String loadSk(){
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }

}
