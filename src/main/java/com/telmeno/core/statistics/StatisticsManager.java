/*
 * Collects app, page, click, ad, widget and mini-game statistics, builds a JSON payload for each
 * event and routes it through doStatistics to the StatisticsController uploader. While the
 * scene-ad service reports Android ID as disabled, doStatistics holds events in an in-memory
 * pending list. Calling disableAndroidId(false) replays that list in order and flushes the
 * StatCacheManager cache. Ad show, click and error events are handed to AdStatisticController
 * instead, some page events are also sent to a third-party statistics backend, and
 * uploadStatisticsToCSJ builds UroiEvent records on its own path. One shared instance comes from
 * getIns, and init registers a CacheFlushCallback on the stat cache.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.telmeno.core.statistics.net.AdStatisticController;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;
import unnamed.UroiEvent;
import unnamed.UroiUploader;

public class StatisticsManager {

    /**
     * Set by recordPageEnterFrom and read once by the next doPageShowStatistics(String), which
     * clears it after attaching it. It is volatile so a value written on one thread is seen by a
     * page-show call on another.
     */
    public static volatile String pageEnterFrom;
    /**
     * Volatile so the double-checked locking in getIns cannot publish a partly constructed
     * instance to another thread.
     */
    public static volatile StatisticsManager instance;
    public Context context;
    public StatisticsController uploader;
    /**
     * Created lazily by doStatistics on the first event captured while Android ID is disabled, and
     * null until then. It keeps events in the order they were recorded.
     */
    public List<PendingStatistic> pendingStatistics;


    /**
     * Nests enterFrom and mediaSource inside a client-param object of the launch JSON, creating
     * that object if it is absent. If param cannot be parsed, the exception is printed and param
     * is returned unchanged.
     */
    public static String addEnterFromToLaunchParam(String param, String enterFrom, String mediaSource) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONObject jsonClientParam = jsonObject.optJSONObject(StringResolver.resolve(""));
            if (jsonClientParam == null) {
                jsonClientParam = new JSONObject();
                // The new object is attached before it is filled, and the outer object holds the
                // same reference, so the puts below still appear in the serialized output.
                jsonObject.put(StringResolver.resolve(""), jsonClientParam);
            }
            jsonClientParam.put(StringResolver.resolve(""), enterFrom);
            jsonClientParam.put(StringResolver.resolve(""), mediaSource);
            return  jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static StatisticsManager getIns(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public StatisticsManager(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        uploader = StatisticsController.getInstance(this.context);
    }

    public void init() {
        StatCacheManager.getInstance(context).setCallback(new CacheFlushCallback(null));
    }

    /**
     * Only the false case does anything. Pending events are re-sent through doStatistics in
     * insertion order, the list is emptied, and the stat cache is flushed. Passing true changes
     * nothing here.
     */
    public void disableAndroidId(boolean disable) {
        if (!disable) {
            if (pendingStatistics != null) {
                for (PendingStatistic pendingData : pendingStatistics) {
                    doStatistics(pendingData.eventName, pendingData.data);
                }
                pendingStatistics.clear();
            }
            StatCacheManager.getInstance(context).flush();
        }
    }

    public void doLaunchStatistics() {
        JSONObject data = new JSONObject();
        try {
            data.put(StringResolver.resolve(""), StringResolver.resolve(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through trackEvent on the scene-ad service directly, so it bypasses doStatistics
        // and its pending buffer.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(
                StringResolver.resolve(""), data);
    }

    public void doPageShowStatistics(String pageName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), pageName);
            // The enter-from value is attached at most once and then cleared, so later page shows
            // do not repeat a stale source.
            if(!TextUtils.isEmpty(pageEnterFrom)) {
                data.put(StringResolver.resolve(""), pageEnterFrom);
                pageEnterFrom = null;
            }
            // The same payload object is then sent to the third-party statistics backend as well.
            doStatistics(StringResolver.resolve(""), data);
            //同时向第三方统计上报页面数据
            ThirdPartyFactory.getStatistics().execUpload(context, StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void recordPageEnterFrom(String enterFrom) {
        pageEnterFrom = enterFrom;
    }

    public void doPageHideStatistics(String pageName, long duration) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), pageName);
            // The duration is passed through exactly as given, with no unit conversion.
            data.put(StringResolver.resolve(""), duration);
            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the single-argument overload, this variant ignores pageEnterFrom and adds the uuid
     * only when it is non-empty.
     */
    public void doPageShowStatistics(String pageName, String uuid) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), pageName);
            if (!TextUtils.isEmpty(uuid)) {
                data.put(StringResolver.resolve(""), uuid);
            }
            doStatistics(StringResolver.resolve(""), data);
            //同时向第三方统计上报页面数据
            ThirdPartyFactory.getStatistics().execUpload(context, StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAppStartStatistics() {
        // The event carries a null payload, which is either buffered or uploaded as null.
        doStatistics(StringResolver.resolve(""), (JSONObject) null);
    }

    public void doClickStatistics(String positionName, String buttonId, String clickParam) {
        // No event is recorded without a button id, while clickParam and positionName are
        // optional.
        if(TextUtils.isEmpty(buttonId)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), buttonId);
            if (!TextUtils.isEmpty(clickParam)) {
                data.put(StringResolver.resolve(""), clickParam);
            }
            if (!TextUtils.isEmpty(positionName)) {
                data.put(StringResolver.resolve(""), positionName);
            }

            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdVideoStatistics(String adNetworkName, String adPositionId, String eventType,
                                    int adProductId, @Nullable Map<String,Object> extras) {
        AdStatisticController.getInstance(context).adVideo( adNetworkName, adPositionId, eventType,adProductId, extras);
    }

    /**
     * Sends a show callback by requesting the deeplink URL with two extra query parameters. It is
     * skipped with a warning when the URL is empty, the load time is not positive, or the load
     * happened on an earlier calendar day.
     */
    public void uploadAdShowStatisticsToKuaiShou(String deeplinkUrl, long loadAdInitTime) {
        if (TextUtils.isEmpty(deeplinkUrl)
                || loadAdInitTime <= 0) {
            LogUtils.logw(null, StringResolver.resolve(""));
            return;
        }

        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLoadInitAdttime = Calendar.getInstance();
        calendarLoadInitAdttime.setTimeInMillis(loadAdInitTime);
        // Both day-of-year and year must match. Example: a load at 23:59 on Dec 31 checked at
        // 00:01 on Jan 1 gives day 365 versus day 1 and is rejected, even though only two minutes
        // have passed. The comparison uses the default time zone.
        boolean isSameDay = calendarNow.get(Calendar.DAY_OF_YEAR) == calendarLoadInitAdttime.get(Calendar.DAY_OF_YEAR)
                && calendarNow.get(Calendar.YEAR) == calendarLoadInitAdttime.get(Calendar.YEAR);
        if (!isSameDay) {
            LogUtils.logw(null, StringResolver.resolve(""));
            return;
        }

        Uri.Builder uriBuilder = Uri.parse(deeplinkUrl).buildUpon();
        uriBuilder.appendQueryParameter(StringResolver.resolve(""), StringResolver.resolve(""));
        // Despite the variable name, the value is the current epoch time in milliseconds written
        // as a string.
        String callbackUrl = String.valueOf(System.currentTimeMillis());
        uriBuilder.appendQueryParameter(StringResolver.resolve(""), callbackUrl);
        String finalUrl = uriBuilder.build().toString();

        LogUtils.logi(null, StringResolver.resolve("") + finalUrl);
        uploader.requestUrl(finalUrl);
    }

    /**
     * Both overloads of the ad click and ad show methods forward directly to the matching
     * AdStatisticController call, with or without scoreInfo. They do not go through doStatistics
     * or its pending buffer.
     */
    public void doAdClickStatistics(SceneAdRequest adRequest, String adNetworkName,
            String adPositionId, int adProductId, @Nullable Map<String,Object> extras,
                                     Map<String,Object> scoreInfo) {
        AdStatisticController.getInstance(context).adClicked(adRequest, adNetworkName, adPositionId,
                adProductId, extras, scoreInfo);
    }

    public void doAdShowStatistics(SceneAdRequest adRequest, String adNetworkName,
            String adPositionId, int adProduct, @Nullable Map<String,Object> extras,
                                    Map<String,Object> scoreInfo) {
        AdStatisticController.getInstance(context).adShowed(adRequest,adNetworkName, adPositionId, adProduct,extras, scoreInfo);
    }
    public void doAdClickStatistics(SceneAdRequest adRequest, String adNetworkName,
            String adPositionId, int productId, @Nullable Map<String,Object> extras) {
        AdStatisticController.getInstance(context).adClicked(adRequest, adNetworkName, adPositionId,
                productId, extras);
    }

    public void doAdShowStatistics(SceneAdRequest adRequest, String adNetworkName,
            String adPositionId, int productId, @Nullable Map<String,Object> extras) {
        AdStatisticController.getInstance(context).adShowed(adRequest, adNetworkName, adPositionId, productId,extras);
    }

    public void doRequestAdConfigStatistic(String packageName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), packageName);
            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * sceneAdRequest is dereferenced, so it must not be null.
     */
    public void doAdRequestStatistic(int productId, SceneAdRequest sceneAdRequest,
                                     String adNetworkName, String adPositionId, long threadId,
                                     Map<String, Object> extras) {
        try {
            JSONObject data = new JSONObject();
            data .put(StringResolver.resolve(""), productId);
            data.put(StringResolver.resolve(""), sceneAdRequest.getAdProductId());
            data.put(StringResolver.resolve(""), adNetworkName);
            data.put(StringResolver.resolve(""), adPositionId);
            data.put(StringResolver.resolve(""), sceneAdRequest.getActivityEntrance());
            data.put(StringResolver.resolve(""), sceneAdRequest.getActivitySource());
            // With no user info, city stays null. JSONObject.put with a null value removes the
            // key, so the field is simply left out.
            WxUserLoginResult userInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
            String city = null;
            if (userInfo != null) {
                city = userInfo.getCurrentCity();
            }
            data.put(StringResolver.resolve(""), city);

            // The thread id is attached only when it is positive.
            if (threadId > 0) {
                data.put(StringResolver.resolve(""), threadId);
            }

            if (extras != null) {
                // Extras are copied last, so a key that matches a built-in field overwrites it. A
                // NaN or infinite Double value makes put throw JSONException, and the whole event
                // is dropped.
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }

            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdLoadErrorStatistic(int productId, String sceneId, String adNetworkName, String adPositionId) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), productId);
            data.put(StringResolver.resolve(""), sceneId);
            data.put(StringResolver.resolve(""), adNetworkName);
            // The ad position is optional and is left out when empty.
            if(!TextUtils.isEmpty(adPositionId)) {
                data.put(StringResolver.resolve(""), adPositionId);
            }

            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdErrorStat(int productId, String sceneId, String adNetworkName, String adPositionId, String errorCmsg) {
        AdStatisticController.getInstance(context).adErrorStat(productId, sceneId, adNetworkName,adPositionId, errorCmsg);
    }

    public void doPopWindowName(String popWindowName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringResolver.resolve(""), popWindowName);
            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null payload is replaced by a new object. Otherwise the caller's own JSONObject is changed
     * in place by adding the event-name field.
     */
    public void doMiniGameEven(String eventName, JSONObject data) {
        try {
            if (null == data) {
                data = new JSONObject();
            }
            data.put(StringResolver.resolve(""), eventName);
            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doMiniGameEven but recorded under a different event, and it also changes the
     * caller's object in place.
     */
    public void doPlayMiniGameEven(String eventName, JSONObject data) {
        try {
            if (null == data) {
                data = new JSONObject();
            }
            data.put(StringResolver.resolve(""), eventName);
            doStatistics(StringResolver.resolve(""), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map stays null. If the map cannot be converted, the error is printed and the event is
     * dropped.
     */
    public void doStatistics(String eventName, Map<?, ?> mapData) {
        try {
            doStatistics(eventName, mapData == null ? null : new JSONObject(mapData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every JSON-based event passes through here. The Android ID flag is checked on each call, so
     * one event can be buffered and the next one uploaded directly.
     */
    public void doStatistics(String eventName, JSONObject data) {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if(sceneAdService.isDisableAndroidId()) {
            // 禁用 AndroidId 期间先缓存，恢复后再补报
            if (pendingStatistics == null) {
                pendingStatistics = new ArrayList<>();
            }
            pendingStatistics.add(new PendingStatistic(eventName, data));
        } else {
            uploader.uploadEvent(eventName, data);
        }
    }

    public void uploadPackages() {

    }

    /**
     * The event is uploaded first. The tracker check afterwards only logs a warning, so an unknown
     * or empty activity id never blocks the upload.
     */
    public void uploadActivityShow(String activityName, String activityId) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringResolver.resolve(""), activityName);
            data.put(StringResolver.resolve(""), activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringResolver.resolve(""), data);

        //检查动态上配的活动id
        if (ActivityShowTracker.instance == null) {
            // The tracker is created lazily and kept in a static field, so its trackActivityIds
            // set is shared across calls.
            ActivityShowTracker.instance = new ActivityShowTracker();
        }
        ActivityShowTracker tracker = ActivityShowTracker.instance;
        Context appContext = BaseApplicationProxy.getContext();
        if (TextUtils.isEmpty(activityId) || !tracker.trackActivityIds.contains(activityId)) {
            LogUtils.logw(null, appContext.getResources().getString(R.string.activity_show_invalid_activity, activityId));
        }

    }

    public void doWidgetEvent(String widgetTypeName, String eventType) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringResolver.resolve(""), widgetTypeName);
            data.put(StringResolver.resolve(""), eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringResolver.resolve(""), data);
    }

    /**
     * Stores a reference to the payload rather than a copy, so any later change to that JSONObject
     * is included when the event is replayed.
     */
    public class PendingStatistic {
        public String eventName;
        public JSONObject data;

        public PendingStatistic(String eventName, JSONObject data) {
            this.eventName = eventName;
            this.data = data;
        }
    }

    /**
     * Returns silently until the scene-ad service reports the SDK as initialised. adnName is
     * mapped to an ADN value, and any unmatched name, including null, becomes other.
     */
    public void uploadStatisticsToCSJ(String adPositionId, @NonNull String productIdAdProdId,
                                      @NonNull UROIAdEnum.Operate operate,
                                      @NonNull String adnName, @Nullable Double ecpm,
                                      @Nullable String includeExt) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        boolean hasCsjUroiSdkInit = moduleSceneAdService.hasCsjUroiSdkInit();
        if (!hasCsjUroiSdkInit) {
            return;
        }
        UROIAdEnum.ADN adn = UROIAdEnum.ADN.other;
        // equals is called on the resolved string, so a null adnName safely falls through to
        // other.
        if (StringResolver.resolve("").equals(adnName)) {
            adn = UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringResolver.resolve("").equals(adnName)) {
            adn = UROIAdEnum.ADN.gdt;
        } else if (StringResolver.resolve("").equals(adnName)) {
            adn = UROIAdEnum.ADN.baidu;
        }
        // isShow is true only for ad_show, and the SDK version is sent as a decimal string.
        UroiEvent.Builder builder = new UroiEvent.Builder()
                .productId(productIdAdProdId)
                .operate(operate)
                .adn(adn)
                .isShow(operate == UROIAdEnum.Operate.ad_show)
                .adPositionId(adPositionId)
                //sdk版本
                .sdkVersion(String.valueOf(moduleSceneAdService.getSDKVersionCode()));
        if (!TextUtils.isEmpty(includeExt)) {
            // When ext data is present, only its MD5 hash is sent, not the raw string.
            builder.extMd5(Md5Utils.MD5Encode(includeExt));
        }
        // ecpm 为空或为 0 时按未知价格上报
        if (operate == UROIAdEnum.Operate.ad_click
                || operate == UROIAdEnum.Operate.ad_show) {
            // Only click and show events get a union type. The null check runs first, so the
            // unboxing in ecpm == 0 cannot fail. Example: 0.0 reports unknown_price, while 12.5
            // reports waterfall_target with ecpm "12.5".
            if (ecpm == null || ecpm == 0) {
                builder.unionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.unionType(UROIAdEnum.UnionType.waterfall_target);
                builder.ecpm(String.valueOf(ecpm));
            }
        }

        // Built and uploaded on the spot, without using doStatistics or the pending buffer.
        UroiUploader.upload(builder.build());
    }
}
