/*
 * Loads a banner-style express ad with TTAdSdk as a server-to-server bidding loader.
 * buildExpressBannerAdSlot sizes the slot from the container width and attaches bid markup when
 * there is some. getS2sPlacementId uses that slot to ask the SDK for a bidding token, and loadAd
 * uses it too. The load callback keeps the first ad, installs an interaction listener and renders;
 * a successful render counts as loaded. showAd reinstalls the listeners and adds the ad view to
 * the container, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class TTNativeExpressAdapter extends S2sBidAdLoader{

    private TTNativeExpressAd expressAd;
    /**
     * Passed unchanged to the slot as its accepted express height, beside a width in dp.
     */
    protected int expressHeight = 0;
    /**
     * Built in the load callback and kept so that showAd can install it again on the same ad.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;


    public TTNativeExpressAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);

    }

    private AdSlot buildExpressBannerAdSlot() {
        int bannerWidth = 320; // 宽度 默认值
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup adContainerView = adContainer.getContainer();
            // Usable width is the container width minus start and end padding. A container not yet
            // laid out gives 0 or less, which keeps the 320 default.
            int width = adContainerView.getWidth() - adContainerView.getPaddingStart() - adContainerView.getPaddingEnd();
            if (width > 0) {
                // The slot takes dp, so pixels are converted: 960 px at density 3 gives 320 dp.
                bannerWidth = SizeUtils.px2dp(width);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // Non-empty admMarkup is attached with withBid; a null or empty value leaves a plain
        // request.
        if(!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        return builder.build();

    }

    @Override
    protected String getS2sPlacementId() {
        AdSlot adSlot = buildExpressBannerAdSlot();
        // The token is derived from the same slot that a load would use.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    @Override
    protected void showAd(Activity activity) {
        // Nothing is shown without a loaded ad, and a view that already has a parent is not added
        // again.
        if(expressAd == null || expressAd.getExpressAdView().getParent()!=null)
            return;
        // Without a container no listeners are set and nothing is added.
        if (adContainer != null && adContainer.getContainer() != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // When the user picks a dislike option, the view leaves its parent and the
                    // listener is told the ad closed.
                    if (expressAd != null) {
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
            adContainer.getContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // Reaches the ad's internal data through a private field and a no-argument method on it,
        // both by reflection. Any failure, including a null expressAd, is thrown to the caller.
        Field field = expressAd.getClass().getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        Object fieldValue = field.get(expressAd);
        return (JSONObject) fieldValue.getClass().getDeclaredMethod(StringResolver.resolve("")).invoke(fieldValue);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildExpressBannerAdSlot();
        TTAdNative adNative = createAdNative();
        // The request is asynchronous; results arrive in the listener below.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyLoadFailed(code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result only calls onLoadFailed.
                if (ads == null || ads.size() == 0) {
                    onLoadFailed();
                    return;
                }
                expressAd = ads.get(0);
                // Statistics ids are taken from the ad's media extra info as soon as the ad
                // arrives.
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TTNativeExpressAdapter.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if(adListener!=null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Showing clears the rendering and failed flags.
                        rendering = false;
                        failed = false;
                        if(adListener!=null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure counts as a load failure.
                        onLoadFailed();
                        LogUtils.loge(logTag, StringResolver.resolve(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only after rendering succeeds, not when the ad list
                        // arrives.
                        if(adListener!=null) {
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // Starts the render that ends in onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    @Override
    public void destroy() {
        // After the base cleanup the ad is destroyed and cleared, so later showAd calls return
        // early.
        super.destroy();
        if(expressAd!=null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
