/*
 * Picks the concrete ad loader for one ad source and one position item. The loader is chosen only
 * when the source's type equals a resolved source name; the item's ad type, from 2 to 14, then
 * selects the loader class. Every loader gets the same six arguments unchanged: context, source,
 * item, listener, container parameters and position id. Any other source type or ad type returns
 * null, so callers must check the result before loading or showing.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;

public class AdLoaderFactory {
    /**
     * Returns null for a null source, a non-matching source type, a null item or an ad type
     * outside 2 to 14.
     */
    public static AdLoader createLoader(final Context context, final AdSource source, final PositionConfigBean.PositionConfigItem item,
                                        final AdListener listener, final AdContainerParams containerWrapper, final String posId) {
        AdLoader loader = null;
        // A -1 ad type means no item was given; it reaches the default branch and yields null.
        int adType = -1;
        // Starting from an empty string lets the equals call below run even when the source is
        // null.
        String sourceType = "";
        if(source != null){
            sourceType = source.getSourceType();
        }
        if(item != null){
            adType = item.getAdType();
        }
        if (sourceType.equals(StringResolver.resolve(""))) {
                switch (adType){
                    case 2:
                        loader = new BaiduFeedAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 3:
                        loader = new BaiduNativeAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 4:
                        loader = new BaiduNativeFeedLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 5:
                        loader = new BaiduRewardVideoAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 6:
                        loader = new BaiduSplashAd(context,source,item,listener,containerWrapper,posId);
                        break;
                    // Type 7 builds the same loader class as type 3.
                    case 7:
                        loader = new BaiduNativeAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 8:
                        loader = new NativeFeedAdProvider(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 9:
                        loader = new BaiduExpressFeedLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 10:
                        loader = new ExpressInterstitialAdapter(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 11:
                        loader = new RewardVideoAdapter2(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 12:
                        loader = new FeedAdAdapter2(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 13:
                        loader = new BaiduFeedAdLoader(context,source,item,listener,containerWrapper,posId);
                        break;
                    case 14:
                        loader = new FullScreenVideoAdProvider(context,source,item,listener,containerWrapper,posId);
                        break;
                    // Unknown ad types leave the loader null.
                    default:
                        break;
                }
        }
        return loader;
    }
}
