/*
 * Loads one Baidu feed ad for a placement and wraps it in the shared native-ad object that the
 * base loader shows. loadAd sizes the request to the container width and keeps the first returned
 * NativeResponse. It records that response's eCPM when the source takes part in bidding, then
 * picks a video or plain wrapper by style type. The stored response is later used to report the
 * bidding outcome: failure from reportBiddingFailure, and success when the wrapped ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import ad.adapter.baidu.feed.nativead.wrapper.BaiduNativeAd;
import sources.baidu.ad.feed.nativead.wrapper.BaiduVideoFeedAdData;

public class BaiduNativeAdLoader extends KsAdLoaderBase{

    /**
     * Created once per loader with the placement code id; each loadAd call issues a new request on
     * it.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad succeeds; both bidding reports are skipped while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    /**
     * After the base class handles the loss, tells Baidu the ad lost, passing this loader's own
     * eCPM level from getEcpmLevel.
     */
    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if(nativeResponse!=null){
            String level = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + level);

            nativeResponse.biddingFail(level);
        }
    }


    /**
     * The listener is replaced before showNativeAd so that the show callback can report bidding
     * success; when no ad was loaded, only showNativeAd runs.
     */
    @Override
    protected void showAd(Activity activity) {
        if(nativeAd!=null){
            nativeAd.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingSource() && nativeResponse!=null){
                        LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        // Success is reported with the response's own eCPM level, the same value
                        // that loadAd parsed into the price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showNativeAd();
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder builder =  new RequestParameters.Builder();
        // Width stays 0 when there is no container or it has not been laid out yet. In that case
        // no width is set and the SDK uses its default size.
        int width = 0;
        if(adContainer!=null){
            ViewGroup viewGroup = adContainer.getContainer();
            if(viewGroup!=null){
                width = viewGroup.getWidth();
            }
        }
        if(width>0){
            builder.setWidth(width);
        }
        RequestParameters requestParameters = builder.build();
        nativeManager.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onNativeFail(int reason, String message) {
                // Joins the numeric reason and the message with a resolved separator, so both
                // reach notifyLoadFailed.
                String msg = reason + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + msg);
                notifyLoadFailed(msg);
                onLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // A null or empty list takes the same failure path as an SDK error.
                if(list==null || list.size()==0){
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                }else{
                    // Only the first response is used; any others in the list are dropped.
                    nativeResponse = list.get(0);

                    if(isBiddingSource()){
                        // parseEcpm turns the SDK's eCPM level string into the price used for
                        // bidding; non-bidding sources keep whatever price they already had.
                        double price = parseEcpm(nativeResponse.getECPMLevel());
                        setEcpm(price);
                    }
                    // style type 37 is a video feed ad
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        nativeAd = new BaiduVideoFeedAdData(context, nativeResponse,adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        nativeAd = new BaiduNativeAd(context, nativeResponse,adListener);
                    }


                    // Fires only after nativeAd is assigned, so a listener can show the ad
                    // straight away.
                    if(adListener!=null)adListener.onAdLoaded();
                }
            }

            // Handled exactly like onNativeFail.
            @Override
            public void onNoAd(int reason, String message) {
                String msg = reason + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + msg);
                notifyLoadFailed(msg);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }
        });
    }
}
