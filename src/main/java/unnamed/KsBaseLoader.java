/*
 * Base for loaders that get their ad either directly or through server-side bidding. Without
 * server bidding, startLoad calls loadAd at once. With it, startLoad gets a bid token from the
 * KsAdSDK load manager and asks SearchNetController for a bid. It takes the first item's ecpm as
 * the price and keeps the serialized bid data in bidResponseJson, which buildSceneBuilder attaches
 * to each scene it builds later. Each failure on the bidding path goes through
 * ThreadUtils.runInUIThread with code 504. The class also fills statistics from the SDK's AdInfo
 * and sends the win notice as a GET request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public abstract class KsBaseLoader extends BiddingAdLoader {

    /**
     * Serialized bid data from the last successful bid; buildSceneBuilder adds it to the scene
     * only when it is non-empty.
     */
    protected String bidResponseJson;

    public KsBaseLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * The error object is ignored; only a fixed debug line is written.
     */
    private void logVolleyError(VolleyError error) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    /**
     * Failures from the bidding path reach handleFail through ThreadUtils.runInUIThread rather
     * than a direct call.
     */
    private void postFailOnUi(final String code, final String message) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                handleFail(code, message);
            }
        });
    }

    /**
     * Once the loader is destroyed, a late reply reports nothing. Otherwise the order is
     * onLoadFailed, then notifyLoadFailed with the code and text joined, then reportPriceNotice,
     * which is empty in this class.
     */
    private void handleFail(String errorCode, String message) {
        if (destroyed) {
            return;
        }
        onLoadFailed();
        notifyLoadFailed(errorCode + StringResolver.resolve("") + message);
        reportPriceNotice();
    }

    private void logSuccess(String response) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    /**
     * Returns null when the SDK has no load manager; startLoad treats null and empty tokens alike.
     */
    private String fetchBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // The token is built from the same scene builder used for loading, so it includes any
        // bidResponseJson already stored.
        return KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
    }

    /**
     * A failure in getAdInfo or in the cast to AdInfo is caught and logged, and the statistics are
     * left untouched.
     */
    @Override
    protected void fillAdInfo() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdInfo();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            LogUtils.loge(null, StringResolver.resolve(""));
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // A non-empty appName marks the ad as an app, so the developer and package names are
            // recorded too; otherwise productName fills only the app name field.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                statisticsBean.setAdAppName(adInfo.adBaseInfo.appName);
                statisticsBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                statisticsBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                statisticsBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            // The description is recorded in both branches.
            statisticsBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * Left empty here, so the call from handleFail has no effect unless a subclass overrides it.
     */
    @Override
    protected void reportPriceNotice() {
    }

    /**
     * Ready exactly when server bidding is on; no loaded state is checked here.
     */
    @Override
    public boolean isReady() {
        return isServerBidding();
    }

    @Override
    protected void reportWinNotice() {
        // No notice is sent when winNoticeUrl is null.
        String url = this.winNoticeUrl;
        if (url != null) {
            // The win price from getEcpmValue replaces a placeholder in the URL; the reply and any
            // error only go to the debug log.
            String winEcpm = String.valueOf(getEcpmValue());
            url = url.replace(StringResolver.resolve(""), winEcpm);
            LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve("") + url);
            GETNetRequest request = GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                    .Url(url)
                    .Success(s -> logSuccess(s))
                    .Fail(error -> logVolleyError(error))
                    .build();
            request.request();
        }
    }

    @Override
    protected void startLoad() {
        if (isServerBidding()) {
            // A null or empty token fails the load at once with 504, without calling the bid
            // service.
            final String bidToken = fetchBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                postFailOnUi(String.valueOf(504), StringResolver.resolve(""));
                return;
            }
            SearchNetController.getInstance().searchItems(bidToken, codeId, new ICommonRequestListener<BidResponse2>() {
                @Override
                public void onSuccess(BidResponse2 response) {
                    // Only the first item of a non-null, non-empty list is used; any other shape
                    // falls through to the generic 504 failure below.
                    if (response.data != null) {
                        List<BidResponse2.BidData.BidItem> list = response.data.items;
                        if (list != null && !list.isEmpty()) {
                            final BidResponse2.BidData.BidItem bidItem = list.get(0);
                            // bidPrice serves only as a presence check; it is then overwritten
                            // with ecpm, which becomes the real price.
                            if (!TextUtils.isEmpty(bidItem.bidPrice)) {
                                try {
                                    bidItem.bidPrice = bidItem.ecpm;
                                    if (bidItem.noticeUrl != null) {
                                        bidItem.noticeUrl = bidItem.noticeUrl.replace(StringResolver.resolve(""), bidItem.ecpm);
                                    }
                                    // ecpm is divided by 100, e.g. "1250" becomes 12.5; a
                                    // non-numeric ecpm throws NumberFormatException, which the
                                    // catch below reports as 504 with the exception text.
                                    double price = Double.parseDouble(bidItem.ecpm) / 100;
                                    // Stored before onBidSuccess runs, so any scene built
                                    // afterwards carries the bid.
                                    bidResponseJson = JSON.toJSONString(response.data);
                                    // The return skips the generic failure after the bid data,
                                    // price and rewritten notice URL are handed on.
                                    onBidSuccess(bidResponseJson, price, bidItem.noticeUrl, null);
                                    return;
                                } catch (Exception e) {
                                    postFailOnUi(String.valueOf(504), String.valueOf(e));
                                    return;
                                }
                            }
                        }
                    }
                    postFailOnUi(String.valueOf(504), StringResolver.resolve(""));
                }

                @Override
                public void onFail(String info) {
                    // A network failure passes its info text on as the message.
                    postFailOnUi(String.valueOf(504), info);
                }
            });
        } else {
            // The non-bidding path loads directly, with no token or bid.
            loadAd();
        }
    }

    /**
     * Runs the given SDK work only when KsAdSDK has a load manager; otherwise it calls
     * onLoadFailed and notifyLoadFailed, and the runnable never runs.
     */
    protected void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            onLoadFailed();
            notifyLoadFailed(StringResolver.resolve(""));
        } else {
            runnable.run();
        }
    }


    protected KsScene.Builder buildSceneBuilder() {
        // codeId must parse as a long, or Long.parseLong throws NumberFormatException out of this
        // method.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(codeId));
        // The user and session ids go in as reward callback extra data, holding whatever getUserId
        // and getSessionId return.
        HashMap<String, String> ksExtraData = new HashMap<>();
        String userId = getUserId();
        ksExtraData.put(StringResolver.resolve(""), userId);
        String sessionId = getSessionId();
        ksExtraData.put(StringResolver.resolve(""), sessionId);
        builder.rewardCallbackExtraData(ksExtraData);
        if (!TextUtils.isEmpty(bidResponseJson)) {
            builder.setBidResponse(bidResponseJson);
        }
        return builder;
    }

}
