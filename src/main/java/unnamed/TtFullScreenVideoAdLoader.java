/*
 * Loads and shows a full-screen video ad through TTAdSdk, including server-side bidding.
 * getS2sPlacementId returns a bidding token for the same slot that loadAd requests. When the bid
 * markup is set, that slot carries it. On load, the ad is kept, its statistics ids are applied,
 * and a download listener and an interaction listener are attached before onAdLoaded fires. The
 * interaction listener forwards show, click, close, completion and skip to the AdListener and
 * records show and completion in VideoPlayRecorder. showAd attaches both listeners again and opens
 * the ad on the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoPlayRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoAdLoader extends S2sBidAdLoader {

    /**
     * Set only in the load callback; showAd skips it when null, and getAdInfo needs it loaded.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;


    public TtFullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    protected String getS2sPlacementId() {
        AdSlot slot = buildFullScreenVideoAdSlot();
        // The token comes from the same slot builder used for loading, so the code id and extras
        // match the later request.
        String token = TTAdSdk.getAdManager().getBiddingToken(slot, true, 8);
        return token;
    }

    @Override
    protected void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // A new download listener and the stored interaction listener are attached again just
            // before the ad is shown.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Builds the slot shared by the bidding token and the load request, with deep links allowed.
     */
    private AdSlot buildFullScreenVideoAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // With bid markup present, the request is tied to that bid; otherwise only the code id is
        // used.
        if(!TextUtils.isEmpty(admMarkup)){
            builder.withBid(admMarkup);
        }
        // Extras from the base loader are applied last, right before the slot is built.
        applyAdSlotExtras(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildFullScreenVideoAdSlot();
        TTAdNative ttAdNative = createAdNative();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Inside this anonymous listener, toString() gives the listener's own identity,
                // not the loader's.
                LogUtils.loge(logTag, toString() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId + StringResolver.resolve("") + code + StringResolver.resolve("") + message);

                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, toString() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId);
                fullScreenAd = ad;
                // Statistics ids are taken from the ad's media extra info before any listener can
                // fire.
                applyStatisticsIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdLoader.this));
                fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The show is recorded under the container's tag, or under an empty tag
                        // when there are no container parameters.
                        VideoPlayRecorder.getInstance(appContext).onShow(adContainer != null ? adContainer.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            // Every close reports the reward as finished and then the close, even
                            // after a skip.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag,  StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // The cache callback without an argument only logs, and the one that takes the ad does
            // nothing.
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringResolver.resolve(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd cachedAd) {
            }
        });

    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {

        // Reads a private field of the ad, named by a resolved string, calls a no-argument method
        // on that object and casts the result to JSONObject; failures at any step are thrown to
        // the caller.
        Class adClass = fullScreenAd.getClass();
        Field field = adClass.getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        Object adObject = field.get(fullScreenAd);
        Class tempClass = adObject.getClass();
        Method method = tempClass.getDeclaredMethod(StringResolver.resolve(""));
        JSONObject extraObject = (JSONObject) method.invoke(adObject);
        return extraObject;
    }

    @Override
    protected boolean isFullScreen() {
        // Marks this loader as full-screen for the base class.
        return true;
    }

}
