/*
 * Picks the AdLoader class for one ad position using two keys. The source's type string must equal
 * the StringResolver result; if it does, the item's integer ad type selects one of eight loader
 * classes. Every class gets the same six constructor arguments. When the type string differs, or
 * the ad type is not 1 to 8, nothing is built and the method returns null, so callers must handle
 * a null loader.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

public class AdLoaderFactory2 {
    public static AdLoader createLoader(final Context context, final AdSource source, final PositionConfigBean.PositionConfigItem item,
                                        final AdListener listener, final AdContainerParams containerWrapper, final String posId) {
        AdLoader loader = null;
        int adType = -1;
        // Starts as a non-null empty string, so a null source cannot make the equals call below
        // throw.
        String sourceType = "";
        if(source != null){
            sourceType = source.getSourceType();
        }
        if(item != null){
            // A null item leaves adType at -1, which matches no case, so the method returns null.
            adType = item.getAdType();
        }
        // Any other source type skips the switch and falls through to the null result.
        if (sourceType.equals(StringResolver.resolve(""))) {
                // The mapping depends only on position. For example, 3 builds a
                // KsFullScreenVideoAdapter and 4 builds a KsFullScreenVideoLoader, so renumbering
                // a case changes which class a configured item receives.
                switch (adType){
                    case 1:
                        loader = new KsDrawAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 2:
                        loader = new KsFeedAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 3:
                        loader = new KsFullScreenVideoAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 4:
                        loader = new KsFullScreenVideoLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 5:
                        loader = new KsNativeAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 6:
                        loader = new KsRewardVideoAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 7:
                        loader = new InterstitialAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 8:
                        loader = new SplashScreenAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    default:
                        break;
                }
        }
        return loader;
    }
}
