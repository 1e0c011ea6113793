/*
 * Loads a self-rendered feed ad through BaiduNativeManager and wraps the first response in a
 * BaiduNativeAd, which showAd hands to showNativeAd. Unlike the express loader, the load is
 * reported as soon as the list arrives, and video material is preloaded at the same time. showAd
 * gives the wrapper a new listener so that exposure also confirms the bid win, and
 * reportBiddingFailure tells the response that its bid lost.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduNativeFeedLoader extends KsAdLoaderBase {
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest load; it stays null until a non-empty list arrives.
     * It backs both the nativeAd wrapper and the bid reports.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeFeedLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener adListener,
                                 AdContainerParams adContainer,
                                 String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        nativeManager = new BaiduNativeManager(context, codeId, true);
    }

    /**
     * Reports the loser's price from getEcpmLevel to the response, and only when a response
     * exists.
     */
    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if (nativeResponse != null) {
            String price = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + price);
            nativeResponse.biddingFail(price);
        }

    }

    @Override
    protected boolean isFeedStyle() {
        return true;
    }

    @Override
    protected void showAd(final Activity activity) {
        // A missing container fails the show with -100 before any listener wiring, so showNativeAd
        // is never reached.
        if (adContainer == null || adContainer.getContainer() == null) {
            LogUtils.loge(logTag, StringResolver.resolve(""));
            notifyShowFailed(-100, StringResolver.resolve(""));
            return;
        }
        // nativeAd is assigned only in onNativeLoad; when it is still null the listener is not
        // replaced, but showNativeAd still runs.
        if (nativeAd != null) {
            // The adapter wraps the loader's adListener, and the override adds the bid success
            // report after super.onAdShowed.
            nativeAd.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingSource() && nativeResponse != null) {
                        LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        // The request asks for the full app width and a 16:9 height, e.g. a width of 1080 gives
        // 1080 / 1.777… = 607.5, which the int cast truncates to 607.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        float videoRatio = 16.0f / 9;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / videoRatio))
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // A null or empty list ends the load as a failure, with no response stored.
                if (list == null || list.size() == 0) {
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                    return;
                }

                nativeResponse = list.get(0);
                if (isBiddingSource()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                // The wrapper starts with the original adListener, and showAd later swaps it. The
                // next line casts the response to XAdNativeResponse to preload its video material.
                nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // The load is reported at once, without waiting for the preload; the download
                // outcome is only logged by the callbacks below.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                String fail = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                notifyLoadFailed(fail);
                onLoadFailed();
            }

            @Override
            public void onNoAd(int code, String message) {
                String fail = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                notifyLoadFailed(fail);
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

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

        });
    }
}
