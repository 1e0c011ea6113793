/*
 * Picks the adapter that loads a given kind of ad from an ad source and a position config item, or
 * returns null when nothing matches. createLoader is the only entry point. It passes all six
 * arguments unchanged to the chosen adapter's constructor, so the adapter holds the context,
 * listener and container, not the factory.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

public class AdLoaderFactory3 {
    /**
     * A null source becomes an empty type and a null item becomes type -1, so either one falls
     * through to null instead of throwing.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, AdListener listener, AdContainerParams containerWrapper, String posId) {
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;
        // Only one source type is handled here; any other source returns null without looking at
        // the ad type.
        if(sourceType.equals(StringResolver.resolve("anVg"))) {
            // Several ad types share an adapter: 3, 12 and 13 give a RewardVideoAdapter, 9, 11 and
            // 23 give a NativeUnifiedAdapter, and 6 and 8 give a GdtInterstitialAd2. For example,
            // adType 11 yields a NativeUnifiedAdapter.
            switch (adType) {

                case 3:
                    return new RewardVideoAdapter(context, source, item, listener, containerWrapper, posId);

                case 22:
                    return new BannerAdapter(context, source, item, listener, containerWrapper, posId);

                case 23:
                    return new NativeUnifiedAdapter(context, source, item, listener, containerWrapper, posId);

                case 6:
                    return new GdtInterstitialAd2(context, source, item, listener, containerWrapper, posId);

                case 7:
                    return new GdtSplashAd(context, source, item, listener, containerWrapper, posId);

                case 8:
                    return new GdtInterstitialAd2(context, source, item, listener, containerWrapper, posId);

                case 9:
                    return new NativeUnifiedAdapter(context, source, item, listener, containerWrapper, posId);

                case 10:
                    return new GdtRewardAd(context, source, item, listener, containerWrapper, posId);

                case 11:
                    return new NativeUnifiedAdapter(context, source, item, listener, containerWrapper, posId);

                case 12:
                    return new RewardVideoAdapter(context, source, item, listener, containerWrapper, posId);

                case 13:
                    return new RewardVideoAdapter(context, source, item, listener, containerWrapper, posId);
            }
        }
        // Reached for an unmatched source type or for an ad type outside the listed cases, such as
        // -1 from a null item, so callers must handle null.
        return null;
    }

}
