/*
 * Loads and shows one feed ad through the KsAdSDK config feed request. loadAd builds a scene that
 * asks for a single ad and, when it is known, the container's width, then defers the request until
 * the SDK is ready. On success, the first ad is kept with its sound muted and given a listener
 * that forwards clicks, shows and dislikes to the AdListener, and then onAdLoaded fires. showAd
 * adds the feed view to the container, and getAdInfo reads the ad's AdInfo by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdLoader extends KsBaseLoader {

    /**
     * Null until a load succeeds; showAd and getAdInfo depend on it.
     */
    private KsFeedAd feedAd;
    private KsFeedAd.AdInteractionListener adInteractionListener;
    public KsFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource,positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * Takes the prepared builder so that the width and ad count set in loadAd reach the request.
     */
    private void loadFeedAd(KsScene.Builder builder){
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);

                onLoadFailed();
                // Failure text is the error code and the message joined by a resolved separator,
                // passed on after onLoadFailed.
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(logTag, StringResolver.resolve(""));

                // Only the first ad is used; a null list, an empty list or a null first element is
                // reported as a failure.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    // Video sound starts disabled for the feed ad.
                    feedAd.setVideoSoundEnable(false);
                    adInteractionListener = new KsFeedAd.AdInteractionListener() {
                        // Download tip dialog events are ignored.
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (KsFeedAdLoader.this.adListener != null) {
                                KsFeedAdLoader.this.adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (KsFeedAdLoader.this.adListener != null) {
                                KsFeedAdLoader.this.adListener.onAdShowed();
                            }
                        }

                        // A dislike click is reported to the AdListener as a close.
                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (KsFeedAdLoader.this.adListener != null) {
                                KsFeedAdLoader.this.adListener.onAdClosed();
                            }
                        }
                    };

                    // The listener is attached before onAdLoaded, so show and click forwarding are
                    // in place when callers react to the load.
                    feedAd.setAdInteractionListener(adInteractionListener);

                    if (KsFeedAdLoader.this.adListener != null) {
                        KsFeedAdLoader.this.adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // The parent check keeps the same feed view from being added twice, which would throw
        // IllegalStateException.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (adContainer != null && adContainer.getContainer() != null) {
                feedAd.setAdInteractionListener(adInteractionListener);
                adContainer.getContainer().addView(feedAd.getFeedView(activity));

            }
        }
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // Reads a private field of the loaded ad, named by a resolved string, and returns it cast
        // to AdInfo; reflection errors are thrown to the caller.
        Class tempClass = feedAd.getClass();
        Field field = tempClass.getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(feedAd);
        return adInfo;
    }

    @Override
    protected void loadAd() {
        KsScene.Builder builder = buildSceneBuilder();
        // Requests exactly one ad, which matches the callback's use of only the first list
        // element.
        builder.adNum(1);
        if (adContainer != null && adContainer.getContainer() != null) {
            // size the ad to the container once it has a width
            int width = adContainer.getContainer().getWidth();
            // A width of 0, as before the container is laid out, leaves the SDK's default width;
            // 720 would be passed on as is.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The builder is captured by the lambda and built only when the SDK is ready.
        runIfSdkReady(() -> loadFeedAd(builder));
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not a feed ad has loaded.
        return true;
    }
}
