/*
 * Loads and shows a rewarded video from the com.qq.e ad SDK through the bidding flow of
 * RewardVideoAdLoader. loadAd creates the SDK ad with the bid token and a listener that forwards
 * SDK events to adListener. The first load callback sets the bid price and loadSucceeded. adLoaded
 * and showCalled guard against repeat callbacks and repeat shows, and adLoaded also decides
 * whether an SDK error counts as a load failure or a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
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
    /**
     * The first onADLoad sets this and nothing resets it, so a second load callback is ignored and
     * any error after that is treated as a show failure.
     */
    private boolean adLoaded = false;//adLoaded已经是否调用过
    /**
     * Set just before showAD() and never reset, so showAd reaches the SDK at most once per
     * adapter.
     */
    private boolean showCalled = false;

    public RewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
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
    protected void showAd(Activity activity) {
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
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + getAppId() + StringResolver.resolve("") + codeId);
                if (adLoaded) {
                    return;
                }
                adLoaded = true;
                // The price comes from the SDK's eCPM and its level, and it is applied before
                // listeners hear of the load.
                applyBidPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                loadSucceeded = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));

            }

            @Override
            public void onADShow() {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + getAppId() + StringResolver.resolve("") + codeId);
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + getAppId() + StringResolver.resolve("") + codeId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                // The reward entry is read from the SDK's map only for logging; the listener gets
                // onStimulateSuccess with no reward data.
                Object reward = map.get(StringResolver.resolve(""));
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + reward);
                if(adListener != null){
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onVideoComplete() {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve(""));
                if(adListener != null){
                    // onRewardFinish fires before onAdClosed on every close, whether or not
                    // onReward was called.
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
                LogUtils.logd(logTag, RewardVideoAdapter.this.toString() + StringResolver.resolve("") + getAppId() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + (error != null ? error.getErrorMsg() : ""));
                if (error != null) {
                    if (adLoaded) {
                        recordShowFailure(error.getErrorCode() + StringResolver.resolve("") + error.getErrorMsg());
                        notifyShowFailed(code, message);
                    } else {
                        sendReport("", 0, 3);
                        notifyLoadFailed(error.getErrorCode() + StringResolver.resolve("") + error.getErrorMsg());
                        onLoadFailed();
                    }
                }

            }
        };
        // createRewardVideoAD is handed the bid token, which may be empty; loadAD starts the
        // request, and results arrive through the listener above.
        rewardVideoAd = createRewardVideoAD(context, codeId, listener, bidToken);
        rewardVideoAd.loadAD();
    }


    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // walks the SDK's private fields by reflection down to the bid response JSON
        Object adNetworkData = ReflectUtils.getFieldValue(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringResolver.resolve(""));
        Object adc = ReflectUtils.getFieldValue(adNetworkData, adNetworkData.getClass(), StringResolver.resolve(""));
        Object bidResponseO = ReflectUtils.getFieldValue(adc, adc.getClass(), StringResolver.resolve(""));
        Object gdtBidResponse = ReflectUtils.getFieldValue(bidResponseO, bidResponseO.getClass().getSuperclass(), StringResolver.resolve(""));
        return (JSONObject) ReflectUtils.getFieldValue(gdtBidResponse, gdtBidResponse.getClass().getSuperclass(), StringResolver.resolve(""));
    }

    @Override
    protected void reportBidResult(String winnerSource, int winnerPrice) {
        if (rewardVideoAd != null) {
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + winnerSource + StringResolver.resolve("") + winnerPrice);
            rewardVideoAd.sendLossNotification(winnerPrice, 1, winnerSource);
        }
    }
}
