/*
 * Ad source that marks itself initialized as soon as it is constructed, does nothing on init,
 * allows caching for every ad type and reports no type as video.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;

public class DefaultAdSource extends AdSource {

    public DefaultAdSource() {
        initSucceed();
    }

    @Override
    public void init(Context context, AdConfig initParams) {

    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }

    @Override
    public String getSourceType() {
        return StringResolver.resolve("");
    }

    @Override
    public boolean isVideoAd(int adType) {
        return false;
    }
}
