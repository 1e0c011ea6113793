/*
 * Builds a bid request with one video impression from app, screen, network and device identifiers.
 * It serializes the request with fastjson into an org.json object and POSTs it through
 * SecurityNetRequest to a URL built from the bid host. A successful response is parsed back into a
 * BidResponse and passed to the caller's listener. A serialization failure or a Volley error goes
 * to the listener's onFail with the exception message. One shared instance is reached through
 * getInstance, and BaseApplicationProxy must be able to supply a context when getInstance is first
 * called.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.base.utils.device.Machine;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestClient extends BaseNetController {
    /**
     * Private, so the holder class below creates the only instance; the context is read from
     * BaseApplicationProxy at that moment.
     */
    private AdRequestClient() {
        super(BaseApplicationProxy.getContext());
    }

    public static AdRequestClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fills the impression, app, device and extension blocks in turn, then sends the request. On a
     * JSON failure the listener is called before this method returns; otherwise it hears back
     * through the Success or Fail callbacks.
     */
    public final void requestAd(String appKey, String placementId, final String buyerId, final ICommonRequestListener<BidResponse> listener) {
        BidRequest bidRequest = new BidRequest();
        BidRequest.Impression imp = new BidRequest.Impression();
        imp.bidFloorCurrency = StringResolver.resolve("");
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = placementId;
        // A one-element list: the request carries exactly one impression, tagged with the
        // placement id.
        ArrayList<BidRequest.Impression> impList = new ArrayList<>();
        impList.add(imp);
        bidRequest.impressions = impList;
        BidRequest.App app = new BidRequest.App();
        app.appId = appKey;
        app.bundle = AppUtils.getAppPackageName();
        app.appName = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Network type maps to an integer code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5 and 4G 6, with any
        // other type sending 0. For example, a phone on Wi-Fi serializes connectiontype as 2.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        device.advertisingId = Machine.getIMEI(BaseApplicationProxy.getContext());
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringResolver.resolve("");
        device.geo = geo;
        device.make = android.os.Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringResolver.resolve("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringResolver.resolve("");
        device.language = StringResolver.resolve("");
        // Extra identifiers go under device.ext: the OAID from AdCore and the Android ID from
        // NetSeverUtils, written as oaid and android_id.
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AdCore.getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(BaseApplicationProxy.getContext());
        device.ext = deviceExt;
        bidRequest.device = device;
        // buyerId is the only extension field set here, so fastjson leaves the other nullable
        // extension fields out of the output.
        BidRequest.BidExtension extension = new BidRequest.BidExtension();
        extension.buyerId = buyerId;
        bidRequest.extension = extension;

        // The endpoint is put together by NetSeverUtils.getUrl from the bid host and two resolved
        // strings.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getBidHost(), StringResolver.resolve(""), StringResolver.resolve(""));
        try {
            // Serializing with fastjson first applies the @JSONField names (imp, tagid, ifa and so
            // on) and drops null fields. The result is then reparsed into the org.json type the
            // request builder takes, and a JSONException from this step reaches the catch below.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            // The callbacks call static helpers that capture only the listener, so the shared
            // client keeps no per-request state between calls.
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Method(Request.Method.POST)
                    .Success(response -> AdRequestClient.notifySuccess(listener, response))
                    .Fail(error -> AdRequestClient.notifyFailure(listener, error)).build();
            request.request();
        } catch (JSONException e) {
            // Reached before any network work, when the JSON conversion fails.
            listener.onFail(e.getMessage());
        }
    }

    /**
     * Forwards only the Volley error message, which may be null; the error object itself is not
     * passed on.
     */
    private static void notifyFailure(ICommonRequestListener<BidResponse> listener, VolleyError error) {
        listener.onFail(error.getMessage());
    }

    /**
     * Round-trips the org.json object through its string form so fastjson can bind it to
     * BidResponse; a parse exception here is not caught in this method.
     */
    private static void notifySuccess(ICommonRequestListener<BidResponse> listener, JSONObject jsonObject) {
        BidResponse response = JSON.parseObject(jsonObject.toString(), BidResponse.class);
        listener.onSuccess(response);
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * client is built lazily and only once.
     */
    private static class SingletonHolder {
        private static final AdRequestClient INSTANCE = new AdRequestClient();
    }

}
