/*
 * Picks server host addresses according to the ad service's net mode, builds request URLs stamped
 * with the current time, and assembles a JSON header of device, app, channel and user fields. Each
 * host getter reads the mode from the IModuleSceneAdService obtained through ModuleService, so the
 * same mode steers every address. getPheadJson draws device identifiers from the same service,
 * falls back to Machine, and encrypts or encodes them before storing. The remaining helpers wrap a
 * JSON array or object under a single resolved key, and parseParamJsonObject reads an object back
 * out from under that key.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class NetSeverUtils {
    /**
     * Looks the service up through ModuleService on each call. Every host getter and the header
     * builder read the net mode and other values from it.
     */
    private static IModuleSceneAdService getSceneAdService() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service;
    }




    /**
     * Modes 0, 2 and 3 each get their own resolved host, and any other mode, such as 1 or an
     * unknown value, falls to the final return. getNetMode is called again for each comparison, so
     * mode 3 costs three calls.
     */
    public static String getBidHost(){
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            return StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            return StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            return StringResolver.resolve("");
        }
        return StringResolver.resolve("");
    }

    /**
     * Uses the same mode-to-host mapping as getBidHost, with its own set of resolved values, and
     * assigns the result to a local before returning it.
     */
    public static String getHost2(){
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }


    //极光推送
    public static String getJPush(){
        // Uses the same mode mapping as getBidHost: modes 0, 2 and 3 are matched explicitly, and
        // every other mode takes the else branch.
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }

    /**
     * Uses the same mode mapping as getBidHost, with this getter's own resolved values.
     */
    public static String getBaseHost() {
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }

    /**
     * Host for web pages. getWebUrl prefixes its path with this value.
     */
    public static String getWebHost() {
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }



    /**
     * Joins bashUrl, params and url with nothing between them, then adds a separator and a
     * timestamp parameter.
     */
    public static String getUrl(String bashUrl, String params, String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bashUrl).append(params).append(url);
        // Whether the resolved marker already occurs anywhere in the joined text decides which of
        // the two resolved separators is appended next.
        int index = stringBuilder.indexOf(StringResolver.resolve(""));
        if(index == -1){
            stringBuilder.append(StringResolver.resolve(""));
        }else{
            stringBuilder.append(StringResolver.resolve(""));
        }
        // The timestamp is System.currentTimeMillis(), so calls made in different milliseconds
        // produce different URLs. For example, inputs "a", "b", "c" give "abc" plus a separator,
        // the resolved name and the millisecond count.
        stringBuilder.append(StringResolver.resolve("")).append(System.currentTimeMillis());
        return stringBuilder.toString();

    }
    /**
     * Plain concatenation that inserts no separator, so url must already start in the form the web
     * host expects.
     */
    public static String getWebUrl(String url) {
     return getWebHost()+url;
    }






    /**
     * 获取androidId，优先使用 midInfo 设备 id，为空时取本机 androidId
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Same fallback as in getPheadJson, except that isDisableAndroidId is not checked here, so
        // a device id is always looked up.
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        String androidId = adService.getMidInfoDeviceId();
        if(TextUtils.isEmpty(androidId)){
            androidId = Machine.getAndroidId(context);
        }

        return androidId;
    }

    //应用头 加密
    public static JSONObject getPheadJson(Context context) {
        JSONObject pHead = new JSONObject();
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        // With a null context no fields are added, and an empty object is returned.
        if(context != null){
            try{
                String androidId ="";
                // When Android id use is disabled, a fixed resolved value replaces both the
                // midInfo id and the local device id.
                if(adService.isDisableAndroidId()){
                    androidId = StringResolver.resolve("");
                }else{
                    androidId = adService.getMidInfoDeviceId();
                    if(TextUtils.isEmpty(androidId)){
                        androidId = Machine.getAndroidId(context);
                    }
                }
                try {
                    // An empty id is stored as "" rather than being encrypted. Because both puts
                    // share one try, an exception from AESUtils also skips the encoded-id entry.
                    String aesAndroidId = !TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : "";
                	pHead.put(StringResolver.resolve(""), aesAndroidId);
                	String encodeAndroidId = !TextUtils.isEmpty(androidId) ? EncodeUtils.encodeAndroidId(androidId) : "";
                	pHead.put(StringResolver.resolve(""),encodeAndroidId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Kept in its own try so that a failure reading or encrypting the IMEI does not
                // stop the fields after it from being added.
                try {
                    String imei = Machine.getIMEI(context);
                    String aesImei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                    pHead.put(StringResolver.resolve(""), aesImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, a failure in any put jumps to the outer catch, so the fields
                // already added stay and all later ones are lost.
                pHead.put(StringResolver.resolve(""),  StringResolver.resolve(""));
                pHead.put(StringResolver.resolve(""),  adService.getPrdId());
                pHead.put(StringResolver.resolve(""), adService.getActivityChannel());
                pHead.put(StringResolver.resolve(""), adService.getCurChannel());
                pHead.put(StringResolver.resolve(""), adService.getSDKVersionName());
                pHead.put(StringResolver.resolve(""), adService.getSDKVersionCode());
                pHead.put(StringResolver.resolve(""), AppUtils.getAppVersionName(context,context.getPackageName()));
                pHead.put(StringResolver.resolve(""), AppUtils.getAppVersionCode(context,context.getPackageName()));
                pHead.put(StringResolver.resolve(""), adService.getAppPversionCode() );
                pHead.put(StringResolver.resolve(""), adService.getOaId() );
                String sFrom = adService.getStartFrom();
                // The start source is URL-encoded with a resolved charset name. An unsupported
                // charset raises UnsupportedEncodingException, which is caught below.
                pHead.put(StringResolver.resolve(""),
                		!TextUtils.isEmpty(sFrom) ? URLEncoder.encode(sFrom, StringResolver.resolve("")) : "");
                pHead.put(StringResolver.resolve(""), Build.BRAND);//手机品牌
                pHead.put(StringResolver.resolve(""), Build.MANUFACTURER);//厂商
                pHead.put(StringResolver.resolve(""), Build.MODEL);//手机型号
                pHead.put(StringResolver.resolve(""), Build.VERSION.RELEASE);//安卓版本
                pHead.put(StringResolver.resolve(""), context.getPackageName());//当前应用包名

                // The cd id key is added only when the value is non-empty, so the server may
                // receive the header without it.
                if(!TextUtils.isEmpty(adService.getCdId())){
                    pHead.put(StringResolver.resolve(""),adService.getCdId());
                }
                //wx user id
                WxUserLoginResult userLoginResult;
                // The WeChat user id is added only when both the user service and a login result
                // exist. The assignment inside the condition avoids calling getWxUserInfo twice.
                if(userService != null && ((userLoginResult = userService.getWxUserInfo()) != null)){
                    pHead.put(StringResolver.resolve(""),userLoginResult.getUserId());
                }
                // 数美设备指纹
                pHead.put(StringResolver.resolve(""),adService.getShumeiDeviceId());



            }catch (JSONException e) {
                e.printStackTrace();
            }catch( UnsupportedEncodingException e ){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Always returns an object, possibly empty or partly filled, and never null.
        return pHead;
    }

    /****sensors 用户行为上报接口地址***/
    public static String getHostXmsensors() {
        // Uses the same mode mapping as getBidHost, here for the sensors reporting address.
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;

    }

    /**
     * Nests the array under one resolved key. Any exception is swallowed, and an empty object is
     * returned in that case.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject jsonObject= new JSONObject();
        try{
                jsonObject.put(StringResolver.resolve(""), jsonArray);
        }catch(Exception e){

        }
        return jsonObject;
    }

    // 包装成功时返回新对象，否则返回原对象
    public static JSONObject getParamJsonObject(JSONObject jsonObject){
        JSONObject objectMine = new JSONObject();
        try{
            // The reassignment runs only after put succeeds, which is how the original object
            // comes back on failure.
            objectMine.put(StringResolver.resolve(""), jsonObject);
            jsonObject = objectMine;
        }catch(Exception e){

        }
        return jsonObject;
    }

    /**
     * Reverses getParamJsonObject using the same resolved key literal. optJSONObject returns null
     * when the key is missing or its value is not an object, as well as for null input.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        return jsonObject.optJSONObject(StringResolver.resolve(""));
    }

    public static String getHostSdkYingzhong() {
        // Uses the same mode mapping as getBidHost.
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }

    public static String getHostCommerceNew() {
        // Uses the same mode mapping as getBidHost.
        String host = "";
        IModuleSceneAdService adService = getSceneAdService();
        if(adService.getNetMode() == 0){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 2){
            host = StringResolver.resolve("");
        }else if(adService.getNetMode() == 3){
            host = StringResolver.resolve("");
        }else{
            host = StringResolver.resolve("");
        }
        return host;
    }

    public static String getHuSanHost() {
        // Only two outcomes here: mode 0 resolves the first literal, and every other mode,
        // including 2 and 3, resolves the second.
        IModuleSceneAdService adService = getSceneAdService();
        return StringResolver.resolve(adService.getNetMode() == 0 ? "" :
                                        "");
    }
}
