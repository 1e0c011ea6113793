/*
 * Loads and shows one banner view from the ad SDK for a position and takes part in bidding. loadAd
 * builds the view against the current activity, with or without a bid token, and its listener
 * forwards SDK events to adListener and feeds the bid price in. showAd later attaches the view to
 * the container. notifyRewardReady and reportBidResult send win and loss notices through the same
 * view, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.controller.ViewAttachHelper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class BannerAdapter extends RewardVideoAdLoader {

    private UnifiedBannerView bannerView;
    /**
     * Set on the first onNoAD and not cleared in this class, so a load failure is reported at most
     * once per adapter instance.
     */
    private boolean noAdReported;

    public BannerAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                             AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);

    }

    /**
     * Sends the SDK a win notice with winPrice; nothing happens before loadAd has created the
     * view.
     */
    @Override
    protected void notifyRewardReady() {
        if (bannerView != null) {
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtils.logi(null, StringResolver.resolve(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // The parent check keeps a second showAd from adding a view that is already attached,
        // which Android would reject with an exception.
        if (bannerView != null && adContainer != null && adContainer.getContainer() != null
                && bannerView.getParent() == null) {
            adContainer.getContainer().addView(bannerView);
            ViewAttachHelper.attach(adContainer.getContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected void loadAd() {
        // The banner view is built from an Activity, so without one the load fails at once: both
        // failure paths are notified and, in debug builds, a toast is shown.
        if (activity == null) {
            String msg = StringResolver.resolve("");
            LogUtils.logi(logTag, msg);
            onLoadFailed();
            notifyLoadFailed(msg);
            if (AdCore.isDebug()) {
                Toast.makeText(context,StringResolver.resolve("")+
                        getSourceName() +" "+ msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The price is applied before onAdLoaded, so it is recorded before listeners are
                // told of the load.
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
                LogUtils.logi(logTag, StringResolver.resolve("") + adError.getErrorCode());
                if (!noAdReported) {
                    sendReport("", 0, 3);
                    onLoadFailed();
                    notifyLoadFailed(adError.getErrorCode() + StringResolver.resolve("") + adError.getErrorMsg());
                    noAdReported = true;
                }

            }
        };


        // With no bid token a plain load is made; otherwise the token goes to the bidding
        // constructor, with null in the argument before it.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, codeId, bannerAdListener);
        } else {
            bannerView = new UnifiedBannerView(activity, codeId, bannerAdListener, null,
                    bidToken);
        }
        bannerView.setRefresh(0);  // forbidden refresh
        bannerView.loadAD();
    }

    @Override
    protected void reportBidResult(String winnerSourceType, int winnerEcpm) {
        if (bannerView != null) {
            LogUtils.logd(logTag, StringResolver.resolve("")+getAdSource().getSourceType()+
            StringResolver.resolve("")+codeId
                                    +StringResolver.resolve("")+winnerSourceType
                                    +StringResolver.resolve("")+winnerEcpm);
            // Reports the loss with the winner's eCPM and source type and a fixed reason code of
            // 1; it is skipped if no view was created.
            bannerView.sendLossNotification(winnerEcpm, 1, winnerSourceType);
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // Walks a chain of private fields inside the SDK's banner objects, each named through
        // StringResolver; several lookups are made against a superclass or grand-superclass of the
        // object's runtime class rather than the class itself. A missing field throws, and a null
        // link fails at its getClass call, so callers of this Throwable-declaring method must
        // handle both.
        Object f = ReflectUtils.getFieldValue(bannerView, bannerView.getClass(), StringResolver.resolve(""));
        Object e = ReflectUtils.getFieldValue(f, f.getClass().getSuperclass().getSuperclass(), StringResolver.resolve(""));
        Object d = ReflectUtils.getFieldValue(e, e.getClass(), StringResolver.resolve(""));
        Object h = ReflectUtils.getFieldValue(d, d.getClass(), StringResolver.resolve(""));
        Object a = ReflectUtils.getFieldValue(h, h.getClass().getSuperclass(), StringResolver.resolve(""));
        Object d2 = ReflectUtils.getFieldValue(a, a.getClass(), StringResolver.resolve(""));
        Object a2 = ReflectUtils.getFieldValue(d2, d2.getClass(), StringResolver.resolve(""));
        Object d3 = ReflectUtils.getFieldValue(a2, a2.getClass(), StringResolver.resolve(""));
        Object instance = ReflectUtils.getFieldValue(d3, d3.getClass().getSuperclass(), StringResolver.resolve(""));
        JSONObject extraObj = (JSONObject) ReflectUtils.getFieldValue(instance, instance.getClass().getSuperclass(), StringResolver.resolve(""));
        return extraObj;
    }

    @Override
    public boolean isReady() {
        // Always true, whether or not a banner has loaded.
        return true;
    }
}
