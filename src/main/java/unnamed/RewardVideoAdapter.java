package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdEventListener;
import com.telmeno.core.adcore.core.PoolStatusListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频广告
 */
public class RewardVideoAdapter extends RewardVideoAdLoader {

    private RewardVideoAD rewardVideoAd;
    private boolean adLoaded = false;//adLoaded已经是否调用过
    private boolean showCalled = false;

    public RewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, PoolStatusListener poolStatusListener, AdEventListener adListener, String tag) {
        super(context, adSource, adPositionItem, poolStatusListener, adListener, tag);
    }

    @Override
    public boolean isServerBidding() {
        return true;
    }

    @Override
    protected void notifyRewardReady() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void show(Activity activity) {
        if (showCalled) {
            LogUtils.logw(null, StringResolver.resolve(""));
            return;
        }
        if (rewardVideoAd != null) {
            if (rewardVideoAd.hasShown()) {
                LogUtils.logw(null, StringResolver.resolve(""));
            } else {
                showCalled = true;
                rewardVideoAd.showAD();
            }
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }


    @Override
    protected boolean isVideoAd() {
        return true;
    }

    @Override
    protected void loadAd() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + appId + StringResolver.resolve("") + posId);
                if (adLoaded) {
                    return;
                }
                adLoaded = true;
                applyBidPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                ready = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));

            }

            @Override
            public void onADShow() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + appId + StringResolver.resolve("") + posId);
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + appId + StringResolver.resolve("") + posId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                Object reward = map.get(StringResolver.resolve(""));
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + reward);
                if(adListener != null){
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(tag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onVideoComplete() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError error) {
                int code = 500;
                String message = "";
                if (error != null) {
                    code = error.getErrorCode();
                    message = error.getErrorMsg();
                }
                LogUtils.logd(tag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + appId + StringResolver.resolve("") + posId + StringResolver.resolve("") + (error != null ? error.getErrorMsg() : ""));
                if (error != null) {
                    if (adLoaded) {
                        reportError(error.getErrorCode() + StringResolver.resolve("") + error.getErrorMsg());
                        notifyShowFailed(code, message);
                    } else {
                        sendReport("", 0, 3);
                        notifyLoadFailed(error.getErrorCode() + StringResolver.resolve("") + error.getErrorMsg());
                        notifyNoAd();
                    }
                }

            }
        };
        rewardVideoAd = createRewardVideoAd(context, posId, listener, extra);
        rewardVideoAd.loadAD();
    }


    @Override
    protected JSONObject extractJson() throws Throwable {
        // walks the SDK's private fields by reflection down to the bid response JSON
        Object adNetworkData = ReflectUtils.readField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringResolver.resolve(""));
        Object adc = ReflectUtils.readField(adNetworkData, adNetworkData.getClass(), StringResolver.resolve(""));
        Object bidResponseO = ReflectUtils.readField(adc, adc.getClass(), StringResolver.resolve(""));
        Object gdtBidResponse = ReflectUtils.readField(bidResponseO, bidResponseO.getClass().getSuperclass(), StringResolver.resolve(""));
        return (JSONObject) ReflectUtils.readField(gdtBidResponse, gdtBidResponse.getClass().getSuperclass(), StringResolver.resolve(""));
    }

    @Override
    protected void reportBidResult(String winnerSource, int winnerPrice) {
        if (rewardVideoAd != null) {
            LogUtils.logd(tag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + posId + StringResolver.resolve("") + winnerSource + StringResolver.resolve("") + winnerPrice);
            rewardVideoAd.sendLossNotification(winnerPrice, 1, winnerSource);
        }
    }
}
