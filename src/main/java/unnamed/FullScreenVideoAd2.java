/*
 * Loads a full-screen video ad through the TTAdSdk for a server-to-server bidding loader and shows
 * it in an activity on demand. loadAd requests the ad for buildAdSlot(); on success it stores the
 * ad, records statistics ids from the ad's media extra info, builds one interaction listener and
 * then reports onAdLoaded, while an error goes to onLoadFailed and notifyLoadFailed. showAd
 * depends on that stored ad, so it does nothing until a load has succeeded. getAdInfo reads a
 * private field of the loaded ad by reflection, and destroy drops the ad reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * 插屏渲染
 */
public class FullScreenVideoAd2 extends S2sBidAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad; it is null before a successful load and after destroy,
     * and both showAd and getAdInfo read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;//插屏广告
    /**
     * Built once per successful load and attached again in showAd, so every callback of the shown
     * ad is forwarded to adListener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                              AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }


    @Override
    protected String getS2sPlacementId() {
        // Asks the SDK for a bidding token for the same slot that loadAd requests, and returns
        // that token as the placement id used for server-side bidding.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        return token;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; clearing the reference afterwards turns later showAd calls into
        // no-ops.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Without a loaded ad or an activity the method returns quietly and no show-failed
        // callback is sent.
        if (fullScreenVideoAd != null && activity != null) {
            // A new download listener and the stored interaction listener are set again right
            // before showing, so the shown ad reports to this loader.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            //在获取到广告后展示
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    protected void loadAd() {
        // The SDK answers asynchronously; a late answer still updates this loader's state and
        // notifies the listener.
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, toString() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId + StringResolver.resolve("") + code + StringResolver.resolve("") + message);
                // The loader is marked failed before the listener hears of it; the listener
                // receives the code and message joined into one string.
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            //视频广告的资源加载完毕，比如视频的URL下载完成，但是不一定开始播放了
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringResolver.resolve(""));
            }

            // This overload is left empty; the ad was already stored in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, toString() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId);
                fullScreenVideoAd = ad;
                // Statistics ids are taken from the ad's media extra info before any interaction
                // callback can fire.
                applyStatisticsIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAd2.this));
                //设置广告互动监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            // Every close reports onRewardFinish and then onAdClosed, in that
                            // order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.resolve("") + positionId + StringResolver.resolve("") + codeId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The show is recorded under the container's tag, or under an empty tag
                        // when there is no container.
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
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Completion is recorded after the listener has been told the video
                        // finished.
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                    }
                };
                //设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    // onAdLoaded comes last, so a listener that shows the ad at once finds the
                    // interaction listener already attached.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // reads the ad's internal data object via reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        Object obj = field.get(fullScreenVideoAd);
        Method method = obj.getClass().getDeclaredMethod(StringResolver.resolve(""));
        // The result of the no-argument method is cast to JSONObject; any other return type throws
        // a ClassCastException.
        return (JSONObject) method.invoke(obj);
    }

    @Override
    protected boolean isAutoRefresh() {
        // This loader never refreshes itself automatically.
        return false;
    }
}
