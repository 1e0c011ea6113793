/*
 * Picks the AdLoader class for one ad position using two keys, like the other factory but with
 * thirteen cases. The source's type string must equal the StringResolver result, and then the
 * item's integer ad type selects the class. All thirteen classes share the same six-argument
 * constructor. Any other type string, a null item, or an ad type outside 1 to 13 makes the method
 * return null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

public class AdLoaderFactory4 {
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
            // Without an item, adType stays -1, which no case handles.
            adType = item.getAdType();
        }
        // Only one source type is served here; anything else leaves loader null.
        if (sourceType.equals(StringResolver.resolve(""))) {
                // The numbering is positional, and several numbers lead to similar classes. For
                // example, 10 builds a TtFullScreenVideoAdLoader, 12 a FullScreenVideoAd2 and 13 a
                // FullScreenVideoAdapter. The configured adType must match exactly the class
                // wanted.
                switch (adType){
                    case 1:
                        loader = new FeedAdAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 2:
                        loader = new NativeAdProvider(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 3:
                        loader = new SplashAdProvider(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 4:
                        loader = new TTNativeExpressAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 5:
                        loader = new ToutiaoDrawAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 6:
                        loader = new ToutiaoExpressFeedLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 7:
                        loader = new ToutiaoExpressViewAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 8:
                        loader = new ToutiaoNativeAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 9:
                        loader = new ToutiaoNativeExpressAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 10:
                        loader = new TtFullScreenVideoAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 11:
                        loader = new TtRewardVideoAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 12:
                        loader = new FullScreenVideoAd2(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 13:
                        loader = new FullScreenVideoAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    // Unknown ad types, such as 0 or 14, end here and produce null.
                    default:
                        break;
                }
        }
        return loader;
    }
}
