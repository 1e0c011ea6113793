package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.controller.ViewAttachHelper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerCallback;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class BannerAdapter extends RewardVideoAdLoader {

    private UnifiedBannerView bannerView;
    private boolean noAdReported;

    public BannerAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdWorkerCallback adWorkerCallback,
                             AdWorkerParams container, String unitId) {
        super(ctx, adSource, positionConfigItem, adWorkerCallback, container, unitId);

    }

    @Override
    protected void notifyRewardReady() {
        if (bannerView != null) {
            bannerView.sendWinNotification(this.bidPrice);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtils.logi(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void show(Activity context) {
        if (bannerView != null && container != null && container.getBannerContainer() != null
                && bannerView.getParent() == null) {
            container.getBannerContainer().addView(bannerView);
            ViewAttachHelper.attach(container.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected void loadAd() {
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(tag, msg);
            resetLoadState();
            onLoadFailed(msg);
            if (AdCoreManager.instance().isDebugEnabled()) {
                Toast.makeText(context,StringDecoder.decode("")+
                        this.placementName +" "+ msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                applyBidPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(tag, StringDecoder.decode("") + adError.getErrorCode());
                if (!noAdReported) {
                    sendReport("", 0, 3);
                    resetLoadState();
                    onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    noAdReported = true;
                }

            }
        };


        if (TextUtils.isEmpty(extraParam)) {
            bannerView = new UnifiedBannerView(activity, codeId, bannerAdListener);
        } else {
            bannerView = new UnifiedBannerView(activity, codeId, bannerAdListener, null,
                    extraParam);
        }
        bannerView.setRefresh(0);  // forbidden refresh
        bannerView.loadAD();
    }

    @Override
    protected void reportBidResult(String winnerSourceType, int winnerEcpm) {
        if (bannerView != null) {
            LogUtils.logd(tag, StringDecoder.decode("")+getAdSource().getSourceType()+
            StringDecoder.decode("")+codeId
                                    +StringDecoder.decode("")+winnerSourceType
                                    +StringDecoder.decode("")+winnerEcpm);
            bannerView.sendLossNotification(winnerEcpm, 1, winnerSourceType);
        }
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        Object f = ReflectUtils.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(""));
        Object e = ReflectUtils.getFieldValue(f, f.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object d = ReflectUtils.getFieldValue(e, e.getClass(), StringDecoder.decode(""));
        Object h = ReflectUtils.getFieldValue(d, d.getClass(), StringDecoder.decode(""));
        Object a = ReflectUtils.getFieldValue(h, h.getClass().getSuperclass(), StringDecoder.decode(""));
        Object d2 = ReflectUtils.getFieldValue(a, a.getClass(), StringDecoder.decode(""));
        Object a2 = ReflectUtils.getFieldValue(d2, d2.getClass(), StringDecoder.decode(""));
        Object d3 = ReflectUtils.getFieldValue(a2, a2.getClass(), StringDecoder.decode(""));
        Object instance = ReflectUtils.getFieldValue(d3, d3.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject extraObj = (JSONObject) ReflectUtils.getFieldValue(instance, instance.getClass().getSuperclass(), StringDecoder.decode(""));
        return extraObj;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
