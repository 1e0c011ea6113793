package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdLoadConfig;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

public class RewardVideoAdapter2 extends KsAdLoaderBase {
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdapter2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem layerItem, AdLoadConfig config, AdLoadCallback listener, String adID) {
        super(context, adSource, layerItem, config, listener, adID);
    }

    @Override
    protected void reportBiddingFailure(AdLoader monitor) {
        super.reportBiddingFailure(monitor);
        if(rewardVideoAd != null) {
            String ecpmLeve = getEcpmLevel();
            rewardVideoAd.biddingFail(ecpmLeve);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if (isKuaishouSource()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(tag, StringResolver.resolve(""));
                handleError(StringResolver.resolve(""));
                loadNextSource();
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    LogUtils.logd(tag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + posId + StringResolver.resolve("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(tag, StringResolver.resolve("") + s);
                handleError(s);
                loadNextSource();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onSkippedVideo();
                }
            }

        }, false);

        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getExtraInfo());
        rewardVideoAd.load();
    }
}
