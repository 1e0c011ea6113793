/*
 * Loads one express draw-feed ad through the com.bytedance.sdk.openadsdk SDK. The slot is sized to
 * the container once it has been laid out, or to the app screen before that, and it carries the
 * admMarkup bid when one is present. getS2sPlacementId uses the same slot builder to ask the ad
 * manager for a bidding token. After loading, the ad is rendered, and only a successful render
 * raises onAdLoaded. showAd then attaches the rendered view to the container, and destroy releases
 * the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoExpressFeedLoader extends S2sBidAdLoader {

    /**
     * Holds the first ad of the latest load; destroy clears it.
     */
    TTNativeExpressAd expressAd;

    public ToutiaoExpressFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }


    /**
     * Both sizes start as the app screen size in pixels, and the container's size replaces them
     * only when width and height are both positive. A container that has not been laid out reports
     * 0, so the screen size is kept.
     */
    private AdSlot buildExpressFeedAdSlot() {
        int screenWidthDp = ScreenUtils.getAppScreenWidth();
        int screenHeightDp = ScreenUtils.getAppScreenHeight();
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup containerView = adContainer.getContainer();
            int width = containerView.getWidth();
            int height = containerView.getHeight();
            if (width > 0 && height > 0) {
                screenWidthDp = width;
                screenHeightDp = height;
            }
        }
        // The express view size is converted to dp with px2dp, while the image size stays in
        // pixels; exactly one ad is requested.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidthDp), SizeUtils.px2dp(screenHeightDp))
                .setImageAcceptedSize(screenWidthDp, screenHeightDp)
                .setOrientation(1);
        // withBid is added only for a non-empty admMarkup, so the same builder serves both the
        // token request and a plain load.
        if (!TextUtils.isEmpty(admMarkup)) {
            adSlotBuilder.withBid(admMarkup);
        }
        // applyAdSlotExtras runs after the fields above, so it can change any of them before
        // build.
        applyAdSlotExtras(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();
        return adSlot;
    }

    @Override
    protected String getS2sPlacementId() {
        // Each call builds a fresh slot for the token, with the current container size and markup.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressFeedAdSlot(), true, 9);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        Field bridge = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringResolver.resolve(""));
        bridge.setAccessible(true);
        Object bridgeObj = bridge.get(expressAd);
        Method adInfo = bridgeObj.getClass().getDeclaredMethod(StringResolver.resolve(""));
        JSONObject json = (JSONObject) adInfo.invoke(bridgeObj);
        return json;
    }

    @Override
    protected void showAd(Activity activity) {
        // The view is added only when it has no parent yet, so a repeated showAd does not add it
        // twice. A missing container skips the add without reporting a show failure.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (adContainer != null && adContainer.getContainer() != null) {
                View adView = expressAd.getExpressAdView();
                adContainer.getContainer().addView(adView);
            }
        }
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildExpressFeedAdSlot();
        // Uses the draw-feed load call with the slot built above.
        createAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);
                notifyLoadFailed(code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the load as failed, with no ad stored.
                if (list == null || list.size() == 0) {
                    onLoadFailed();
                    return;
                }
                expressAd = list.get(0);
                // Statistics ids come from the media extra info before the listeners are set.
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // Download events go to an AdDownloadListener bound to this loader.
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoExpressFeedLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        LogUtils.loge(logTag, StringResolver.resolve("") + message);
                        // A render failure ends the load as failed: onLoadFailed runs, then
                        // notifyLoadFailed receives the code and message.
                        onLoadFailed();
                        notifyLoadFailed(code + StringResolver.resolve("") + message);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The load is reported only here, once rendering has succeeded.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // The result of the render comes back through onRenderSuccess or onRenderFail
                // above.
                expressAd.render();
            }
        });
    }

}
