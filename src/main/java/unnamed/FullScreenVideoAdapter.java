package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerCallback;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends S2sBidAdLoader {

    private TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    AdWorkerCallback adWorkerCallback, AdWorkerParams container, String unitId) {
        super(ctx, adSource, positionConfigItem, adWorkerCallback, container, unitId);

    }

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
        String originToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        return originToken;
    }

    @Override
    protected void show(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();
        TTAdNative adNativeLoader = createAdNative2();
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(tag, toString() + StringResolver.resolve("")+placementName
                        +StringResolver.resolve("") + codeId + StringResolver.resolve("") +code +StringResolver.resolve("") + message);
                resetLoadState();
                onLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(tag, toString() + StringResolver.resolve("")+placementName + StringResolver.resolve("") + codeId);
                fullScreenAd = ttFullScreenVideoAd;
                applyStatisticsIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(tag, StringResolver.resolve("")+placementName + StringResolver.resolve("") + codeId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        VideoAdRecorder.forScene(sceneKey).recordShow(container != null?container.getAdUnitId():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(tag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(tag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(tag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdRecorder.forScene(sceneKey).recordComplete();

                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(tag, StringResolver.resolve(""));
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

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(tag, toString() + StringResolver.resolve(""));
            }
        });
    }

    @Override
    protected boolean isReusable() {
        return true;
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable{
        Field mContenxt = fullScreenAd.getClass().getDeclaredField(StringResolver.resolve(""));
        mContenxt.setAccessible(true);
        Object coreManager = mContenxt.get(fullScreenAd);
        Class cls = coreManager.getClass();
        Method getExtra = cls.getDeclaredMethod(StringResolver.resolve(""), new Class[0]);
        JSONObject extraObj = (JSONObject) getExtra.invoke(coreManager);
        return extraObj;
    }


}
