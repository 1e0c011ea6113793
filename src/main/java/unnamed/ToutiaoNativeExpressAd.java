/*
 * Loads and shows one Toutiao interaction express ad, which the SDK shows itself over the given
 * activity, with server-to-server bidding support. The requested express size uses a fixed width
 * of 350 and a height derived from the position's ad style, read in the constructor. loadAd keeps
 * the first returned ad, builds the interaction listener and renders. Render success reports the
 * ad as loaded, and showAd reattaches the listeners before asking the SDK to show it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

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

public class ToutiaoNativeExpressAd extends S2sBidAdLoader {
    private TTNativeExpressAd  expressAd;
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * Ad style from the position config, fixed at construction. It picks the height ratio in
     * calcExpressHeight.
     */
    private int adStyle;

    public ToutiaoNativeExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                                  AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        adStyle = positionConfigItem.getAdStyle();

    }

    /**
     * Style 52 gives a square, 53 a 2:3 portrait and 54 a 3:2 landscape size; any other style
     * returns 0. Integer division runs first, so with width 350, style 53 gives 350/2*3 = 525 and
     * style 54 gives 350/3*2 = 232.
     */
    private int calcExpressHeight(int expectedWidth) {
        // 根据广告样式动态计算期望的广告高度
        if(adStyle == 52) {
            return expectedWidth;
        } else if(adStyle == 53) {
            return expectedWidth/2 * 3;
        } else if(adStyle == 54) {
            return expectedWidth / 3 * 2;
        }
        return 0;
    }
    
    private AdSlot buildExpressAdSlot() {
        int expectedWidth = 350;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectedWidth, calcExpressHeight(expectedWidth))
                .setImageAcceptedSize(640, 320);
        // The bid markup, when present, ties this load to the server-side bid that was won.
        if (!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    @Override
    protected String getS2sPlacementId() {
        // The token request builds the same slot as the load, so both carry the same size and
        // style.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressAdSlot(), true,
                2);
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
    protected void showAd(Activity activity){

        // Shows nothing before a load, after destroy, or without an activity. The SDK presents the
        // ad itself, so no container is used.
        if( expressAd != null && activity != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // 通过反射读取广告对象内部的原始数据
        Field declaredField = expressAd.getClass().getDeclaredField(StringResolver.resolve(""));
        declaredField.setAccessible(true);
        
        Object innerAd = declaredField.get(expressAd);
        Method func = innerAd.getClass().getDeclaredMethod(StringResolver.resolve(""));
        
        return (JSONObject) func.invoke(innerAd);

    }

    @Override
    protected void loadAd(){

        AdSlot adSlot = buildExpressAdSlot();

        TTAdNative adNative = createAdNative();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);

                notifyLoadFailed(code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result calls onLoadFailed without error text.
                if (ads == null || ads.size() == 0) {
                    onLoadFailed();
                    return;
                }

                expressAd = ads.get(0);
                // Statistics ids are taken from the ad's media extra info as soon as it arrives.
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoNativeExpressAd.this));

                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        // Dismissal of the SDK-shown ad is reported as a close.
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        LogUtils.loge(logTag, StringResolver.resolve("") + message);
                        // Here only onLoadFailed runs; no error text goes to notifyLoadFailed,
                        // unlike onError.
                        onLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only after rendering succeeds. The view and size are
                        // not kept, because the SDK shows the ad itself.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering starts right after the listener is set, so its result reaches that
                // listener.
                expressAd.render();
            }
        });

    }

}
