/*
 * Wraps a RewardVideoAd from the mobads SDK as a loader in the ad framework. loadAd builds and
 * starts the SDK ad, and its callback object turns SDK events into AdListener calls; showAd then
 * plays the ad. Every step shares the rewardVideoAd field, so loadAd must run before showAd or
 * reportBiddingFailure can reach an ad. For bidding sources the price is read when the video
 * download succeeds. The SDK learns of a won bid when the ad is shown, and of a lost bid when
 * another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

public class BaiduRewardVideoAdapter  extends KsAdLoaderBase{
    /**
     * Created anew on each loadAd call and null until the first one; the null checks in
     * reportBiddingFailure and onAdShow depend on that.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);

    }

    /**
     * Runs the base handling first, then passes the value from getEcpmLevel to biddingFail;
     * nothing is sent if no ad was ever created.
     */
    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if (rewardVideoAd != null){
            String ecpm = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + ecpm);
            rewardVideoAd.biddingFail(ecpm);}
    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, codeId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onAdShowed();
                }
                // The win is reported with the SDK's ECPM level as it stands when the ad is shown,
                // not as it was at load time.
                if (rewardVideoAd != null){
                    LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());}
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // Only bidding sources take their price from the SDK; parseEcpm turns the level
                // string into the double that setEcpm stores, before listeners hear of the load.
                if (isBiddingSource()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if(adListener != null)
                {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringResolver.resolve(""));
                // A failed download is handled as a load failure, reported the same way as
                // onAdFailed.
                notifyLoadFailed( StringResolver.resolve(""));
                onLoadFailed();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                // Closing ends the reward flow whatever playScale is, even after a skip:
                // onRewardFinish fires, then onAdClosed.
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + message);

                notifyLoadFailed(message);
                onLoadFailed();
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null)
                {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                // This SDK callback only logs; the ad counts as loaded only once the video has
                // downloaded, in onVideoDownloadSuccess.
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(logTag, StringResolver.resolve("") + rewardVerify);
                // A reward is granted only when the SDK verifies it; a false verification is only
                // logged.
                if(adListener != null && rewardVerify)
                {
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    adListener.onStimulateSuccess();
                }
            }
        }, false);
        // These options are set after construction and before load() starts the request.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        rewardVideoAd.load();
    }

    @Override
    protected boolean isRewardAd() {
        // Marks this loader as a rewarded format for the base class.
        return true;
    }
}
