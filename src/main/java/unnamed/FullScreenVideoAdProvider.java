/*
 * Wraps a Baidu full-screen video ad as a loader. loadAd creates the SDK ad with a callback
 * listener and starts loading, the callbacks forward clicks, shows, skips, closes and completion
 * to adListener, and showAd later plays the video. A load counts as finished only once the video
 * has downloaded, when a bidding source also records its price. The SDK object is told of a won
 * bid when the ad shows and of a lost bid through reportBiddingFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

public class FullScreenVideoAdProvider extends KsAdLoaderBase {
    /**
     * Set by loadAd; showAd uses it without a check, so loadAd must have run first.
     */
    private FullScreenVideoAd videoAd;
    public FullScreenVideoAdProvider(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        // Base handling runs first; the SDK is only told of the loss if an ad object was created.
        super.reportBiddingFailure(winner);
        if (videoAd != null) {
            String ecpm = getEcpmLevel();
            videoAd.biddingFail(ecpm);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        videoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        // Each load makes a new SDK object and replaces the earlier one, so later bidding reports
        // go to the latest request.
        videoAd = new FullScreenVideoAd(context, codeId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                // Both failure callbacks pass the message to notifyLoadFailed and then call
                // onLoadFailed, in that order.
                LogUtils.loge(logTag, StringResolver.resolve("") + message);
                notifyLoadFailed(message);
                onLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                // adListener is not notified here; the loaded signal waits for
                // onVideoDownloadSuccess.
                LogUtils.logi(logTag, StringResolver.resolve(""));

            }

            @Override
            public void onAdShow() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (videoAd != null) {
                    LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType()
                            + StringResolver.resolve("") + codeId +  StringResolver.resolve("") + videoAd.getECPMLevel());
                    // Reports a win at the ad's own eCPM level once shown, whether or not this is
                    // a bidding source.
                    videoAd.biddingSuccess(videoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringResolver.resolve(""));
                notifyLoadFailed(StringResolver.resolve(""));
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // Only bidding sources take a price: the SDK's eCPM level string is converted by
                // parseEcpm and stored with setEcpm before onAdLoaded, so the price is set by the
                // time listeners react.
                if (isBiddingSource()){
                    double price = parseEcpm(videoAd.getECPMLevel());
                    setEcpm(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

        }, false);
        videoAd.load();
    }
}
