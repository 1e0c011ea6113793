/*
 * Loads one feed ad through the Baidu native manager and hands it to the shared ad pipeline as a
 * wrapped native ad. loadAd keeps the first returned response, stores its eCPM when this source
 * takes part in bidding, and then signals the listener. Every failure path reports the message
 * first and then calls onLoadFailed. showAd relies on a prior successful load, because only that
 * sets nativeAd. The win report is sent from the show event and the loss report from
 * reportBiddingFailure, both through the stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

/**
 * 自渲染信息流模版信息流广告，百度SDK聚合
 */
public class BaiduFeedAdLoader extends KsAdLoaderBase {
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list; both bidding reports are skipped while
     * it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        // Built once from the inherited codeId, so the super constructor must already have set
        // that id.
        baiduNativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        // The loss report passes this loader's own eCPM level from getEcpmLevel, not the level
        // carried by the response.
        if(nativeResponse != null) {
            String reason = getEcpmLevel();
            LogUtils.logd(logTag,StringResolver.resolve("")+getAdSource().getSourceType()+StringResolver.resolve("")+codeId+StringResolver.resolve("")+reason);
            nativeResponse.biddingFail(reason);
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void showAd(Activity activity) {
        if(nativeAd != null) {
            // The listener is swapped before showing, so the win report goes out only when the ad
            // is actually shown, priced with the response's own eCPM level.
            nativeAd.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingSource() && nativeResponse != null) {
                        LogUtils.logd(logTag,StringResolver.resolve("")+getAdSource().getSourceType()+StringResolver.resolve("")+codeId+StringResolver.resolve("")+nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs even when nothing was loaded: the listener step is skipped, but renderType is still
        // set and showNativeAd is still called.
        renderType = 2;
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(list == null || list.size() == 0) {
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                    return;
                }
                // Only the first response is used, even when the manager returns several.
                nativeResponse = list.get(0);
                if(isBiddingSource()) {
                    // The response's eCPM level string becomes this loader's price through
                    // parseEcpm, only for bidding sources.
                    double expectedCpm = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(expectedCpm);
                }
                nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Closing the landing page is forwarded as the ad-closed event.
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                // Both failure callbacks build the message from the numeric code, a fixed
                // separator and the SDK message, report it, and then mark the load as failed.
                String msg = code + StringResolver.resolve("")+ message;
                LogUtils.loge(logTag, StringResolver.resolve("")+msg);
                notifyLoadFailed(msg);
                onLoadFailed();
            }

            @Override
            public void onNoAd(int code, String message) {
                String msg = code + StringResolver.resolve("")+ message;
                LogUtils.loge(logTag, StringResolver.resolve("")+msg);
                notifyLoadFailed(msg);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringResolver.resolve(""));
            }

        });
    }
}
