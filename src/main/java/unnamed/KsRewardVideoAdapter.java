/*
 * Adapts a rewarded-video ad SDK to the loader framework. loadAd hands loadRewardVideo to
 * runIfSdkReady, which requests ads for a scene built by the base class. The first non-null ad
 * returned is stored in rewardVideoAd and the listener is told it loaded; errors and empty results
 * go through onLoadFailed and then notifyLoadFailed. showAd later needs that stored ad: it
 * attaches an interaction listener that maps SDK playback events onto AdListener callbacks, then
 * plays the ad in portrait. getAdInfo reads the same stored ad by reflection, so it only has
 * something to read after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdapter extends KsBaseLoader {

    /**
     * Set only by a successful load callback and null until then. While null, showAd reports a
     * failure and getAdInfo throws a NullPointerException on the getClass call.
     */
    private KsRewardVideoAd rewardVideoAd;


    public KsRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * The request is asynchronous. Its outcome arrives on one of the listener callbacks below, not
     * as a return value.
     */
    private void loadRewardVideo() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsScene scene = this.buildSceneBuilder().build();
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + msg);
                // Base-class failure bookkeeping runs before the listener notification, and the
                // message is built from the SDK code and its text.
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(logTag, StringResolver.resolve(""));
                // Only the first ad in the list is kept. A null list, an empty list or a null
                // first element all fall through to the failure calls below, so each load callback
                // ends in exactly one of loaded or failed.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    if (rewardVideoAd != null) {
                        KsRewardVideoAdapter.this.rewardVideoAd = rewardVideoAd;
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        // Returning here keeps a successful load from also reaching the failure
                        // calls.
                        return;
                    }

                }
                onLoadFailed();
                notifyLoadFailed(StringResolver.resolve(""));
            }
        });
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    protected boolean isPreloadSupported() {
        return true;
    }

    /**
     * Listeners that implement ErrorInfoAdListener get the code and message wrapped in an
     * ErrorInfo. A plain AdListener gets the no-argument callback, so the detail is dropped, and a
     * null listener makes this do nothing.
     */
    protected void notifyShowFailed(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Any one of three conditions fails the show with code -100: no loaded ad, an ad the SDK
        // reports as not enabled, or no activity to host it.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            notifyShowFailed(-100, StringResolver.resolve(""));
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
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
                    // Dismissing the page reports reward finish before close, so listeners get
                    // both on dismissal whether or not the reward was verified.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtils.logi(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + extra);
                // A playback error is both recorded through recordShowFailure and passed to the
                // listener with the SDK code, with the extra value appended to the message.
                recordShowFailure(code + StringResolver.resolve("") + extra);
                notifyShowFailed(code, StringResolver.resolve("") + extra);
            }


            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    // The start of video playback is what counts as the ad being shown.
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardVerify() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    // This callback is the one that signals an earned reward; onRewardStepVerify
                    // below does nothing.
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStepNum) {

            }


            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {
                LogUtils.logi(logTag, StringResolver.resolve("") + rewardType);
                // Only extra-reward type 1 is forwarded, and only to ErrorInfoAdListener
                // implementations. Other types are logged as warnings, and plain listeners get
                // nothing.
                if (rewardType == 1) {
                    if (adListener != null) {
                        if (adListener instanceof ErrorInfoAdListener) {
                            ((ErrorInfoAdListener) adListener)
                                    .onAdExtraReward(new com.telmeno.core.adcore.core.bean.ExtraRewardInfo());
                        }
                    }
                } else {
                    LogUtils.logw(logTag, StringResolver.resolve("") + rewardType + StringResolver.resolve(""));
                }
            }
        });

        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0 keeps the SDK default, 1 mutes the video
        if (muteMode != 0) {
            // The sound flag is the negation of muteMode == 1. With muteMode 1 sound is disabled,
            // and any other non-zero value, for example 2, enables it.
            ksVideoPlayConfig.setVideoSoundEnable(!(muteMode == 1));
        }
        rewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // The SDK keeps the ad info in a private field
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(StringResolver.resolve(""));
        // The field is private, so setAccessible is needed. A missing field or a value that is not
        // an AdInfo throws, and the exception propagates through the throws clause.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);
        return adInfo;
    }

    @Override
    protected void loadAd() {
        // The load is passed to runIfSdkReady instead of being called directly, so the request
        // goes through the base class's readiness handling.
        runIfSdkReady(this::loadRewardVideo);
    }
}
