/*
 * Loads one Baidu feed ad through BaiduNativeManager, wraps the first returned NativeResponse in a
 * BaiduNativeAd, and reports bidding results back to the SDK. loadAd must run before showAd,
 * because its callback fills nativeResponse and nativeAd, which showAd and reportBiddingFailure
 * read later. For a bidding source, the response's eCPM level becomes this loader's price. That
 * level is sent as the winning bid when the ad is shown, and as a loss when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedAd extends KsAdLoaderBase {
    /**
     * Holds the first response of the latest successful load. It stays null until onNativeLoad
     * gets a non-empty list, so bidding reports are skipped before that.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd( Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                        AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        // codeId is read after super(...) returns, so it holds whatever the base constructor set
        // up.
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if (nativeResponse != null) {
            String ecpmLevel = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId  + StringResolver.resolve("")+ ecpmLevel);
            nativeResponse.biddingFail(ecpmLevel);
        }
    }

    @Override
    protected void showAd(Activity activity){
        if (nativeAd != null){
            nativeAd.setAdListener(new AdListenerAdapter(adListener, null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingSource() && nativeResponse != null){
                        LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId  + StringResolver.resolve("")+ nativeResponse.getECPMLevel());

                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        showNativeAd();
    }

        @Override
    protected void loadAd() {

        // An empty builder, so the request carries no custom parameters.
        RequestParameters requestParameters = new RequestParameters.Builder().build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                LogUtils.logi(logTag, StringResolver.resolve(""));

                if (nativeResponses != null && !nativeResponses.isEmpty()) {

                    // Only the first response is used; any others in the list are ignored.
                    nativeResponse = nativeResponses.get(0);
                    if (isBiddingSource()){
                        // The SDK gives the eCPM level as a string, and parseEcpm turns it into
                        // the number the auction compares.
                        double itemEcpmLevel = parseEcpm(nativeResponse.getECPMLevel());
                        setEcpm(itemEcpmLevel);
                    }
                    nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                    // Success is reported only after nativeAd is built, so a show started from
                    // onAdLoaded finds it set.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list counts as a failure and takes the same two-step failure
                    // path as the SDK error callbacks.
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                String errorInfo = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + errorInfo);
                notifyLoadFailed(errorInfo);
                onLoadFailed();
            }

            @Override
            public void onNoAd(int code, String message) {
                // No fill is reported just like onNativeFail, with code and message joined into
                // one error text.
                String errorInfo = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + errorInfo);
                notifyLoadFailed(errorInfo);
                onLoadFailed();
            }

            @Override
            public void onLpClosed() {}

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

        });
    }
}
