/*
 * Loads a native ad through the ad SDK's load manager and wraps the first result in
 * KuaishouNativeAd together with the same AdListener. The wrapper is stored in the inherited
 * nativeAd field. loadAd goes through runIfSdkReady and showAd delegates to showNativeAd.
 * getAdInfo reads the raw SDK object by reflection, so it needs a completed load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends KsBaseLoader {
    public KsNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
            AdContainerParams adContainer, String positionId) {
        super(context,  adSource,  positionConfigItem,  adListener, adContainer,  positionId);
    }

    /**
     * Raw SDK ad kept for getAdInfo; the wrapper built from it goes into nativeAd.
     */
    private KsNativeAd ksNativeAd;


    private void loadNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(buildSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list or a null first element all fail the load through the
                // same calls as onError.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                    return;
                }
                ksNativeAd = list.get(0);
                // The wrapper is given adListener along with the SDK ad.
                nativeAd = new KuaishouNativeAd(ksNativeAd, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Throws when no ad has loaded, since ksNativeAd is then null, or when the private field
     * cannot be found or its value is not an AdInfo.
     */
    @Override
    protected Object getAdInfo() throws Throwable {
        // the ad info is read from a private field of the SDK object
        Field f = ksNativeAd.getClass().getDeclaredField(StringResolver.resolve(""));
        f.setAccessible(true);
        return (AdInfo) f.get(ksNativeAd);
    }

    /**
     * The activity argument is not used by this loader.
     */
    @Override
    protected void showAd(Activity activity) {
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::loadNativeAd);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
