package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

public class AdLoaderFactory3 {
    public static AdLoader createLoader(Context mCnotext, AdSource nextAdSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener mConfig, AdContainerParams callback, String adPosId) {
        String adChennal = nextAdSource != null ? nextAdSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if(adChennal.equals(StringResolver.resolve("anVg"))) {
            switch (adType) {

                case 3:
                    return new RewardVideoAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 22:
                    return new BannerAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 23:
                    return new NativeUnifiedAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 6:
                    return new GdtInterstitialAd2(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 7:
                    return new GdtSplashAd(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 8:
                    return new GdtInterstitialAd2(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 9:
                    return new NativeUnifiedAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 10:
                    return new GdtRewardAd(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 11:
                    return new NativeUnifiedAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 12:
                    return new RewardVideoAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);

                case 13:
                    return new RewardVideoAdapter(mCnotext, nextAdSource, positionConfigItem, mConfig, callback, adPosId);
            }
        }
        return null;
    }

}
