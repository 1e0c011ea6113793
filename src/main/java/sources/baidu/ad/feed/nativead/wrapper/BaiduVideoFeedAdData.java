/*
 * Adds no behaviour of its own. The constructor passes the context, the native response and the
 * listener straight to BaiduNativeAd. The type only marks the ad as a video.
 */
package sources.baidu.ad.feed.nativead.wrapper;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;

/**
 * A Baidu native video ad for the templates; its video is fetched by the loader before it shows.
 */
public class BaiduVideoFeedAdData extends BaiduNativeAd {

    public BaiduVideoFeedAdData(Context context, NativeResponse response, AdListener listener) {
        super(context, response, listener);
    }
}
