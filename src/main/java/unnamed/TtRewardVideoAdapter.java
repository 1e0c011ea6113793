/*
 * Adapts a second rewarded-video SDK to a server-to-server bidding loader. getS2sPlacementId
 * supplies the base class with a bidding token, and loadAd requests an ad for the slot from
 * buildAdSlot. On load it stores the ad, applies statistics ids from the ad's media extra info,
 * attaches a download listener, and builds interactionListener. That listener maps SDK playback
 * events onto adListener and the shared VideoPlayRecorder. showAd sets the listener again and
 * plays the stored ad, while getAdInfo reads the ad's internal data by reflection. Both depend on
 * a completed load, because ttRewardVideoAd and interactionListener are set only in
 * onRewardVideoAdLoad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.controller.VideoPlayRecorder;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class TtRewardVideoAdapter extends S2sBidAdLoader {
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Built once per loaded ad and kept so showAd can set it on the ad again just before playback.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    public TtRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * Dispatches the same way as the Ks adapter's show-failure helper: an ErrorInfo for
     * ErrorInfoAdListener, the bare callback for any other listener, and nothing when the listener
     * is null.
     */
    private void notifyShowFailed(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected String getS2sPlacementId() {
        // The token is built from the same slot description that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected void showAd(Activity activity) {
        // Without a loaded ad or an activity this returns without notifying any listener.
        if (ttRewardVideoAd == null || activity == null) return;
        ttRewardVideoAd.setRewardAdInteractionListener(interactionListener);
        ttRewardVideoAd.showRewardVideoAd(activity);
    }


    @Override
    protected void loadAd() {
        TTAdNative ttAdNative = createAdNative();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag,  TtRewardVideoAdapter.this.toString() + StringResolver.resolve("") + positionId
                        + StringResolver.resolve("") + codeId
                        + StringResolver.resolve("") + code
                        + StringResolver.resolve("") + message);
                // Base-class failure bookkeeping runs before the listener notification, and the
                // message is built from the code and the SDK text.
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(logTag, TtRewardVideoAdapter.this.toString() + StringResolver.resolve("") + positionId
                        + StringResolver.resolve("") + codeId);
                ttRewardVideoAd = ad;
                // Statistics ids are taken from the ad's media extra info before any listener
                // hears of the load.
                applyStatisticsIds(ttRewardVideoAd.getMediaExtraInfo());
                // Download events for this ad are routed to an AdDownloadListener that holds this
                // adapter.
                ttRewardVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAdapter.this));

                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId);

                        if (adListener != null) adListener.onAdShowed();
                        // Each show is recorded with the container's tag, or with an empty string
                        // when there is no container.
                        VideoPlayRecorder.getInstance(appContext).onShow(adContainer != null ? adContainer.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) adListener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, TtRewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                        if (adListener != null) {
                            // Closing reports reward finish before close, whether or not the
                            // reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, TtRewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                        if (adListener != null) adListener.onVideoFinish();
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(logTag, TtRewardVideoAdapter.this.toString() + StringResolver.resolve("") + positionId
                                + StringResolver.resolve("") + codeId);
                        // A video error makes the same VideoPlayRecorder.onComplete call as a
                        // normal finish, then records the failure and reports it to listeners with
                        // code -500.
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                        recordShowFailure(StringResolver.resolve(""));
                        notifyShowFailed(-500, StringResolver.resolve(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        // Only a verified reward triggers onStimulateSuccess. The amount, name and
                        // error arguments are ignored, and onRewardArrived below does nothing.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) adListener.onSkippedVideo();
                    }
                };
                ttRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // The listener hears of the load only after the ad, its download listener and its
                // interaction listener are in place, so a show started from onAdLoaded finds all
                // of them set.
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    protected boolean isPreloadSupported() {
        return true;
    }

    /**
     * Reads a private field named by StringResolver, then calls a no-argument private method on
     * its value and casts the result to a JSONObject. A missing member, a null field value or a
     * non-JSON result throws, and the exception propagates to the caller.
     */
    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // The SDK keeps the ad data in a private field and exposes it as JSON through a private method
        Field adInfoField = ttRewardVideoAd.getClass().getDeclaredField(StringResolver.resolve(""));
        adInfoField.setAccessible(true);
        Object adInfo = adInfoField.get(ttRewardVideoAd);
        JSONObject jsonObject = (JSONObject) adInfo.getClass().getDeclaredMethod(StringResolver.resolve("")).invoke(adInfo);
        return jsonObject;
    }
}
