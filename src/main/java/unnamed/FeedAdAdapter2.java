/*
 * Loads one feed ad through the SDK's native manager and wraps the first response in a native-ad
 * object for the base class to render. loadAd stores the response and builds nativeAd, choosing a
 * video or a plain wrapper by style type. showAd then attaches a listener to that wrapper and
 * hands off to showNativeAd with renderType 2. Loading, showing and bid reporting all use the
 * nativeResponse field, which stays null until a load returns a non-empty list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;
import sources.baidu.ad.feed.nativead.wrapper.BaiduVideoFeedAdData;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class FeedAdAdapter2 extends KsAdLoaderBase {
    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public FeedAdAdapter2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        // Built once per adapter with the codeId set by the superclass constructor, so every
        // loadAd call reuses the same manager.
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        // After the base handling, the lost bid is logged with source type and code id and
        // reported to the SDK at getEcpmLevel's level; nothing is sent if no response has been
        // loaded.
        super.reportBiddingFailure(winner);
        if(nativeResponse != null) {
            String ecpmLevel = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + ecpmLevel);
            nativeResponse.biddingFail(ecpmLevel);
        }
    }


    @Override
    protected void showAd(Activity activity) {
        if(nativeAd != null) {
            // Replaces the wrapper's listener with one that forwards to adListener and, when a
            // bidding source's ad is shown, reports a win at the response's own eCPM level.
            nativeAd.setAdListener(new AdListenerAdapter(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingSource() && nativeResponse != null) {
                        LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // renderType and showNativeAd run whether or not nativeAd was set by a load.
        renderType = 2;
        showNativeAd();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // Sends a request built with no extra parameters.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onNativeFail(int code, String message) {
                String msg = code +StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + msg);
                notifyLoadFailed(msg);
                onLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // Treats a null or empty list as a failure, so the code below can assume there is
                // at least one response.
                if(nativeResponses == null || nativeResponses.size() == 0) {
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                    return;
                }
                // Keeps only the first response and ignores any others.
                nativeResponse = nativeResponses.get(0);
                // For bidding sources, the price is parsed from the response's eCPM level before
                // onAdLoaded is sent.
                if(isBiddingSource()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                // Style type 37 gets the video wrapper and a material preload, and the preload
                // needs the response cast to XAdNativeResponse; every other style gets the plain
                // wrapper.
                if(nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    //视频
                    nativeAd = new BaiduVideoFeedAdData(context, nativeResponse, adListener);
                    XAdNativeResponse res = (XAdNativeResponse) nativeResponse;
                    res.preloadVideoMaterial();
                } else {
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                }
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int errCode, String msg) {
                // Handles no-fill the same way as onNativeFail, with the same message form and the
                // same failure path.
                String msgUni = errCode +StringResolver.resolve("") + msg;
                LogUtils.loge(logTag, StringResolver.resolve("") + msgUni);
                notifyLoadFailed(msgUni);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }
        });
    }
}
