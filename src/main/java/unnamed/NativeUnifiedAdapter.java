/*
 * Loads one self-rendered unified native ad from the com.qq.e ad SDK and runs it through the
 * bidding flow of RewardVideoAdLoader. loadAd requests a single ad, keeps the SDK object in this
 * class's nativeAd and wraps it in a GdtNativeAd stored in the parent's nativeAd field. The two
 * fields share a name, so super.nativeAd and this.nativeAd are different objects. Win and loss
 * notices, app info for style-29 views, resume and destroy act on the SDK object, while showing
 * goes through the wrapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通自渲染广告
 */
public class NativeUnifiedAdapter extends RewardVideoAdLoader {

    /**
     * SDK ad object from the last successful load. It is null before a load succeeds, and the null
     * checks below make those methods do nothing in that case.
     */
    private NativeUnifiedADData nativeAd;

    public NativeUnifiedAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    public boolean isServerBidding() {
        return true;
    }

    /**
     * Sends the SDK a win notification at the inherited winPrice.
     */
    @Override
    protected void notifyRewardReady() {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * Copies version, author, privacy link and permissions link from the SDK's app info into the
     * view. Does nothing when no ad is loaded or the ad carries no app info.
     */
    public void fillAppInfo(NativeStyle29View selfRenderView) {
        if (nativeAd != null && nativeAd.getAppMiitInfo() != null) {
            selfRenderView.setVersionName(nativeAd.getAppMiitInfo().getVersionName());
            selfRenderView.setAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
            selfRenderView.setPolicyLink(nativeAd.getAppMiitInfo().getPrivacyAgreement());
            selfRenderView.setPermissionsLink(nativeAd.getAppMiitInfo().getPermissionsUrl());
        }
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list counts as a load failure. Only the first ad is used, which
                // matches loadData(1), and the price is applied before loadSucceeded is set and
                // the listener is told.
                if (list == null || list.isEmpty()) {
                    onLoadFailed();
                } else {
                    nativeAd = list.get(0);
                    applyBidPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
                    NativeUnifiedAdapter.super.nativeAd = new GdtNativeAd(nativeAd, getAppId(), getAdSource().getSourceType(), codeId, adListener);
                    loadSucceeded = true;
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Sends a report, marks the loader failed, and notifies with a message built from
                // the error code and error message.
                sendReport("", 0, 3);
                LogUtils.loge(logTag, StringResolver.resolve("") + adError.getErrorCode() + StringResolver.resolve("") + adError.getErrorMsg());
                onLoadFailed();
                notifyLoadFailed(adError.getErrorCode() + StringResolver.resolve("") + adError.getErrorMsg());
            }
        };
        // A non-empty bidToken selects the constructor that takes it, so the load serves a
        // server-side bid; with no token, a plain request is made.
        NativeUnifiedAD nativeUnifiedAD = TextUtils.isEmpty(bidToken) ? new NativeUnifiedAD(context, codeId, listener) : new NativeUnifiedAD(context, codeId, listener, bidToken);
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // walks the SDK's private fields by reflection down to the bid response JSON
        Object adc = ReflectUtils.getFieldValue(nativeAd, nativeAd.getClass(), StringResolver.resolve(""));
        Object bidResponseO = ReflectUtils.getFieldValue(adc, adc.getClass(), StringResolver.resolve(""));
        return (JSONObject) ReflectUtils.getFieldValue(bidResponseO, bidResponseO.getClass().getSuperclass(), StringResolver.resolve(""));
    }

    @Override
    protected void showAd(Activity activity) {
        if (super.nativeAd != null) {
            super.nativeAd.setAdListener(new AdListenerAdapter(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        showNativeAd();
    }

    @Override
    protected AdRenderer decorateView(AdRenderer render) {
        // Style-29 views get the app info filled in before the parent decorates them.
        if (render instanceof NativeStyle29View) {
            fillAppInfo((NativeStyle29View) render);
        }

        return super.decorateView(render);
    }

    @Override
    protected void reportBidResult(String winnerSource, int winnerPrice) {
        if (nativeAd != null) {
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + winnerSource + StringResolver.resolve("") + winnerPrice);
            nativeAd.sendLossNotification(winnerPrice, 1, winnerSource);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void resumeAd() {
        super.resumeAd();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }
}
