/*
 * Loads and shows a full-screen video ad from the ad SDK and reports it to the mediation layer as
 * a reward-video source. loadAd keeps the loaded ad, attaches a download listener and builds the
 * interaction listener that forwards show, click, skip, completion and close to adListener and
 * VideoPlayRecorder. showAd attaches both listeners again and plays the ad. The slots for the bid
 * token and for the load both come from createAdSlot.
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

public class FullScreenVideoAdapter extends S2sBidAdLoader {

    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created once per successful load and set on the ad again before every show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);

    }

    /**
     * The express view size is fixed at 500x500; unlike the feed adapter, the bid markup is added
     * before the base extras.
     */
    private AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                //方向
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        return builder.build();
    }

    @Override
    protected String getS2sPlacementId() {
        // The same token request as the feed adapter, but with true and 8 in place of false and 5,
        // built from this adapter's slot.
        String originToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        return originToken;
    }

    @Override
    protected void showAd(Activity activity) {
        // Nothing happens until a load has stored fullScreenAd, or when there is no activity; a
        // new AdDownloadListener and the stored interaction listener are set before each play.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as a reward-video source, not as a separate full-screen type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();
        TTAdNative adNativeLoader = createAdNative();
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, toString() + StringResolver.resolve("")+positionId
                        +StringResolver.resolve("") + codeId + StringResolver.resolve("") +code +StringResolver.resolve("") + message);
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(logTag, toString() + StringResolver.resolve("")+positionId + StringResolver.resolve("") + codeId);
                // The ad is stored before its media extra feeds the statistics ids, and both
                // listeners are in place before onAdLoaded, so a show triggered from that callback
                // already has them.
                fullScreenAd = ttFullScreenVideoAd;
                applyStatisticsIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.resolve("")+positionId + StringResolver.resolve("") + codeId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Records the play with the container tag, or with an empty string when
                        // there is no container.
                        VideoPlayRecorder.getInstance(appContext).onShow(adContainer != null?adContainer.getTag():"");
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
                            // Close reports onRewardFinish and then onAdClosed whether or not the
                            // video completed; completion is reported separately by
                            // onVideoComplete.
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
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // The overload that receives the ad does nothing; only the no-argument form logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringResolver.resolve(""));
            }
        });
    }

    @Override
    protected boolean isReusable() {
        // Tells the base loader that this adapter may be reused.
        return true;
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable{
        // Reads a private field declared on the ad's own runtime class and invokes a no-argument
        // method on its value to get the JSON extra. Both names come from StringResolver, and a
        // missing member or an unloaded ad throws.
        Field managerField = fullScreenAd.getClass().getDeclaredField(StringResolver.resolve(""));
        managerField.setAccessible(true);
        Object coreManager = managerField.get(fullScreenAd);
        Class cls = coreManager.getClass();
        Method getExtra = cls.getDeclaredMethod(StringResolver.resolve(""), new Class[0]);
        JSONObject extraObj = (JSONObject) getExtra.invoke(coreManager);
        return extraObj;
    }


}
