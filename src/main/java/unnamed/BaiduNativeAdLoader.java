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
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import sources.baidu.ad.feed.nativead.wrapper.BaiduFeedAdData;
import sources.baidu.ad.feed.nativead.wrapper.BaiduVideoFeedAdData;

public class BaiduNativeAdLoader extends KsAdLoaderBase{

    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem loadAdParams, com.telmeno.core.adcore.core.AdLoadListener requestListener, com.telmeno.core.adcore.core.AdContainerParams adContainer, String timeStamp) {
        super(context, source, loadAdParams, requestListener, adContainer, timeStamp);
        nativeManager = new BaiduNativeManager(context, adCodeId);
    }

    @Override
    protected void onBidFail(AdLoader failLoader) {
        super.onBidFail(failLoader);
        if(nativeResponse!=null){
            String level = getEcpmLevel();
            LogUtils.logd(adLogTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + adCodeId + StringResolver.resolve("") + level);

            nativeResponse.biddingFail(level);
        }
    }


    @Override
    protected void onShowAd(Activity activity) {
        if(nativeAdData!=null){
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isKuaishouSource() && nativeResponse!=null){
                        LogUtils.logd(adLogTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + adCodeId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showLoadedAd();
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder builder =  new RequestParameters.Builder();
        int width = 0;
        if(containerParams!=null){
            ViewGroup viewGroup = containerParams.getContainer();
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
                LogUtils.logi(adLogTag, StringResolver.resolve(""));
            }

            @Override
            public void onNativeFail(int reason, String message) {
                String msg = reason + StringResolver.resolve("") + message;
                LogUtils.loge(adLogTag, StringResolver.resolve("") + msg);
                recordLoadError(msg);
                handleLoadFailure();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(adLogTag, StringResolver.resolve(""));
                if(list==null || list.size()==0){
                    recordLoadError(StringResolver.resolve(""));
                    handleLoadFailure();
                }else{
                    nativeResponse = list.get(0);

                    if(isKuaishouSource()){
                        double price = parseEcpm(nativeResponse.getECPMLevel());
                        setEcpmPrice(price);
                    }
                    // style type 37 is a video feed ad
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(adLogTag, StringResolver.resolve(""));
                        nativeAdData = new BaiduVideoFeedAdData(adContext, nativeResponse,adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(adLogTag, StringResolver.resolve(""));
                        nativeAdData = new BaiduFeedAdData(nativeResponse,adListener);
                    }


                    if(adListener!=null)adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String msg = reason + StringResolver.resolve("") + message;
                LogUtils.loge(adLogTag, StringResolver.resolve("") + msg);
                recordLoadError(msg);
                handleLoadFailure();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(adLogTag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(adLogTag, StringResolver.resolve(""));
            }
        });
    }
}
