/*
 * Loads and shows a full-screen video ad through the KsAdSDK load manager. loadAd defers
 * loadFullScreenAd until the SDK is ready. The load callback keeps the first returned ad in
 * fullScreenVideoAd and records its ECPM. showAd attaches an interaction listener that relays
 * playback events to AdListener, then plays the ad. getAdInfo reads the ad's internal info object
 * by reflection, so it needs fullScreenVideoAd to have been loaded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KsBaseLoader {
    /**
     * Set only by a successful load callback; showAd checks it and its isAdEnable state before
     * use.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }


    private void loadFullScreenAd()
    {
        //加载全屏视频广告
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Only the scene from buildSceneBuilder is sent; results arrive asynchronously in the
        // listener below.
        loadManager.loadFullScreenVideoAd(buildSceneBuilder()
                .build(), new  KsLoadManager. FullScreenVideoAdListener () {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);
                onLoadFailed();
                // The error code and message are joined into one failure string.
                notifyLoadFailed( code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(logTag, StringResolver.resolve(""));
                // Only the first ad in the list is used; a null or empty list, or a null first
                // entry, fails the load.
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd ad = list.get(0);
                    if (ad != null) {
                        fullScreenVideoAd = ad;
                        // A zero or negative ECPM leaves the stored price as it was; otherwise it
                        // is divided by 100.00, so an ECPM of 1250 is stored as 12.5.
                        if (fullScreenVideoAd.getECPM() > 0)
                        {
                            setEcpm(fullScreenVideoAd.getECPM() / 100.00);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                    } else {
                        onLoadFailed();
                        notifyLoadFailed(StringResolver.resolve(""));
                    }
                } else {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

        });

    }

    @Override
    protected void showAd(Activity activity) {
        // Reports onAdShowFailed and stops if nothing is loaded, the ad is no longer enabled, or
        // there is no activity to host it.
        if(fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null)
        {
            if(adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        //设置全屏视频播放状态回调
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener( new KsFullScreenVideoAd. FullScreenVideoAdInteractionListener () {

            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    // Dismissing the page ends the flow: onRewardFinish fires, then onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Play errors are only logged; no failure reaches the listener.
                LogUtils.logi(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // The listener's onAdShowed fires when playback starts.
                if(adListener != null)
                {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onSkippedVideo();
                }
            }
        });
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // A muteMode of 0 keeps the SDK default, 1 turns sound off, and any other nonzero value
        // turns it on.
        if (muteMode != 0) {config.setVideoSoundEnable(!(muteMode == 1));}
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);

    }
    @Override
    protected AdSourceType getAdSourceType() {
        // This full-screen format is reported as REWARD_VIDEO.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdInfo() throws Throwable {

        // Reads a private field of the concrete ad class by reflection. A null fullScreenVideoAd
        // or an absent field throws, and the throws clause passes that to the caller.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        Object object = field.get(fullScreenVideoAd);
        return (AdInfo)object;
    }

    @Override
    protected void loadAd() {
        // Loading is handed to runIfSdkReady rather than run directly.
        runIfSdkReady(this::loadFullScreenAd);
    }
    @Override
    public boolean isReady() {
        // Always reports ready, whether or not an ad has loaded; showAd does its own checks.
        return true;
    }

}
