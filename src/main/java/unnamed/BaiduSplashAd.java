package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.p;
import com.telmeno.core.adcore.core.r;
import com.telmeno.core.base.utils.log.LogUtils;

public class BaiduSplashAd extends KsAdLoaderBase {
    private SplashAd baiduSplashAd;
    public BaiduSplashAd(Context ctx, AdSource ruleItem, PositionConfigBean.PositionConfigItem placeConfigItem, r listener, p adContainer, String posId){
        super(ctx, ruleItem, placeConfigItem, listener, adContainer, posId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if(baiduSplashAd != null){
            String levelString = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + levelString);
            baiduSplashAd.biddingFail(levelString);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if(baiduSplashAd != null){
            baiduSplashAd.destroy();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if(adContainer.b() == null){
            LogUtils.loge(logTag, StringResolver.resolve(""));
            handleShowFailure(StringResolver.resolve(""));
            return;
        }
        baiduSplashAd.show(adContainer.b());
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder requestBuilder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        baiduSplashAd = new SplashAd(context.getApplicationContext(), positionId, requestBuilder.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(listener != null){
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(logTag, StringResolver.resolve("") + s);

                recordLoadFailure(s);
                onLoadFailed();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(listener != null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (listener != null) {
                    listener.onAdShowed();
                }
                if(baiduSplashAd != null) {
                    LogUtils.logd(logTag, StringResolver.resolve("") + getSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + baiduSplashAd.getECPMLevel());
                    baiduSplashAd.biddingSuccess(baiduSplashAd.getECPMLevel());
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(isKuaishouSource()){
                    double price = parseEcpm(baiduSplashAd.getECPMLevel());
                    setEcpm(price);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        baiduSplashAd.load();
    }

}
