/*
 * Requests one feed ad from the ad SDK, wraps it in a NativeAdAdapter and shows it through the
 * base native-ad path. createAdSlot builds the same kind of slot for both the server-to-server bid
 * token and the real load, adding the bid markup when there is one. destroy releases the SDK ad
 * after the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class FeedAdAdapter extends S2sBidAdLoader {


    private TTFeedAd feedAd;
    public FeedAdAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        // Set here so that every slot built by createAdSlot asks for render control.
        supportRenderControl = true;
    }


    /**
     * Asks for a single vertical ad with 640x320 images; the base extras are applied before render
     * control and the bid markup are added.
     */
    private AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(TTAdConstant.VERTICAL);
        applyAdSlotExtras(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        // A non-empty admMarkup is passed to withBid; a null or empty one leaves a normal request.
        if (!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        return builder.build();
    }

    @Override
    protected String getS2sPlacementId() {
        // Builds a fresh slot and asks the SDK manager for a bidding token from it; that token is
        // returned as the placement id.
        String originToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), false, 5);
        return originToken;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            // Nulling the field makes a second destroy skip the SDK call.
            feedAd = null;
        }
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();
        TTAdNative adNativeLoader = createAdNative();
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.logi(logTag, StringResolver.resolve("") + positionId
                        +StringResolver.resolve("") + codeId +StringResolver.resolve("") + code +StringResolver.resolve("") + message);
                onLoadFailed();
                notifyLoadFailed(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                LogUtils.logi(logTag, StringResolver.resolve("") + positionId +StringResolver.resolve("") + codeId);
                // A null or empty list only calls onLoadFailed. Otherwise the first ad is kept and
                // wrapped with this adapter as owner, and its extra info feeds the statistics ids
                // before the listener is told.
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed();
                } else {
                    feedAd = ads.get(0);
                    FeedAdAdapter.this.nativeAd = new NativeAdAdapter(feedAd, adListener, FeedAdAdapter.this);
                    applyStatisticsIds(ads.get(0).getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        showNativeAd();
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable{
        // Reads a private field declared on the grandparent of the ad's runtime class, then
        // invokes a no-argument method on that field's value to get its JSON extra; both names
        // come from StringResolver. Throws if feedAd is null or either member is absent.
        Class<?> parentClass = feedAd.getClass().getSuperclass();
        Class<?> grandparentClass = parentClass.getSuperclass();
        Field managerField = grandparentClass.getDeclaredField(StringResolver.resolve(""));
        managerField.setAccessible(true);
        Object coreManager = managerField.get(feedAd);
        Class cls = coreManager.getClass();
        Method getExtra = cls.getDeclaredMethod(StringResolver.resolve(""), new Class[0]);
        JSONObject extraObj = (JSONObject) getExtra.invoke(coreManager);
        return extraObj;
    }


}
