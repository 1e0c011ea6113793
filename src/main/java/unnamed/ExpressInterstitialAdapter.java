package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdLoadConfig;
import com.telmeno.core.base.utils.log.LogUtils;

public class ExpressInterstitialAdapter  extends KsAdLoaderBase {
    private ExpressInterstitialAd expressAd;

    public ExpressInterstitialAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem layerItem, AdLoadConfig config, AdLoadCallback listener, String adID) {
        super(context, adSource, layerItem, config, listener, adID);
    }

    @Override
    protected void reportBiddingFailure(AdLoader monitor) {
        super.reportBiddingFailure(monitor);
        if(expressAd != null) {
            String ecpmLeve = getEcpmLevel();
            expressAd.biddingFail(ecpmLeve);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if(expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, StringResolver.resolve(""));
        }
    }

    @Override
    protected void loadAd() {
        expressAd = new ExpressInterstitialAd(appContext, posId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtils.logi(tag, StringResolver.resolve(""));
                handleError(i, s);
                loadNextSource();
            }

            @Override
            public void onNoAd(int i, String s) {
                LogUtils.logi(tag, StringResolver.resolve(""));
                handleError(i, s);
                loadNextSource();
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                notifyShowFailed(-100, StringResolver.resolve(""));
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(tag, StringResolver.resolve(""));

            }

            @Override
            public void onAdCacheFailed() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if(isKuaishouSource()) {
                    double ecpm = parseEcpm(expressAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if(listener != null) {
                    LogUtils.logi(tag, StringResolver.resolve(""));
                    listener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                LogUtils.logi(tag, StringResolver.resolve(""));

            }
        });
        expressAd.load();
    }
}
