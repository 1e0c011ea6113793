/*
 * Loads one native ad through the bytedance open ad SDK and hands it to the shared loader base.
 * loadAd builds a slot, which can carry a server bid markup, and requests it. On success it keeps
 * the raw SDK ad here and gives the base class a NativeAdAdapter wrapper. showAd calls
 * showNativeAd. getS2sPlacementId builds the same slot to get a bidding token, and getAdInfo reads
 * JSON out of the loaded ad by reflection, so it needs a successful load first.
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

public class NativeAdProvider extends S2sBidAdLoader {
    private TTNativeAd nativeAd;

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // 通过反射读取广告对象内部的 JSON 数据
        String fieldName = StringResolver.resolve("");
        // The field is looked up on the direct superclass of the ad's class. A no-argument method
        // declared on the field value's class is then invoked and its result cast to JSONObject. A
        // missing field or method, a null field value or a non-JSON result throws, and the
        // Throwable signature passes that to the caller.
        Field declaredField = nativeAd.getClass().getSuperclass().getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(nativeAd);
        Class<?> valueClass = fieldValue.getClass();
        String methodName = StringResolver.resolve("");
        Method method = valueClass.getDeclaredMethod(methodName, new Class[]{});
        JSONObject result = (JSONObject) method.invoke(fieldValue);
        return result;
    }

    public NativeAdProvider(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    private AdSlot buildNativeAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        // With a non-empty admMarkup the slot carries it through withBid; an empty or null markup
        // leaves a plain request for codeId.
        if (!TextUtils.isEmpty(admMarkup)) {
            //RTB adm参数
            builder.withBid(admMarkup);
        }
        applyAdSlotExtras(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    @Override
    protected String getS2sPlacementId() {
        return TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(), false, 2);
    }

    @Override
    public void destroy() {
        // Null until a load succeeds, so destroy before a load or after a failed one only runs the
        // base cleanup.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();

    }

    @Override
    protected void showAd(Activity activity) {
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        TTAdNative ttAdNative = createAdNative();

        // 加载广告
        AdSlot adSlot = buildNativeAdSlot();
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {

                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is reported as a load failure; only the first ad is used.
                if (list != null && !list.isEmpty()) {
                    nativeAd = list.get(0);
                    applyStatisticsIds(nativeAd.getMediaExtraInfo());
                    // The base class has its own nativeAd field, shadowed by this one, so super is
                    // needed to store the adapter there without overwriting the raw ad kept here.
                    NativeAdProvider.super.nativeAd = new NativeAdAdapter(nativeAd, adListener, NativeAdProvider.this);
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    notifyLoadFailed(StringResolver.resolve(""));
                }

            }
        });
    }

}
