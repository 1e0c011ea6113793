/*
 * Loads and shows an interstitial ad from the ad SDK. loadAd defers the request through
 * runIfSdkReady. A successful load keeps the first ad and an interaction listener that forwards
 * click, show, skip and page dismiss to adListener. showAd attaches that listener again, applies
 * the mute setting and shows the ad on the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class InterstitialAdapter extends KsBaseLoader {

    /**
     * Only the first ad of a loaded list is kept; a later successful load replaces it.
     */
    private KsInterstitialAd ksInterstitialAd;
    private KsInterstitialAd.AdInteractionListener interactionListener;


    public InterstitialAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);

    }

    private void loadInterstitial() {
        KsScene scene = buildSceneBuilder().build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + msg);
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the count; the load outcome arrives through onInterstitialAdLoad or
                // onError.
                LogUtils.logi(logTag, StringResolver.resolve("") + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logi(logTag, StringResolver.resolve("") + list);
                // A null or empty list counts as a failure and is notified through both failure
                // paths.
                if (list != null && list.size() != 0) {
                    ksInterstitialAd = list.get(0);
                    interactionListener = new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }



                        // Only logs; the close is reported to adListener from onPageDismiss
                        // instead.
                        @Override
                        public void onAdClosed() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // Play errors, start and end are only logged and not forwarded.
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.logi(logTag, StringResolver.resolve("") + code+StringResolver.resolve("") + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onSkippedAd() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }

                    };
                    ksInterstitialAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }
            }
        });
    }

    @Override
    protected void loadAd() {
        // The load goes through runIfSdkReady rather than running directly, so the base loader
        // decides when loadInterstitial runs.
        runIfSdkReady(this::loadInterstitial);
    }

    @Override
    protected void showAd(Activity activity) {
        // Skipped before a successful load or when there is no activity; the listener is set again
        // before each show.
        if (ksInterstitialAd != null && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            ksInterstitialAd.setAdInteractionListener(interactionListener);
            // muteMode 0 keeps the SDK's default sound setting, 1 turns sound off, and any other
            // non-zero value, for example 2, turns it on.
            if (muteMode != 0) {
                videoPlayConfig.setVideoSoundEnable(muteMode != 1);
            }
            ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Override
    public boolean isReady() {
        // Always true, whether or not an ad has loaded.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported to the base loader as an interaction type.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        AdInfo adInfo = null;
        // Reads a private field of the loaded ad, named through StringResolver, and casts its
        // value to AdTemplate. Returns the first entry of its adInfoList, or null when the
        // template is null or the list is empty. A missing field or an unloaded ad throws.
        Field adTemplateField = ksInterstitialAd.getClass().getDeclaredField(StringResolver.resolve(""));
        adTemplateField.setAccessible(true);
        Object adTemplateObject = adTemplateField.get(ksInterstitialAd);
        if (adTemplateObject != null) {
            AdTemplate adTemplate = (AdTemplate) adTemplateObject;
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        return adInfo;
    }
}
