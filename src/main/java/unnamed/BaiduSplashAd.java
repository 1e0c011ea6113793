/*
 * Wraps the Baidu SplashAd SDK as a splash loader. loadAd builds request parameters from the
 * screen size, creates the SDK object with a listener and starts loading. The listener turns SDK
 * callbacks into AdListener events and base load-failure calls. When the ad is cached, a bidding
 * source gets its price from the SDK's eCPM level string, and showAd later renders into the
 * container. The bidding outcome goes back to the SDK through reportBiddingFailure on a loss and
 * onAdPresent on display. The baiduSplashAd field is shared by all of these and stays null until
 * loadAd runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

public class BaiduSplashAd extends KsAdLoaderBase {
    /**
     * Created in loadAd; destroy and reportBiddingFailure null-check it because they may run
     * before any load.
     */
    private SplashAd baiduSplashAd;
    public BaiduSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId){
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if(baiduSplashAd != null){
            String levelString = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + levelString);
            // Reports the loss to the SDK using the level string from getEcpmLevel, the same value
            // that was just logged.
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
        // Without a container there is nothing to render into, so the show is recorded as failed
        // and the SDK object is never touched.
        if(adContainer.getContainer() == null){
            LogUtils.loge(logTag, StringResolver.resolve(""));
            recordShowFailure(StringResolver.resolve(""));
            return;
        }
        // Assumes loadAd has already created baiduSplashAd, since there is no null check here.
        baiduSplashAd.show(adContainer.getContainer());
    }

    @Override
    protected void loadAd() {
        // Uses the screen size in dp from the current configuration, not pixels; a 360x800 dp
        // screen requests width 360 and height 800.
        RequestParameters.Builder requestBuilder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                .addExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        // Built with the application context rather than the passed context; the anonymous
        // listener reads baiduSplashAd through the field, so the SDK object is assigned before any
        // callback uses it.
        baiduSplashAd = new SplashAd(context.getApplicationContext(), codeId, requestBuilder.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + message);

                // Every SDK failure reports the message first and then calls onLoadFailed on the
                // base.
                notifyLoadFailed(message);
                onLoadFailed();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Bidding success is reported at display time, passing the ad's own eCPM level as
                // the price.
                if(baiduSplashAd != null) {
                    LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + baiduSplashAd.getECPMLevel());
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
                // Only bidding sources turn the SDK's level string into a numeric price with
                // parseEcpm; other sources skip setEcpm.
                if(isBiddingSource()){
                    double price = parseEcpm(baiduSplashAd.getECPMLevel());
                    setEcpm(price);
                }
                // Load success is signalled here on cache success, while onADLoaded above does
                // nothing.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        baiduSplashAd.load();
    }

}
