/*
 * Loads a draw-feed video ad from the SDK for server-to-server bidding and shows it through the
 * framework's native-ad rendering. getS2sPlacementId returns the SDK's bidding token for a slot
 * built the same way as the one loadAd requests. A successful load keeps the first ad, wraps it in
 * NativeAdAdapter as nativeAd and signals onAdLoaded. decorateView replaces the renderer with a
 * NativeAdStyleView over the caller's container, carrying any button colours. It skips the
 * replacement when a NativeAdStyleView is already in use or when no container exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoDrawAd extends S2sBidAdLoader {
    private TTDrawFeedAd drawFeedAd;
    public ToutiaoDrawAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context,adSource,positionConfigItem,adListener,adContainer,positionId);
    }

    @Override
    protected String getS2sPlacementId() {
        // The token comes from a freshly built slot, not the one loadAd uses later.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),false,9);
    }

    @Override
    public void destroy() {
        // Unlike the interstitial loader, this releases the SDK ad before the base teardown.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    // Reads a JSON object held inside the SDK's ad instance via reflection
    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // Reads a declared field from the ad's grandparent class, then calls a no-argument
        // declared method on the value's own class. Any reflection failure or a non-JSON result
        // propagates to the caller.
        String fieldName = StringResolver.resolve("");
        Field f = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
        f.setAccessible(true);
        Object fieldValue = f.get(drawFeedAd);
        Class<?> valueClass = fieldValue.getClass();
        String methodName = StringResolver.resolve("");
        Method jsonMethod = valueClass.getDeclaredMethod(methodName);
        Object json = jsonMethod.invoke(fieldValue);
        return (JSONObject)json;
    }

    @Override
    protected void showAd(Activity activity) {
        // Nothing is shown before a successful load. The activity is optional and is passed on
        // only for app downloads.
        if (drawFeedAd == null) return;
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        showNativeAd();
    }

    @Override
    protected AdRenderer decorateView(AdRenderer baseAdRender) {
        // The base decoration is applied first, and a renderer that is already NativeAdStyleView
        // is kept as it is.
        baseAdRender = super.decorateView(baseAdRender);
        if (baseAdRender instanceof NativeAdStyleView) {
            return baseAdRender;
        }
        ViewGroup parentView = adContainer == null ? null : adContainer.getContainer();
        if (parentView == null) {
            return baseAdRender;
        }
        NativeAdStyleView nativeAdRender = new NativeAdStyleView(context,parentView);
        // The colours go through setGradientColors, so a single colour becomes a flat fill and an
        // empty array is ignored.
        if (adContainer.getButtonColors() != null) {
            nativeAdRender.setGradientColors(adContainer.getButtonColors());
        }
        int textColor;
        // A text colour of 0 keeps the style view's default.
        if ((textColor = adContainer.getButtonTextColor()) != 0) {
            nativeAdRender.setTextColor(textColor);
        }
        return nativeAdRender;
    }

    @Override
    protected void loadAd() {
        createAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list !=null && !list.isEmpty()) {
                    // Only the first ad is used; any further ads in the list are ignored.
                    drawFeedAd = list.get(0);
                    // Statistics ids are taken from the ad's extra info before the adapter is
                    // built.
                    applyStatisticsIds(drawFeedAd.getMediaExtraInfo());
                    drawFeedAd.setCanInterruptVideoPlay(true);
                    nativeAd = new NativeAdAdapter(drawFeedAd,adListener, ToutiaoDrawAd.this);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An empty or null list counts as a load failure, with a fixed message.
                    onLoadFailed();
                    String drawErrorMsg = StringResolver.resolve("");
                    notifyLoadFailed(drawErrorMsg);
                }
            }

            @Override
            public void onError(int code, String message) {
                onLoadFailed();
                // The failure passed on combines the code and message; the logged line carries
                // neither.
                String rewardErrorMsg = code + StringResolver.resolve("") + message;
                notifyLoadFailed(rewardErrorMsg);
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }
        });

    }
}
