/*
 * Loads one native ad through the ByteDance open ad SDK for a placement that may take part in
 * server-to-server bidding. One slot builder serves both the bidding token request and the actual
 * load, and it adds the bid markup when admMarkup is present. On success the raw TTNativeAd is
 * kept for destroy and getAdInfo. An adapter around it becomes the base class's nativeAd, which
 * showNativeAd uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAdLoader extends S2sBidAdLoader {

    /**
     * Hides the inherited nativeAd field: this one holds the raw SDK object, while the inherited
     * one holds its NativeAdAdapter.
     */
    private TTNativeAd nativeAd;

    public ToutiaoNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }


    private AdSlot buildNativeAdSlot() {
        // Requests one ad with an accepted image size of 600x257 and native type 1, with deep
        // links allowed.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // Without markup the slot is a plain request; with markup the load redeems the bid through
        // withBid.
        if (!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        AdSlot adSlot = builder
                .build();
        return adSlot;
    }

    @Override
    protected String getS2sPlacementId() {
        // The token is built from the same slot shape as the load, so both describe the same
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(),false, 1);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable{
        // Reads a declared field of the direct superclass of the ad's runtime class, then calls a
        // declared no-arg method on that field's value. A loaded ad is required because nativeAd
        // is dereferenced. Any missing member or null value surfaces as an exception thrown to the
        // caller.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringResolver.resolve(""));
        field.setAccessible(true);
        Object fieldValue = field.get(nativeAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringResolver.resolve(""));
        return  (JSONObject) method.invoke(fieldValue);
    }

    @Override
    protected void showAd(Activity activity) {
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildNativeAdSlot();
        createAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadFailed();
                ToutiaoNativeAdLoader.this.notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is used, and its media extra info goes to
                    // applyStatisticsIds before the listener hears of the load.
                    nativeAd = list.get(0);
                    applyStatisticsIds(nativeAd.getMediaExtraInfo());
                    // The super prefix is needed because the local field of the same name hides
                    // the inherited one.
                    ToutiaoNativeAdLoader.super.nativeAd = new NativeAdAdapter(nativeAd, ToutiaoNativeAdLoader.this.adListener, ToutiaoNativeAdLoader.this);
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    if (ToutiaoNativeAdLoader.this.adListener != null) {
                        ToutiaoNativeAdLoader.this.adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }
            }
        });
    }
}
