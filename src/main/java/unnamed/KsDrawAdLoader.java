/*
 * Loads and shows one draw-style video ad through the KsAdSDK load manager. loadAd defers the
 * request until the SDK is ready. On success, the first returned ad is kept and given an
 * interaction listener that forwards clicks and shows to the AdListener, and then onAdLoaded
 * fires. Both failure paths call onLoadFailed before notifyLoadFailed. showAd later attaches the
 * ad's view to the container, and getAdInfo reads the ad's first AdInfo by reflection. The ad must
 * have loaded before either method is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends KsBaseLoader {

    /**
     * Stays null until a load succeeds; showAd skips a null ad, and getAdInfo dereferences it
     * directly.
     */
    private KsDrawAd drawAd;
    /**
     * Kept so that showAd can attach the same listener again just before the view is added.
     */
    private KsDrawAd.AdInteractionListener drawInteractionListener;

    public KsDrawAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    private void loadDrawAd(){
        KsScene scene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);

                // The failure text passed on is the error code and the message joined by a
                // resolved separator.
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(logTag, StringResolver.resolve(""));
                // Only the first ad is used; a null list, an empty list or a null first element
                // counts as a failed load.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);

                    drawInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (KsDrawAdLoader.this.adListener != null) {
                                KsDrawAdLoader.this.adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (KsDrawAdLoader.this.adListener != null) {
                                KsDrawAdLoader.this.adListener.onAdShowed();
                            }
                        }

                        // The video playback callbacks only log; nothing is forwarded to the
                        // AdListener.
                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                        }
                    };

                    drawAd.setAdInteractionListener(drawInteractionListener);

                    // onAdLoaded fires after the listener is attached, so a caller that shows the
                    // ad at once already has click and show forwarding.
                    if (KsDrawAdLoader.this.adListener != null) {
                        KsDrawAdLoader.this.adListener.onAdLoaded();
                    }
                } else {
                    // The empty-result branch reports the failure in the same order as onError.
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }
            }
        });
    }


    @Override
    protected void showAd(Activity activity) {
        // Adds the view only if it has no parent yet; adding a view that already has a parent
        // would throw IllegalStateException.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (adContainer != null && adContainer.getContainer() != null) {
                drawAd.setAdInteractionListener(drawInteractionListener);

                adContainer.getContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }


    @Override
    protected Object getAdInfo() throws Throwable {
        // Reads a private field of the loaded ad, named by a resolved string, as an AdTemplate and
        // returns its first AdInfo; it returns null for a null template or an empty list, and
        // reflection errors are thrown to the caller.
        Class tempClass = drawAd.getClass();
        Field field = tempClass.getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        AdTemplate adTemplate =(AdTemplate) field.get(drawAd);
        if(adTemplate != null && adTemplate.adInfoList.size()>0) {
             AdInfo adInfo = adTemplate.adInfoList.get(0);
             return adInfo;
       }
       return null;
    }

    @Override
    protected void loadAd() {
        // The request runs only once the base loader reports the SDK ready.
        runIfSdkReady(() -> loadDrawAd());
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not a draw ad has loaded.
        return true;
    }
}
