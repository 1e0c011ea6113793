/*
 * A singleton network controller that reports ad events to the commerce host. Every public method
 * first builds a base JSON object in adData, using the type, the ad network, the position and the
 * product, plus the request's entrance and source when there is a request. It then adds fields for
 * its event and sends the object to the "/report" path. Since extras are copied first, the fixed
 * keys always overwrite extras keys with the same name.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.statistics.IStatisticsConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告展示、点击、视频与错误上报到商业化服务器
 */
public class AdStatisticController extends BaseNetController {

    private static AdStatisticController instance;

    private AdStatisticController(Context context) {
        // The application context is stored, so the singleton never holds on to an activity.
        super(context.getApplicationContext());
    }

    /**
     * The first caller's context creates the instance. Later contexts are ignored.
     */
    public static synchronized AdStatisticController getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatisticController(context);
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "ad-statistics";
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    public void adVideo(String adNetworkName, String adPositionId, String eventType, int adProductId,
                        Map<String, Object> extras) {
        JSONObject data = adData(IStatisticsConstant.AdStatisticType.VIDEO, null, adNetworkName, adPositionId, adProductId, extras);
        // Video events carry no request, so activityEntrance and activitySource are never present.
        put(data, "eventType", eventType);
        send(data);
    }

    public void adClicked(SceneAdRequest adRequest, String adNetworkName, String adPositionId, int adProductId,
                          Map<String, Object> extras, Map<String, Object> scoreInfo) {
        JSONObject data = adData(IStatisticsConstant.AdStatisticType.CLICK, adRequest, adNetworkName, adPositionId, adProductId, extras);
        // With a null scoreInfo, put(…, null) removes the key, so the report contains no scoreInfo
        // field at all.
        put(data, "scoreInfo", scoreInfo == null ? null : new JSONObject(scoreInfo));
        send(data);
    }

    public void adClicked(SceneAdRequest adRequest, String adNetworkName, String adPositionId, int adProductId,
                          Map<String, Object> extras) {
        // This is the same as the full overload with no score info.
        adClicked(adRequest, adNetworkName, adPositionId, adProductId, extras, null);
    }

    public void adShowed(SceneAdRequest adRequest, String adNetworkName, String adPositionId, int adProductId,
                         Map<String, Object> extras, Map<String, Object> scoreInfo) {
        JSONObject data = adData(IStatisticsConstant.AdStatisticType.SHOW, adRequest, adNetworkName, adPositionId, adProductId, extras);
        put(data, "scoreInfo", scoreInfo == null ? null : new JSONObject(scoreInfo));
        send(data);
    }

    public void adShowed(SceneAdRequest adRequest, String adNetworkName, String adPositionId, int adProductId,
                         Map<String, Object> extras) {
        // Delegates with a null scoreInfo, so the report has no scoreInfo key.
        adShowed(adRequest, adNetworkName, adPositionId, adProductId, extras, null);
    }

    public void adErrorStat(int productId, String sceneId, String adNetworkName, String adPositionId, String errorMsg) {
        // Error reports use type -1 and start from an empty object, since there are no extras. The
        // product id is sent as adProductId.
        JSONObject data = adData(-1, null, adNetworkName, adPositionId, productId, null);
        put(data, "sceneId", sceneId);
        put(data, "errorMsg", errorMsg);
        send(data);
    }

    private static JSONObject adData(int type, SceneAdRequest adRequest, String adNetworkName, String adPositionId,
                                     int adProductId, Map<String, Object> extras) {
        // For example, if extras holds {"type":"x"}, the numeric type set on the next line
        // replaces "x".
        JSONObject data = extras == null ? new JSONObject() : new JSONObject(extras);
        put(data, "type", type);
        // A null network name removes the key, including any key of that name copied in from
        // extras.
        put(data, "adNetworkName", adNetworkName);
        put(data, "adPositionId", adPositionId);
        put(data, "adProductId", adProductId);
        if (adRequest != null) {
            put(data, "activityEntrance", adRequest.getActivityEntrance());
            put(data, "activitySource", adRequest.getActivitySource());
        }
        return data;
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing null. Any JSONException
     * is printed and dropped, so reports are still sent without that field.
     */
    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(JSONObject data) {
        requestBuilder().Url(getUrl("/report")).Json(data).build().request();
    }
}
