/*
 * Adapts the GDT UnifiedInterstitialAD to the RewardVideoAdLoader base. loadAd requires an
 * activity, builds the SDK object with or without a bid token and starts loading. Its listener
 * forwards receive, failure, exposure, click and close events to the AdListener. On receive, the
 * SDK's eCPM and level go to applyBidPrice and loadSucceeded is set. Win and loss results go back
 * to the SDK, and getAdInfo pulls the raw ad response JSON out of the SDK object through a chain
 * of reflected fields. The interstitialAd field stays null until loadAd creates it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd2 extends RewardVideoAdLoader {
    /**
     * Null until loadAd gets past the activity check; the methods that use it null-check it,
     * except getAdInfo.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId){
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    public boolean supportsVideo(){
        return true;
    }

    /**
     * A muteMode of 0 keeps the SDK defaults, 1 mutes both autoplay and the detail page, and any
     * other non-zero value unmutes both; for example, 2 gives detail false.
     */
    private void applyVideoOption() {
        if(interstitialAd != null){
            if(muteMode != 0){
                boolean detail = muteMode == 1;
                VideoOption vo = new VideoOption.Builder()
                        .setAutoPlayMuted(detail)
                        .setDetailPageMuted(detail)
                        .build();
                interstitialAd.setVideoOption(vo);
            }
        }
    }

    @Override
    protected void notifyRewardReady() {
        if(interstitialAd != null){
            // Sends the base's winPrice to the SDK as the win notice.
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy(){
        super.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        //直接使用反射获取原始的广告返回内容
        Class clazz = interstitialAd.getClass().getSuperclass().getSuperclass();
        Object object = ReflectUtils.getFieldValue(interstitialAd, clazz, StringResolver.resolve(""));
        Class responseClass = object.getClass();
        object = ReflectUtils.getFieldValue(object, responseClass, StringResolver.resolve(""));
        responseClass = object.getClass();
        object = ReflectUtils.getFieldValue(object, responseClass, StringResolver.resolve(""));
        responseClass = object.getClass();
        object = ReflectUtils.getFieldValue(object, responseClass, StringResolver.resolve(""));
        responseClass = object.getClass();
        object = ReflectUtils.getFieldValue(object, responseClass, StringResolver.resolve(""));

        responseClass = object.getClass();
        object = ReflectUtils.getFieldValue(object, responseClass, StringResolver.resolve(""));
        clazz = object.getClass().getSuperclass();
        JSONObject response = (JSONObject) ReflectUtils.getFieldValue(object, clazz, StringResolver.resolve(""));
        return  response;
    }

    @Override
    protected void showAd(Activity activity) {
        if(interstitialAd != null){
            // Video options are applied again just before showing, as well as before loading.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void loadAd() {
        // An interstitial needs an activity, so without one the load fails at once and a debug
        // build also shows a toast.
        if(activity == null){
            String msg = StringResolver.resolve("");
            LogUtils.logi(logTag, msg);
            onLoadFailed();
            notifyLoadFailed(msg);
            if (AdCore.isDebug()) {
                Toast.makeText(context, StringResolver.resolve("") +getSourceName() + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener sdkListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // Price and level are read as soon as the ad arrives, before listeners are told it
                // loaded.
                int minPrice = interstitialAd.getECPM();
                String level = interstitialAd.getECPMLevel();
                applyBidPrice(minPrice, level);
                loadSucceeded = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, StringResolver.resolve("") + adError.getErrorMsg());
                sendReport("", 0, 3);
                onLoadFailed();
                // The failure text joins the SDK error code and message.
                notifyLoadFailed(adError.getErrorCode()+StringResolver.resolve("") + adError.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

        };

        // Chooses the plain constructor when there is no bid token and the token-taking
        // constructor otherwise.
        if(TextUtils.isEmpty(bidToken)){
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, sdkListener);
        }else{
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, sdkListener, null, bidToken);
        }
        // The video option is set before loadAD so it is in place for the load.
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    protected void reportBidResult(String winnerSource, int price){
        if(interstitialAd != null){
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + winnerSource+StringResolver.resolve("")+price);
            // Reports the loss to the SDK with the winning price and the winner's source.
            interstitialAd.sendLossNotification(price, 1, winnerSource);
        }
    }
}
