/*
 * Runs the SDK's express interstitial ad inside the KsAdLoaderBase lifecycle. loadAd creates the
 * ad and starts a request, the SDK listener turns its callbacks into AdListener events and
 * base-class failure handling, and showAd displays the ad once it is ready. expressAd is assigned
 * only in loadAd, so before a load showAd reports a failed show and a lost bid is not passed to
 * the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

public class ExpressInterstitialAdapter  extends KsAdLoaderBase {
    private ExpressInterstitialAd expressAd;

    public ExpressInterstitialAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * Runs the base-class handling first, then reports the lost bid to the SDK at the level from
     * getEcpmLevel; this is skipped when no ad has been created.
     */
    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if(expressAd != null) {
            String ecpmLevel = getEcpmLevel();
            expressAd.biddingFail(ecpmLevel);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // isReady keeps the ad from being shown before the SDK has it; otherwise the show fails
        // with code -100.
        if(expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, StringResolver.resolve(""));
        }
    }

    @Override
    protected void loadAd() {
        // Each load creates a new ad object, replacing any earlier one.
        expressAd = new ExpressInterstitialAd(appContext, codeId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onAdFailed(int code, String message) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // The code and message are joined with a resolved separator for notifyLoadFailed,
                // and then onLoadFailed lets the base class react to the failure.
                notifyLoadFailed(code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            // Handles no-fill exactly like a load error.
            @Override
            public void onNoAd(int code, String message) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                notifyLoadFailed(code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Reports an exposure failure as a failed show with the same -100 code that showAd
                // uses.
                notifyShowFailed(-100, StringResolver.resolve(""));
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));

            }

            @Override
            public void onAdCacheFailed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // Load success is signalled here, after the video download, and not in onADLoaded,
                // which only logs. For a bidding source, the SDK's eCPM level is parsed and stored
                // before onAdLoaded fires, so the price is already set when listeners hear of the
                // load.
                if(isBiddingSource()) {
                    double ecpm = parseEcpm(expressAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if(adListener != null) {
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    adListener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));

            }
        });
        expressAd.load();
    }
}
