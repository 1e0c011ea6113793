/*
 * Loads one full-screen video ad through the ad SDK's load manager and shows it in portrait. It
 * translates the SDK's load and interaction callbacks into AdListener calls. loadAd hands
 * loadFullScreenAd to runIfSdkReady, and a successful load stores the first ad of the result in
 * ksFullScreenAd. showAd and getAdInfo later read that field, so both depend on a completed load.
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
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoLoader extends KsBaseLoader{

    /**
     * Set only by a successful load and null until then, which showAd treats as a show failure.
     */
    private KsFullScreenVideoAd ksFullScreenAd;
    public KsFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
            AdContainerParams adContainer, String positionId) {
        super(context,  adSource,  positionConfigItem,  adListener, adContainer,  positionId);
    }

    @Override
    protected boolean isPreloadSupported() {
        return true;
    }

    private void loadFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + msg);
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                LogUtils.loge(logTag, StringResolver.resolve(""));
                // Only the first element is used; a null list, an empty list or a null first entry
                // all count as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ksFullScreenAd = list.get(0);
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

    /**
     * Throws if no ad is loaded (ksFullScreenAd is null), if the field is missing from the SDK
     * class, or if its value is not an AdInfo.
     */
    @Override
    protected Object getAdInfo() throws Throwable {
            // the ad info is read from a private field of the SDK object
            Field f = ksFullScreenAd.getClass().getDeclaredField(StringResolver.resolve(""));
            // Needed because the field is private; without it the get call throws
            // IllegalAccessException.
            f.setAccessible(true);
            return (AdInfo) f.get(ksFullScreenAd);

    }

    /**
     * Readiness is not tied to ksFullScreenAd here; showAd performs the loaded-ad check.
     */
    @Override
    public boolean isReady() {

        return true;
    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::loadFullScreenAd);
    }

    @Override
    protected void showAd(Activity activity) {

        // Any missing precondition (no ad, ad no longer enabled, no activity) reports
        // onAdShowFailed once and shows nothing.
        if(ksFullScreenAd==null || !ksFullScreenAd.isAdEnable() || activity==null) {
            if(adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        // showLandscape(false) keeps playback in portrait.
        KsVideoPlayConfig phoneVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // Registered before showFullScreenVideoAd so that callbacks from this showing reach
        // adListener.
        ksFullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    // On dismissal the reward is reported as finished before closing, so listeners
                    // see onRewardFinish and then onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // Play errors are only logged; adListener gets no callback for them.
            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtils.logi(logTag, StringResolver.resolve("") + code
                        + StringResolver.resolve("") + extra);
            }

            // The start of playback is what counts as the ad being shown.
            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        });
        ksFullScreenAd.showFullScreenVideoAd(activity, phoneVideoPlayConfig);
    }
}
