/*
 * Adapts the GDT SplashAD to the RewardVideoAdLoader base as a bidding-capable splash that fetches
 * first and shows later. loadAd creates the SDK object, with a bid token if present, and calls
 * fetchAdOnly. onADLoaded applies the bid price and sets loaded, which later decides whether
 * onNoAD counts as a show failure or a load failure. showAd renders only when the container is
 * attached to a window and the activity is not finishing. onADTick raises onVideoFinish once near
 * the end of the countdown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtSplashAd extends RewardVideoAdLoader {
    private SplashAD splashAd;
    /**
     * Set on a successful fetch; it tells onNoAD whether the ad failed during show or during load.
     */
    private boolean loaded = false;
    /**
     * Never reset, so onVideoFinish fires at most once per instance.
     */
    private boolean finishNotified = false;
    public GdtSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId){
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean supportsVideo(){
        return true;
    }

    @Override
    protected void notifyRewardReady() {
        if(splashAd != null){
            splashAd.sendWinNotification(winPrice);
        }
    }


    @Override
    protected void showAd(Activity activity) {
        // Rendering waits for showWhenAttached to confirm the container and activity; otherwise
        // the show is reported as failed.
        showWhenAttached(activity);
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        //直接使用反射获取原始的广告返回内容
        Class clazz = splashAd.getClass().getSuperclass().getSuperclass();
        Object object = ReflectUtils.getFieldValue(splashAd, clazz, StringResolver.resolve(""));
        Class responseClass = object.getClass();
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
    protected void loadAd() {

        SplashADListener sdkListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(logTag,StringResolver.resolve(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Price and level are read and applied before loaded is set and listeners are
                // told.
                int minPrice = splashAd.getECPM();
                String level = splashAd.getECPMLevel();
                applyBidPrice(minPrice, level);
                loaded = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Fires once 900 ms or less remain; with ticks at 1900 and 900, the 900 tick
                // triggers it and later ticks are skipped by finishNotified.
                if(millisUntilFinished <= 900){
                    if(adListener != null && !finishNotified) {
                        LogUtils.logi(logTag, StringResolver.resolve("") + millisUntilFinished);
                        adListener.onVideoFinish();
                        finishNotified = true;
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Falls back to code 500 and an empty message when the SDK passes no error object.
                int errCode = 500;
                String errMsg = "";
                if(adError != null){
                    errCode = adError.getErrorCode();
                    errMsg = adError.getErrorMsg();
                }
                LogUtils.loge(logTag, StringResolver.resolve("") + errCode + StringResolver.resolve("") + errMsg);
                loadSucceeded = false;
                // After a successful fetch, a later onNoAD is a show failure; before it, onNoAD is
                // a load failure and gets the report and load-failure calls.
                if (loaded) {
                    notifyShowFailed(errCode, errMsg);
                    recordShowFailure(errCode + StringResolver.resolve("") + errMsg);
                } else {
                    sendReport("", 0, 3);
                    notifyLoadFailed(errCode + StringResolver.resolve("") + errMsg);
                    onLoadFailed();
                }
            }
        };
        if(TextUtils.isEmpty(bidToken)){
            // The fixed 5000 is passed to the SDK constructor along with the listener; a bid token
            // selects the other constructor.
            splashAd = new SplashAD(context, codeId, sdkListener, 5000);
        }else {
            splashAd = new SplashAD(context, codeId, sdkListener, 5000, bidToken);
        }
        // Only fetches; rendering happens later in showWhenAttached.
        splashAd.fetchAdOnly();
    }

    private void showWhenAttached(Activity activity) {

        boolean hasContainerView = (adContainer != null && adContainer.getContainer() != null);
        boolean hasActivity = activity != null && !activity.isFinishing();
        // All three conditions must hold, and the short-circuit avoids calling getContainer on a
        // null container.
        boolean isAttached = hasContainerView && adContainer.getContainer().isAttachedToWindow() && hasActivity;
        LogUtils.logi(logTag, StringResolver.resolve("") + isAttached);
        if(isAttached) {
            splashAd.showAd(adContainer.getContainer());
        }else{
            LogUtils.loge(null, StringResolver.resolve(""));
            // Uses -500 as this class's own code for a container that is not attached or an
            // activity that is missing or finishing.
            notifyShowFailed(-500,StringResolver.resolve(""));
            recordShowFailure(StringResolver.resolve(""));
        }
    }

    @Override
    protected void reportBidResult(String winnerSource, int price){
        if(splashAd != null){
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + winnerSource+StringResolver.resolve("")+price);
            // Reports the loss to the SDK with the winning price and the winner's source.
            splashAd.sendLossNotification(price, 1, winnerSource);
        }
    }
}
