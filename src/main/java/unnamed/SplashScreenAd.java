/*
 * Loads a splash ad through the KsAdSDK and shows it as a view inside the configured container.
 * loadAd waits for the SDK through runIfSdkReady and then requests the ad; a non-null result is
 * stored and reported with onAdLoaded, while an error or a null result counts as a load failure.
 * showAd builds the SDK's view with a listener that forwards show, click, skip and end events to
 * adListener. getAdInfo reads the first ad info from the ad's template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class SplashScreenAd extends KsBaseLoader {
    /**
     * Set only when the SDK returns a non-null ad; showAd, showSplashView and getAdInfo all read
     * it.
     */
    private KsSplashScreenAd splashAd;

    public SplashScreenAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                          AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    protected void loadAd() {
        // The request is deferred until the SDK reports it is ready.
        runIfSdkReady(this::loadSplashAd);
    }

    private void loadSplashAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsScene scene = buildSceneBuilder()
                .build();
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                LogUtils.logi(logTag, StringResolver.resolve("") + ad);
                // The SDK may hand back a null ad, and this is treated the same as onError.
                if (ad == null) {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                } else {
                    splashAd = ad;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            // The count of returned ads is ignored.
            @Override
            public void onRequestResult(int adNumber) {
            }
        });
    }

    @Override
    public boolean isReady() {
        // Always reports ready, even before any load, so showAd's own null check is what guards a
        // show without an ad.
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        if (this.splashAd != null) {
            // Both a loaded ad and a container are required; otherwise nothing is shown and no
            // callback is sent.
            if (adContainer != null && adContainer.getContainer() != null) {
                showSplashView(activity, adContainer.getContainer());
            }
        }
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // reads the ad template held by the SDK object via reflection
        Field field = splashAd.getClass().getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        if (adTemplate != null) {

            if (adTemplate.adInfoList.size() > 0) {
                return adTemplate.adInfoList.get(0);
            }
        }
        return null;
    }

    private void showSplashView(Activity activity, ViewGroup container) {
        // A new view and interaction listener are created on each call.
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                // Both the end of the show and a skip report onAdClosed, so the listener cannot
                // tell them apart.
                LogUtils.logi(logTag, StringResolver.resolve(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + extra);
                if (adListener != null) {
                    // The error code and extra text are only logged; the listener gets
                    // onAdShowFailed without them.
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(logTag, StringResolver.resolve(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(logTag, StringResolver.resolve(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });

        // If the SDK returns no view, nothing is added and the listener is not told.
        if (splashView != null) {
            container.addView(splashView);
        }
    }


}
