package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.p;
import com.telmeno.core.adcore.core.r;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd2 extends RewardVideoAdLoader {
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd2(Context ctx, AdSource ruleItem, PositionConfigBean.PositionConfigItem placeConfigItem, r listener, p adContainer, String posId){
        super(ctx, ruleItem, placeConfigItem, listener, adContainer, posId);
    }

    @Override
    public boolean supportsVideo(){
        return true;
    }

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
            interstitialAd.sendWinNotification(verifyCodeTimes);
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
    protected JSONObject getRawResponse() throws Throwable {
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
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void requestAd() {
        if(activity == null){
            String msg = StringResolver.resolve("");
            LogUtils.logi(logTag, msg);
            onLoadFailed();
            recordLoadFailure(msg);
            if (com.telmeno.core.adcore.core.v.N().W0()) {
                Toast.makeText(context, StringResolver.resolve("") +sourceName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                int minPrice = interstitialAd.getECPM();
                String level = interstitialAd.getECPMLevel();
                applyBidPrice(minPrice, level);
                loadSucceeded = true;
                if(listener != null){
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, StringResolver.resolve("") + adError.getErrorMsg());
                sendReport("", 0, 3);
                onLoadFailed();
                recordLoadFailure(adError.getErrorCode()+StringResolver.resolve("") + adError.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(listener != null){
                    listener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if(listener != null){
                    listener.onAdClicked();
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
                if(listener != null){
                    listener.onAdClosed();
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

        if(TextUtils.isEmpty(bidToken)){
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener);
        }else{
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener, null, bidToken);
        }
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    protected void reportBidResult(String winnerSource, int price){
        if(interstitialAd != null){
            LogUtils.logd(logTag, StringResolver.resolve("") + getSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + winnerSource+StringResolver.resolve("")+price);
            interstitialAd.sendLossNotification(price, 1, winnerSource);
        }
    }
}
