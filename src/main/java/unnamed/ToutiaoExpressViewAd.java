/*
 * Loads and shows one Toutiao native express ad inside the caller's container, with
 * server-to-server bidding support. buildExpressSlot sizes the request from the container's usable
 * width and attaches any bid markup, so the bidding token query and the real load use the same
 * slot. loadAd stores the returned ad and its interaction listener, then renders. onRenderSuccess
 * keeps the rendered view and its pixel size, and only then reports the ad as loaded. showAd
 * reattaches the listeners, wires the dislike callback and adds the view, centred, to a wrapper
 * inside the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoExpressViewAd extends S2sBidAdLoader {
    /**
     * Set from the first ad of a successful load and cleared by destroy.
     */
    private TTNativeExpressAd        expressAd;
    /**
     * Created during the load and set again in showAd, so showing uses the same callbacks as
     * rendering.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;
    /**
     * The rendered view from onRenderSuccess, added to the container by showAd.
     */
    private View                     expressView;

    /**
     * Rendered size in pixels, converted from the dp values given on render success. Both stay 0
     * until then, and showAd then adds the view without a fixed size.
     */
    private int expressWidth;
    private int expressHeight;
    public ToutiaoExpressViewAd( Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                                 AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    private AdSlot buildExpressSlot() {
        // Width in dp used when the container is missing or not yet laid out.
        int expectWidth = 320;  // 默认宽度
        if (adContainer != null && adContainer.getContainer() != null){
            // Usable width is the container's pixel width less its horizontal padding. For
            // example, 1080 px with 24 px padding on each side gives 1032 px, which px2dp converts
            // to dp for the SDK. A width of 0 before layout keeps the default.
            int w = adContainer.getContainer().getWidth() - adContainer.getContainer().getPaddingLeft() - adContainer.getContainer().getPaddingRight();
            if (w > 0){
                expectWidth = SizeUtils.px2dp(w);
            }
        }
        // One ad is requested and deep links are allowed. Only the width is set for the express
        // view.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectWidth, 0)
                .setImageAcceptedSize(640, 320);
        // The bid markup is attached only when a server-side bid supplied one. A plain load builds
        // the same slot without it.
        if (!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    @Override
    protected String getS2sPlacementId() {
        // Building the slot here reads the container width, so the token request and a later load
        // describe the same size as long as the container has not changed.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressSlot(), true,
                5);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is destroyed and its reference cleared.
        // expressView and the size fields are left as they are.
        super.destroy();
        if ( expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

    }

    @Override
    protected void showAd(Activity activity){
        // A null activity stops the show, since the dislike callback and the wrapper layout both
        // need it.
        if (activity == null){
            LogUtils.loge(logTag, StringResolver.resolve(""));
            return;
        }
        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Picking a dislike reason removes the ad view from its parent and reports the
                    // ad as closed.
                    if (expressAd != null){
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null){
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
        }

        // The view is added only when it has no parent yet and a container exists, so repeated
        // shows do not add it twice.
        if (expressView!=null && expressView.getParent() == null && adContainer !=null && adContainer.getContainer() !=null) {
            ViewGroup parent = adContainer.getContainer();
            //让广告view 居中
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout bannerWrapper = new FrameLayout(activity);
            containerParams.gravity = Gravity.CENTER;
            // A full-width, wrap-content wrapper is added to the container with centre gravity,
            // and the ad view sits inside it.
            parent.addView(bannerWrapper, containerParams);

            // With a known render size, the view gets exactly that pixel size; otherwise it is
            // added with default layout params.
            if (expressWidth >0 && expressHeight > 0){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                params.gravity = Gravity.CENTER;
                bannerWrapper.addView(expressView, params);
            }else{
                bannerWrapper.addView(expressView);
            }
        }


    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {

        // Returns null before a load, or after destroy has cleared the ad.
        if (expressAd == null){
            return null;
        }
        // 通过反射读取广告对象内部的原始数据
        Field declaredField = expressAd.getClass().getDeclaredField(StringResolver.resolve(""));
        declaredField.setAccessible(true);

        Object innerAd = declaredField.get(expressAd);
        Method func = innerAd.getClass().getDeclaredMethod(StringResolver.resolve(""));

        return (JSONObject) func.invoke(innerAd);

    }

    @Override
    protected void loadAd(){

        AdSlot adSlot = buildExpressSlot();

        TTAdNative adNative = createAdNative();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorInfo = code + StringResolver.resolve("") + message;
                notifyLoadFailed(errorInfo);
                LogUtils.loge(logTag, StringResolver.resolve("") + code + StringResolver.resolve("") + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty result calls onLoadFailed without notifyLoadFailed, unlike the
                // error and render-failure paths.
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed();
                    return;
                }
                LogUtils.logi(logTag, StringResolver.resolve(""));
                expressAd = ads.get(0);
                // Statistics ids are taken from the ad's media extra info before rendering starts.
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoExpressViewAd.this));
                expressListener =        new TTNativeExpressAd.ExpressAdInteractionListener()  {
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
                        String errorInfo = code + StringResolver.resolve("") + message;
                        notifyLoadFailed(errorInfo);
                        // A render failure after a successful load is still handled as a load
                        // failure, with code and message as the error text.
                        onLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressView = view;
                        // The SDK gives the render size in dp, and it is stored in pixels for the
                        // layout params in showAd. For example, 360 by 300 dp becomes 1080 by 900
                        // px at a density of 3.
                        expressWidth = SizeUtils.dp2px(width);
                        expressHeight = SizeUtils.dp2px(height);
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            // Loaded is reported here, not in onNativeExpressAdLoad, so listeners
                            // learn of the ad only once a view exists to show.
                            adListener.onAdLoaded();
                        }
                    }
                };

                expressAd.setExpressInteractionListener(expressListener);
                // Rendering starts at once, and its result arrives through the listener set just
                // above.
                expressAd.render();
            }
        });
    }
}
