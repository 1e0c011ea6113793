/*
 * Assembles advertising lifecycle events (request, source request, impression, show, click, close,
 * strategy config and load details) into org.json objects and hands them to the statistics
 * controller. Each static report method fills a JSONObject from a StatisticsAdBean or AdInfoBean
 * through the shared helpers putPositionInfo, putAdBaseInfo, putAdInfo and putLimitInfo, then
 * merges the bean's own event data with putEventData. The object then goes through the lazily
 * created singleton's sendEvent or sendEventNoUpload. Both call buildPayload, which layers the
 * caller's fields over a device snapshot (commonParams) taken once when the singleton is built,
 * plus per-event network, city and time. The static errorCodeFilters map decides which
 * source-request failures reportAdSourceRequest still uploads.
 */
package com.telmeno.core;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.statistics.bean.AdInfoBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkTypeHelper;
import unnamed.StringResolver;

public class AdStatisticsReporter {
    /**
     * Tag for the debug payload logs written by buildPayload and reportAdSourceRequest. This class
     * only reads it, so its value comes from whoever assigns this public field.
     */
    public static String logTag;
    /**
     * Error code to message filter, read only by shouldIgnoreError. It is filled once in the
     * static block, and its values are resolved at class initialisation. Code 200 maps to an empty
     * filter, so shouldIgnoreError accepts every message for that code.
     */
    private static final Map<Integer,String> errorCodeFilters = new HashMap<>();
    static{
        errorCodeFilters.put(310001, StringResolver.resolve(""));
        errorCodeFilters.put(40021, StringResolver.resolve(""));
        errorCodeFilters.put(40006, StringResolver.resolve(""));
        errorCodeFilters.put(40004, StringResolver.resolve(""));
        errorCodeFilters.put(40003,StringResolver.resolve(""));
        errorCodeFilters.put(20001,StringResolver.resolve(""));
        errorCodeFilters.put(6000, StringResolver.resolve(""));
        errorCodeFilters.put(5004, StringResolver.resolve(""));
        errorCodeFilters.put(200, "");
    }

    /**
     * Device and app snapshot built once, when the singleton is constructed, so changes after that
     * (rotation, app update) never reach it. buildPayload copies it into each new payload rather
     * than writing to it, and it is unmodifiable anyway.
     */
    private final Map<String, Object> commonParams = createCommonParams();

    /**
     * Private so that the holder below creates the only instance.
     */
    private AdStatisticsReporter() {}

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the instance and runs
     * createCommonParams, on the first getInstance call and only once.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

    /**
     * Private, so outside callers reach the instance only through the static report methods.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.instance;
    }

    // 上报--------------------------
    public void sendEvent(String stEvent, JSONObject jsonObject) {
        try {
            JSONObject jsonObjectResult = buildPayload(stEvent, jsonObject);
            StatisticsController controller = StatisticsController.getInstance(AdCore.getApplication());
            controller.uploadEvent(stEvent, jsonObjectResult);

            // Only events whose name equals one of these two resolved names reach
            // ThirdPartyFactory; every other name goes to the controller alone.
            if (stEvent.equals(StringResolver.resolve(""))||stEvent.equals(StringResolver.resolve(""))){
                ThirdPartyFactory.getStatistics().execUpload(AdCore.getApplication(),stEvent, jsonObjectResult);
            }
        }catch (JSONException e){}
    }
    /**
     * Same path as sendEvent, including StatisticsController.uploadEvent; what it leaves out is
     * only the third-party forwarding. A JSONException from buildPayload drops the event silently.
     */
    public void sendEventNoUpload(String stEvent, JSONObject jsonObject) {
        try {
            JSONObject jsonObjectResult = buildPayload(stEvent, jsonObject);
            StatisticsController controller = StatisticsController.getInstance(AdCore.getApplication());
            controller.uploadEvent(stEvent, jsonObjectResult);
        }catch (JSONException e){}
    }

    /**
     * Passes a caller-built object straight to sendEventNoUpload. No bean fields are added, only
     * what buildPayload merges in.
     */
    public static void reportRaw(String action, JSONObject jsonObject){
        getInstance().sendEventNoUpload(action, jsonObject);
    }

    /**
     * Wraps a single key and value pair into a two-field object and sends it under one fixed event
     * name without third-party forwarding. The send happens after the try block, so it still goes
     * out even if a put fails, carrying whatever fields were added before the failure.
     */
    public static void reportEvent(String strEventKey, String strEventValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.resolve(""), strEventKey);
            jsonObject.put(StringResolver.resolve(""), strEventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventNoUpload(StringResolver.resolve(""), jsonObject);
    }

    // 获取上报数据---------------------------
    private JSONObject buildPayload(String stEvent, JSONObject jsonObject) throws  JSONException{
        // The JSONObject(Map) constructor copies the entries into a fresh object, so per-event
        // puts never touch the shared commonParams.
        JSONObject jsonObjectResult = new JSONObject(commonParams);

        String networkLabel = NetworkTypeHelper.getNetworkLabel(AdCore.getApplication());
        jsonObjectResult.put(StringResolver.resolve(""), networkLabel);
        // City comes from the wx user info held by the user service. When there is no user info,
        // city stays null, and org.json's put with a null value leaves that key absent from the
        // payload.
        WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
        String city = null;
        if (wxUserInfo != null) {
            city =  wxUserInfo.getCurrentCity();
        }
        jsonObjectResult.put(StringResolver.resolve(""), city);
        // Timestamp.toString gives the JDBC escape format yyyy-mm-dd hh:mm:ss.fffffffff in the
        // device's local time zone, with the fraction trimmed of trailing zeros.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        jsonObjectResult.put(StringResolver.resolve(""), timestamp.toString());

        StatisticsDataAUtils.mergeJson(jsonObject, jsonObjectResult);
        // The wifi flag is true only when the network label equals this one resolved label. Any
        // other label, including one for mobile data, gives false.
        boolean isWifi = networkLabel.equals(StringResolver.resolve(""));
        jsonObjectResult.put(StringResolver.resolve(""), isWifi);
        jsonObjectResult.put(StringResolver.resolve(""), networkLabel);
        jsonObjectResult.put(StringResolver.resolve(""), true);

        // Debug builds only: the event is logged pretty-printed, keyed by its name. Names starting
        // with the resolved prefix log just the caller's fields; every other name logs the
        // complete merged payload, common params included.
        if (AdCore.isDebug()){
            JSONObject jsonObjectDebug = new JSONObject();
            if(stEvent.startsWith(StringResolver.resolve(""))){
                jsonObjectDebug.put(stEvent, jsonObject);
            }else{
                jsonObjectDebug.put(stEvent, jsonObjectResult);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectDebug.toString()));
        }
        return jsonObjectResult;
    }


    /**
     * A null bean is ignored. Otherwise the payload gets position and base info, unit request
     * count and type, request start and finish times and the reward take, then the bean's event
     * data, and goes through sendEvent. The field sequence is the same as in reportRewardTake.
     */
    public static void reportRewardAdRequest(StatisticsAdBean adBean){
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRewardTake());
            // Event data is merged after the fixed fields so that it lands on the finished object.
            putEventData(jsonObject, adBean);

          getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null bean returns without sending. Fields and order match reportRewardAdRequest, and the
     * event goes through sendEvent under its own literal name.
     */
    public static void reportRewardTake(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRewardTake());

            putEventData(jsonObject, adBean);

            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once for any input, null included; no payload is built or sent.
     */
    public static void reportNoop(StatisticsAdBean adBean) {

    }

    /**
     * Session ids come from SceneUtil.newSessionId; this class only passes them through.
     */
    public static String createSessionId() {
        return SceneUtil.newSessionId();
    }

    /**
     * Request event: base info plus request start, finish and request take. A null bean is
     * ignored, and a JSONException stops the event before it is sent.
     */
    public static void reportAdRequest(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());

            putEventData(jsonObject, adBean);

            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean logs a warning and returns. Otherwise a debug line naming the placement id is
     * logged before the event is built.
     */
    public static void reportAdRequestCode(StatisticsAdBean adBean, int nRequestCode) {
        if (adBean == null) {
            LogUtils.logw(StringResolver.resolve(""), StringResolver.resolve(""));
            return;
        } else {
            String stLog = StringResolver.resolve("")
                    + adBean.getPlacementId() + StringResolver.resolve("");
            LogUtils.logd(StringResolver.resolve(""), stLog);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());

            // The code is stored as a string, so 404 is written as "404"; reportAdRequestResult
            // stores the same kind of value as a number.
            jsonObject.put(StringResolver.resolve(""), String.valueOf(nRequestCode));
            putEventData(jsonObject, adBean);

            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same fields as reportAdRequestCode, except the request code is written as an int. A null
     * bean returns silently, with no log.
     */
    public static void reportAdRequestResult(StatisticsAdBean adBean, int nRequestCode) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());

            jsonObject.put(StringResolver.resolve(""), nRequestCode);
            putEventData(jsonObject, adBean);

            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Minimal position event: ad position id, session id, the config center tag and the core
     * report tag. The bean is read without a null check.
     */
    public static void reportAdPos(StatisticsAdBean adBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPosId());
            jsonObject.put(StringResolver.resolve(""), adBean.getSessionId());
            jsonObject.put(StringResolver.resolve(""), AdConfigCenter.getInstance().getConfigTag());
            jsonObject.put(StringResolver.resolve(""), AdCore.getParams().getReportTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // putEventData and the send run after the try block, so the event is still sent when a put
        // above fails, carrying the fields added so far.
        putEventData(jsonObject, adBean);

        getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
    }

    /**
     * Uses putPositionInfo instead of putAdBaseInfo, so mediation, style and ad content fields are
     * not included. JZ1, JZ2 and JZ3 are caller-supplied longs written unchanged. Optional values
     * follow their own rules: an ecpm of -1 is left out, cache take only when positive, limit
     * lists only when non-empty, and the m-session id only when non-empty.
     */
    public static void reportAdDetail(StatisticsAdBean adBean, long JZ1, long JZ2, long JZ3) {
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), adBean.getSourceId());
            jsonObject.put(StringResolver.resolve(""), adBean.getPlacementId());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgId());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgName());
            jsonObject.put(StringResolver.resolve(""), adBean.getCrowdId());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModule());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModuleName());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgType());

            jsonObject.put(StringResolver.resolve(""), adBean.getAdEcpm());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringResolver.resolve(""), adBean.getFillCount());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getPriority());
            jsonObject.put(StringResolver.resolve(""), adBean.getWeight());


            // Written unconditionally here, whereas putAdBaseInfo leaves stratifyBestWaiting out
            // when it is -1.
            jsonObject.put(StringResolver.resolve(""), adBean.getStratifyBestWaiting());
            jsonObject.put(StringResolver.resolve(""), JZ1);
            jsonObject.put(StringResolver.resolve(""), JZ2);
            jsonObject.put(StringResolver.resolve(""), JZ3);

            jsonObject.put(StringResolver.resolve(""), adBean.getSessionId());
            jsonObject.put(StringResolver.resolve(""), adBean.isUseLocalStg());

            jsonObject.put(StringResolver.resolve(""), adBean.getCachePlacementId());
            jsonObject.put(StringResolver.resolve(""), adBean.getCacheSourceId());
            // -1 marks an unknown cache ecpm. For example, a cached placement with ecpm 12.5
            // writes 12.5, while -1 leaves the key out entirely.
            if (adBean.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringResolver.resolve(""), adBean.getCachePlacementEcpm());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getCachePlacementPriority());

            jsonObject.put(StringResolver.resolve(""), adBean.getCurrentPlacementId());
            jsonObject.put(StringResolver.resolve(""), adBean.getCurrentSourceId());
            if (adBean.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(StringResolver.resolve(""), adBean.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getCurrentPlacementPriority());
            // Cache take appears only when positive, so 0 and negative values are
            // indistinguishable in the report.
            if (adBean.getCacheTake() > 0){
                jsonObject.put(StringResolver.resolve(""), adBean.getCacheTake());
            }

            // The limit type is always written. applyPositionLimits sets it to 7 when a limit
            // strategy exists and to 0 otherwise.
            jsonObject.put(StringResolver.resolve(""), adBean.getLimitType());
            if (!TextUtils.isEmpty(adBean.getLimitStg())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getLimitStg());
            }
            if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getLimitAdId());
            }
            if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(adBean.getMSessionId())){
                jsonObject.put(StringResolver.resolve(""), adBean.getMSessionId());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getPreloadType());

            // putLimitInfo writes the limit strategy, ad ids and platforms again under its own
            // keys, with the same emptiness checks as the lines above.
            putLimitInfo(jsonObject, adBean);

            putEventData(jsonObject, adBean);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload decision: a bean not flagged for source-request upload is only debug-logged. For the
     * one strategy type checked below, a failure whose code and message pass shouldIgnoreError is
     * uploaded, while one that does not pass is only debug-logged. When the priority equals the
     * special value, an info line is logged and the event is uploaded. Any other strategy type is
     * always uploaded.
     */
    public static void reportAdSourceRequest(StatisticsAdBean adBean, int code, String msg){

        if (adBean == null) {
            return;
        }
		// Not flagged: in debug builds the would-be fields are logged under a marker label; in
		// release builds nothing happens at all.
		if (!adBean.isSourceRequestUpload()) {
            if (AdCore.isDebug()){
                try {
                    JSONObject jsonObject = new JSONObject();
                    putAdBaseInfo(adBean, jsonObject);
                    jsonObject.put(StringResolver.resolve(""), code);
                    jsonObject.put(StringResolver.resolve(""), msg);
                    jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
                    jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
                    jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());
                    // The two S2S takes are added only when positive, both in this debug copy and
                    // in the uploaded payload.
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestMaterialTake());
                    }
                    JSONObject jsonObjectDebug = new JSONObject();
                    jsonObjectDebug.put(StringResolver.resolve(""), StringResolver.resolve(""));
                    jsonObjectDebug.put(StringResolver.resolve(""), jsonObject);
                    LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectDebug.toString()));

                }catch (JSONException e){
                   e.printStackTrace();
                }
            }
            return;
        }
        // Only this strategy type is filtered against errorCodeFilters; every other type skips
        // straight to the upload below.
        if (adBean.getStgType().equals(StringResolver.resolve(""))) {
            if (!StringResolver.resolve("").equals(adBean.getPriority())) {
                // Example: code 200 has an empty filter, so shouldIgnoreError returns true and the
                // event falls through to the upload. A code missing from the map returns false, so
                // the event is only debug-logged and the method returns.
                if (!shouldIgnoreError(code, msg)) {
                    if(AdCore.isDebug()){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            putAdBaseInfo(adBean, jsonObject);
                            jsonObject.put(StringResolver.resolve(""), code);
                            jsonObject.put(StringResolver.resolve(""), msg);
                            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
                            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
                            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());
                            if (adBean.getS2SRequestPriceTake() > 0) {
                                jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestPriceTake());
                            }
                            if (adBean.getS2SRequestMaterialTake() > 0) {
                                jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestMaterialTake());
                            }
                            JSONObject jsonObjectDebug = new JSONObject();
                            jsonObjectDebug.put(StringResolver.resolve(""), StringResolver.resolve(""));
                            jsonObjectDebug.put(StringResolver.resolve(""), jsonObject);
                            LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectDebug.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                // When the priority equals the special value, the filter is skipped and the event
                // is uploaded after this info log.
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }
        }


        // Common upload path reached by every case that did not return above. It holds the same
        // fields as the debug copies plus the bean's event data.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), code);
            jsonObject.put(StringResolver.resolve(""), msg);
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());
            if (adBean.getS2SRequestPriceTake() > 0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getS2SRequestMaterialTake());
            }
            putEventData(jsonObject, adBean);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean is ignored. The error code and message are always written. Other values are
     * added only when present: the cache pool string (non-empty), the pool ad position id
     * (non-null), the pool cache ecpm (not -1.0), the impressing take (positive), and the adInfo
     * event id and extra (adInfo non-null). Today and total impression counts close the payload.
     */
    public static void reportAdImpression(StatisticsAdBean adBean, AdInfoBean adInfo,  int nReportAdErrorCode, String message) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), nReportAdErrorCode);
            jsonObject.put(StringResolver.resolve(""), message);
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getImpressionType());
            jsonObject.put(StringResolver.resolve(""), adBean.getImpressionOrder());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getAdImpressionTake());
            // -1.0 marks an unknown pool cache ecpm. A double comparison is used because the
            // getter returns a floating value.
            if (adBean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdPoolCachePlacementEcpm());
            }
            if(adBean.getAdImpressingTake()>0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdImpressingTake());
            }
            if (adInfo != null) {
                if(!TextUtils.isEmpty(adInfo.getEventId())) {
                    jsonObject.put(StringResolver.resolve(""), adInfo.getEventId());
                }
                if (adInfo.getExtra()!= null) {
                    jsonObject.put(StringResolver.resolve(""), adInfo.getExtra());
                }
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getTodayImpTimes());
            jsonObject.put(StringResolver.resolve(""), adBean.getTotalImpTimes());
            putEventData(jsonObject, adBean);
            // The event name is chosen by the code: exactly 200 picks the first name, and any
            // other value, including 0, picks the second. The payload is the same either way.
            if (nReportAdErrorCode == 200) {
                getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
            } else {
                getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show result event. The status code is always written; the error and extra messages only when
     * non-empty. The cache pool string, pool ad position id and pool cache ecpm follow the same
     * presence rules as reportAdImpression, but no impression take is included.
     */
    public static void reportAdShowResult(StatisticsAdBean adBean, String extraMessage, int showStatusCode,String errorMsg) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), showStatusCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonObject.put(StringResolver.resolve(""), errorMsg);
            }
            if (!TextUtils.isEmpty(extraMessage)) {
                jsonObject.put(StringResolver.resolve(""), extraMessage);
            }
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getImpressionType());
            jsonObject.put(StringResolver.resolve(""), adBean.getImpressionOrder());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdpoolAdposId());
            }
            if (adBean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getTodayImpTimes());
            jsonObject.put(StringResolver.resolve(""), adBean.getTotalImpTimes());
            putEventData(jsonObject, adBean);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click event carrying click take and the install flag, plus the pool ad position id when
     * non-null. A null bean is ignored.
     */
    public static void reportAdClickAndInstall(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getAdClickTake());
            jsonObject.put(StringResolver.resolve(""), adBean.isInstall());

            putEventData(jsonObject, adBean);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds exactly the same field set as reportAdClickAndInstall and sends it under its own
     * literal event name.
     */
    public static void reportAdClickAndInstallSimple(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getAdClickTake());
            jsonObject.put(StringResolver.resolve(""), adBean.isInstall());

            putEventData(jsonObject, adBean);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Close event: base info, unit request count and type, request times and close take. A null
     * bean sends nothing.
     */
    public static void reportAdClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adBean, jsonObject);

            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestNum());
            jsonObject.put(StringResolver.resolve(""), adBean.getUnitRequestType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdCloseTake());
            putEventData(jsonObject, adBean);

            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies limit settings from the position config onto the bean for later reports, and sends
     * nothing itself. positionConfigBean is read without a null check. The limit strategy is
     * logged every time it is set; the two lists are logged only in debug builds.
     */
    public static void applyPositionLimits(StatisticsAdBean adBean, PositionConfigBean positionConfigBean){

        // A non-empty limit strategy sets limit type 7 and stores the strategy; an empty one sets
        // type 0 and leaves the bean's old strategy value as it was.
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            String limitStr = StringResolver.resolve("") + positionConfigBean.getLimitStg() ;
            LogUtils.logi(StringResolver.resolve(""), limitStr);
            adBean.setLimitStg(positionConfigBean.getLimitStg());
            adBean.setLimitType(7);
        }else {
            adBean.setLimitType(0);
        }

        // Empty or null lists leave the bean's current ad id list unchanged rather than clearing
        // it, so a reused bean can keep limits set earlier.
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if (AdCore.isDebug()) {
                String limitStr = StringResolver.resolve("") + JSON.toJSONString(positionConfigBean.getLimitAdId());
                LogUtils.logi(StringResolver.resolve(""), limitStr);
            }
            adBean.setLimitAdId(positionConfigBean.getLimitAdId());
        }


        // Platform limits follow the same rule: copied only when the config list is non-empty.
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if (AdCore.isDebug()) {
                String limitStr = StringResolver.resolve("") + JSON.toJSONString(positionConfigBean.getLimitPlatform());
                LogUtils.logi(StringResolver.resolve(""), limitStr);
            }
            adBean.setLimitPlatform(positionConfigBean.getLimitPlatform());
        }

    }

    //公共参数
    private static void putPositionInfo(StatisticsAdBean adBean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringResolver.resolve(""), adBean.getPositionId());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPosId());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPosDbId());
            String vAdPosId = adBean.getvAdPosId();
            // Example: with a vAdPosId of "v9" this pair of keys gets "v9" and the virtual name;
            // with an empty one, the same keys get the real ad position id and name, so they are
            // never left unset.
            if (!TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringResolver.resolve(""), vAdPosId);
                jsonObject.put(StringResolver.resolve(""), adBean.getvAdPosName());
            } else {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdPosId());
                jsonObject.put(StringResolver.resolve(""), adBean.getAdPosName());
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPosName());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPositionType());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdPositionTypeName());
            jsonObject.put(StringResolver.resolve(""), adBean.getShowLimit());
            jsonObject.put(StringResolver.resolve(""), adBean.getEcpmLimit());
            jsonObject.put(StringResolver.resolve(""), AdConfigCenter.getInstance().getConfigTag());
            jsonObject.put(StringResolver.resolve(""), AdCore.getParams().getReportTag());
            jsonObject.put(StringResolver.resolve(""), adBean.getLoadMode());
            // The two request ids are written only when non-empty, so a missing id leaves its key
            // out rather than storing an empty string.
            if(!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getCsjRequestId());
            }
            if(!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getPlacementRequestId());
            }

            // Unlike buildPayload, this checks both the service and the user info for null. IP and
            // city are written only when both exist.
            IUserService userService = ModuleService.getService(IUserService.class);
            if(userService!=null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    jsonObject.put(StringResolver.resolve(""), currentIp);
                    jsonObject.put(StringResolver.resolve(""), currentCity);
                }
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getTargetAdWorkerHashCode());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Load result event built from AdInfoBean. putAdInfo throws JSONException, but the catch here
     * lets the send go ahead with the fields written so far. It is sent without third-party
     * forwarding.
     */
    public static void reportAdLoadInfo(AdInfoBean adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adInfo, jsonObject);
            jsonObject.put(StringResolver.resolve(""), adInfo.getResultCode());
            jsonObject.put(StringResolver.resolve(""), adInfo.getResultMessage());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventNoUpload(StringResolver.resolve(""), jsonObject);
    }

    /**
     * Brief event with only session id, event id and source type, sent without third-party
     * forwarding.
     */
    public static void reportAdBriefInfo(AdInfoBean adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.resolve(""), adInfo.getSessionId());
            jsonObject.put(StringResolver.resolve(""), adInfo.getEventId());
            jsonObject.put(StringResolver.resolve(""), adInfo.getSourceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventNoUpload(StringResolver.resolve(""), jsonObject);
    }

    /**
     * Detailed load event. Filter take is added only when positive. A negative layer priority is
     * replaced by a resolved placeholder string, and a weight of zero or less is written as -1.
     * Example: priority -1 and weight 0 produce the placeholder and -1; priority 2 and weight 30
     * stay 2 and 30.
     */
    public static void reportAdLoadDetail(AdInfoBean adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adInfo, jsonObject);
            jsonObject.put(StringResolver.resolve(""), adInfo.getRequestTake());
            jsonObject.put(StringResolver.resolve(""), adInfo.getStartTime());
            jsonObject.put(StringResolver.resolve(""), adInfo.getFinishTime());
            jsonObject.put(StringResolver.resolve(""), adInfo.getLoadMode());
            long filterTake = adInfo.getFilterTake();
            if(filterTake>0) {
                jsonObject.put(StringResolver.resolve(""), filterTake);
            }
            jsonObject.put(StringResolver.resolve(""), adInfo.getFillCount());
            jsonObject.put(StringResolver.resolve(""), adInfo.getFillStatus());
            int priority = adInfo.getLayerPriority();
            jsonObject.put(StringResolver.resolve(""), priority>=0?priority:StringResolver.resolve(""));

            int weight = adInfo.getWeight();
            jsonObject.put(StringResolver.resolve(""), weight>0?weight:-1);
            // Debug log block framing one line that reports filter take, fill count, fill status,
            // priority and weight. The priority and weight shown are the values before
            // substitution.
            LogUtils.logd(StringResolver.resolve(""),StringResolver.resolve(""));
            LogUtils.logd(StringResolver.resolve(""), StringResolver.resolve("")+filterTake
                    + StringResolver.resolve("")+StringResolver.resolve("")+StringResolver.resolve("")+adInfo.getFillCount()
                    +StringResolver.resolve("")+StringResolver.resolve("")+StringResolver.resolve("")+adInfo.getFillStatus()
                    +StringResolver.resolve("")+StringResolver.resolve("")+StringResolver.resolve("")+priority
                    +StringResolver.resolve("")+StringResolver.resolve("")+StringResolver.resolve("")+weight+StringResolver.resolve(""));
            LogUtils.logd(StringResolver.resolve(""),StringResolver.resolve(""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventNoUpload(StringResolver.resolve(""), jsonObject);
    }



    /**
     * Full ad description: position info first, then source, placement, mediation and strategy
     * fields. Optional string fields are added only when non-empty, so an empty title or
     * description leaves its key absent. Ecpm, type, style, mode, priority, weight and both
     * session ids follow unconditionally. JSONException is caught here, so callers still reach
     * their own fields.
     */
    private static void putAdBaseInfo(StatisticsAdBean adBean, JSONObject jsonObject) {
        putPositionInfo(adBean, jsonObject);
        try {
            //所需信息
            jsonObject.put(StringResolver.resolve(""), adBean.getSourceId());
            jsonObject.put(StringResolver.resolve(""), adBean.getPlacementId());
            jsonObject.put(StringResolver.resolve(""), adBean.getMediation());
            jsonObject.put(StringResolver.resolve(""), adBean.getMediationId());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgId());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgName());
            jsonObject.put(StringResolver.resolve(""), adBean.getCrowdId());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModule());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModuleName());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgType());

            // -1 means the stratify best waiting value was not set, and the key is skipped.
            if (adBean.getStratifyBestWaiting() != -1) {
                jsonObject.put(StringResolver.resolve(""), adBean.getStratifyBestWaiting());
            }

            if(!TextUtils.isEmpty(adBean.getAderIds())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAderIds());
            }
            if(!TextUtils.isEmpty(adBean.getAdFromId())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdFromId());
            }
            if(!TextUtils.isEmpty(adBean.getAdAppName())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdAppName());
            }
            if(!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdAppPackageName());
            }
            if(!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdAppDeveloperName());
            }
            if(!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdReflectionAbnormalClassName());
            }
            if(!TextUtils.isEmpty(adBean.getAdvertiser())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdvertiser());
            }
            if(!TextUtils.isEmpty(adBean.getAdTitle())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdTitle());
            }
            if(!TextUtils.isEmpty(adBean.getAdDesc())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdDesc());
            }
            // The promotion ecpm is a boxed value, so null means not available and the key is
            // skipped.
            if(adBean.getPromotionPrdEcpm() !=null) {
                jsonObject.put(StringResolver.resolve(""), adBean.getPromotionPrdEcpm());
            }


            jsonObject.put(StringResolver.resolve(""), adBean.getAdEcpm());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdType());
            String styleName = adBean.getAdStyleName();
            if(!TextUtils.isEmpty(styleName)) {
                jsonObject.put(StringResolver.resolve(""), styleName);
            }
            jsonObject.put(StringResolver.resolve(""), adBean.getAdStyle());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdMode());
            jsonObject.put(StringResolver.resolve(""), adBean.getPriority());
            jsonObject.put(StringResolver.resolve(""), adBean.getWeight());

            jsonObject.put(StringResolver.resolve(""), adBean.getSessionId());
            jsonObject.put(StringResolver.resolve(""), adBean.getReqSessionId());
            if(!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getSourceSessionId());
            }
            // The SDK version code is written only when a version name exists, keeping the code
            // and name together.
            if(!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getAdSdkVersionCode());
                jsonObject.put(StringResolver.resolve(""), adBean.getAdSdkVersionName());
            }
            // The fill type is written only alongside a non-empty fill ad position.
            if(!TextUtils.isEmpty(adBean.getFillAdpos())) {
                jsonObject.put(StringResolver.resolve(""), adBean.getFillType());
                jsonObject.put(StringResolver.resolve(""), adBean.getFillAdpos());
            }
            // With sharing enabled, the share flag is written, plus the share ratio when the
            // config center has one. With sharing disabled, only the flag is written.
            if(AdConfigCenter.isShareEnabled()){
                jsonObject.put(StringResolver.resolve(""), adBean.isOpenShare());
                Double sxfShareRatio = AdConfigCenter.getShareRatio();
                if(sxfShareRatio!=null) {
                    jsonObject.put(StringResolver.resolve(""),sxfShareRatio.doubleValue());
                }
            }else {
                jsonObject.put(StringResolver.resolve(""), adBean.isOpenShare());
            }

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Writes AdInfoBean fields and lets JSONException propagate to the caller. Any null string
     * getter leaves its key absent, because org.json removes a key when put with null.
     */
    private static void putAdInfo(AdInfoBean adInfo, JSONObject jsonObject) throws JSONException{
        String sessionId = adInfo.getSessionId();
        jsonObject.put(StringResolver.resolve(""), sessionId);
        String eventId = adInfo.getEventId();
        jsonObject.put(StringResolver.resolve(""), eventId);
        String sourceType = adInfo.getSourceType();
        jsonObject.put(StringResolver.resolve(""), sourceType);
        String sourceId = adInfo.getSourceId();
        jsonObject.put(StringResolver.resolve(""), sourceId);
        int adStyle = adInfo.getAdStyle();
        jsonObject.put(StringResolver.resolve(""), adStyle);
        String placementId = adInfo.getPlacementId();
        jsonObject.put(StringResolver.resolve(""), placementId);
        // An empty mapped session id makes the mapped pair reuse the bean's own session and source
        // ids, so these keys always hold some ids.
        if(TextUtils.isEmpty(adInfo.getMappedSessionId())) {
            jsonObject.put(StringResolver.resolve(""), adInfo.getSessionId());
            jsonObject.put(StringResolver.resolve(""), adInfo.getSourceId());
        }else{
            jsonObject.put(StringResolver.resolve(""), adInfo.getMappedSessionId());
            jsonObject.put(StringResolver.resolve(""), adInfo.getMappedSourceId());
        }
        String placementRequestId = adInfo.getPlacementRequestId();
        jsonObject.put(StringResolver.resolve(""), placementRequestId);
        String sdkRequestId = adInfo.getSdkRequestId();
        jsonObject.put(StringResolver.resolve(""), sdkRequestId);
        String stgType = adInfo.getStgType();
        jsonObject.put(StringResolver.resolve(""), stgType);
        int priority = adInfo.getPriority();
        jsonObject.put(StringResolver.resolve(""), priority);
        double ecpm = adInfo.getEcpm();
        jsonObject.put(StringResolver.resolve(""),ecpm);
        double ecpmReveal = adInfo.getEcpmReveal();
        jsonObject.put(StringResolver.resolve(""),ecpmReveal);
    }

    /**
     * Adds each limit only when present: a non-empty strategy string and non-empty ad id or
     * platform lists. Empty values leave their keys absent.
     */
    private static void putLimitInfo(JSONObject jsonObject, StatisticsAdBean adBean) throws JSONException{
        if (!TextUtils.isEmpty(adBean.getLimitStg())) {
            jsonObject.put(StringResolver.resolve(""), adBean.getLimitStg());
        }
        if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
            jsonObject.put(StringResolver.resolve(""), adBean.getLimitAdId());
        }
        if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
            jsonObject.put(StringResolver.resolve(""), adBean.getLimitPlatform());
        }
    }

    // An empty filter accepts any message; otherwise the filter holds one or more separated messages.
    private static boolean shouldIgnoreError(int code, String msg) {
        // Codes missing from the map always return false, whatever the message.
        if (errorCodeFilters.containsKey(code)) {
            String filter = errorCodeFilters.get(code);
            if (TextUtils.isEmpty(filter)) {
                return true;
            }
            if (filter != null) {
                // A filter without the separator must match the message exactly; a null message
                // never matches.
                if (!filter.contains(StringResolver.resolve(""))) {
                    return filter.equals(msg);
                }
                // String.split treats the separator as a regular expression. A filter of two parts
                // joined by it matches a message equal to either part and nothing else.
                String[] parts = filter.split(StringResolver.resolve(""));
                for (String part : parts) {
                    if (part.equals(msg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the per-process device snapshot. Several values (OS release, device id, model, screen
     * size, Android id) are stored under two keys each. Fallbacks: a placeholder replaces a null
     * OS release or an empty model; failed package lookup leaves the version keys out; the Android
     * id is added only when non-empty. The literal 23022 is stored unchanged. The result is
     * wrapped unmodifiable.
     */
    private Map<String, Object> createCommonParams() {
        final Map<String, Object> result = new HashMap<String, Object>();
        result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        result.put(StringResolver.resolve(""), Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringResolver.resolve(""));
        result.put(StringResolver.resolve(""), Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringResolver.resolve(""));
        // getDeviceId is called twice, and the two values are stored under separate keys.
        String id = StatisticsDataAUtils.getDeviceId();
        result.put(StringResolver.resolve(""), id);
        String xid = StatisticsDataAUtils.getDeviceId();
        result.put(StringResolver.resolve(""), xid);
        String brand = Build.BRAND;
        result.put(StringResolver.resolve(""), brand);
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            result.put(StringResolver.resolve(""), StringResolver.resolve(""));
            result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        } else {
            // The model is trimmed, so surrounding whitespace from the build properties does not
            // reach the report.
            result.put(StringResolver.resolve(""), model.trim());
            result.put(StringResolver.resolve(""), model.trim());
        }
        try {
            // Any exception during the package lookup is ignored, so version name and code are
            // simply missing from every later event.
            PackageInfo packageInfo = AdCore.getApplication().getPackageManager().getPackageInfo(AdCore.getApplication().getPackageName(), 0);
            result.put(StringResolver.resolve(""), packageInfo.versionName);
            result.put(StringResolver.resolve(""), packageInfo.versionCode);
            result.put(StringResolver.resolve(""), packageInfo.versionName);
        } catch (Exception ignored) {
        }
        // DisplayMetrics size is the starting value and the fallback used when reading the real
        // display below fails.
        DisplayMetrics displayMetrics = AdCore.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            // Any exception here, including a failed cast or a null service, falls to the catch,
            // which stores the raw DisplayMetrics width and height.
            Display defaultDisplay = ((WindowManager) AdCore.getApplication().getSystemService(StringResolver.resolve(""))).getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            // getRealSize exists from API level 17. On older devices the DisplayMetrics size stays
            // in use.
            if (Build.VERSION.SDK_INT >= 17) {
                // Real size includes the system decoration areas
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Rotation is passed with the raw width and height so that StatisticsDataAUtils can
            // derive the values it stores for each key.
            result.put(StringResolver.resolve(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            result.put(StringResolver.resolve(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
            result.put(StringResolver.resolve(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            result.put(StringResolver.resolve(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
        } catch (Exception ignored) {
            result.put(StringResolver.resolve(""), Integer.valueOf(width));
            result.put(StringResolver.resolve(""), Integer.valueOf(height));
            result.put(StringResolver.resolve(""), Integer.valueOf(width));
            result.put(StringResolver.resolve(""), Integer.valueOf(height));
        }
        // The Android id is written under both keys only when non-empty; otherwise both keys are
        // absent.
        String androidId = Machine.getDeviceAndroidId(AdCore.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            result.put(StringResolver.resolve(""), androidId);
            result.put(StringResolver.resolve(""), androidId);
        }
        String pName = AdCore.getProductId();
        result.put(StringResolver.resolve(""), pName);
        result.put(StringResolver.resolve(""), 23022);

        result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        result.put(StringResolver.resolve(""), StringResolver.resolve(""));
        return Collections.unmodifiableMap(result);
    }

    /**
     * Merges the bean's extra event data into the report, and does nothing when the bean has none.
     * Reporters call it after their fixed fields.
     */
    private static void putEventData(JSONObject jsonObject, StatisticsAdBean adBean) {
        if(adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJson(adBean.getEventDataJsonObject(), jsonObject);
        }
    }
    /**
     * Serialises the bean with fastjson, passing a StatisticsFieldFilter built for the bean's
     * runtime class. The JSON text is reparsed into org.json so it can go through sendEvent. A
     * parse failure is caught, and nothing is sent.
     */
    public static void reportStatisticsBean(StatisticsBean statisticsBean){
        String jsonStr = JSON.toJSONString(statisticsBean, new StatisticsFieldFilter(statisticsBean.getClass()), new SerializerFeature[0]);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strategy config event: position info, strategy and crowd fields, config result code and
     * message, request timing, session id and limit info. putEventData and the send run outside
     * the try, so the event goes out even when a put fails partway.
     */
    public static void reportStrategyConfig(StatisticsAdBean adBean){
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(adBean, jsonObject);
            //所需信息
            jsonObject.put(StringResolver.resolve(""), adBean.getStgType());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgId());
            jsonObject.put(StringResolver.resolve(""), adBean.getStgName());
            jsonObject.put(StringResolver.resolve(""), adBean.getCrowdId());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModule());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdModuleName());
            jsonObject.put(StringResolver.resolve(""), adBean.getConfigResultCode());
            jsonObject.put(StringResolver.resolve(""), adBean.getConfigResultMessage());
            jsonObject.put(StringResolver.resolve(""), adBean.getStartRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getFinishRequestTime());
            jsonObject.put(StringResolver.resolve(""), adBean.getAdRequestTake());
            jsonObject.put(StringResolver.resolve(""), adBean.getSessionId());
            putLimitInfo(jsonObject, adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
         putEventData(jsonObject, adBean);
        getInstance().sendEvent(StringResolver.resolve(""), jsonObject);
    }
}
