package unnamed;

import android.app.Activity;
import android.content.Context;

import adsdk.baidu.nativead.feed.render.view.FeedNativeAd;
import adsdk.baidu.nativead.feed.render.view.FeedVideoNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdLoadConfig;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class FeedAdAdapter2 extends KsAdLoaderBase {
    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public FeedAdAdapter2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem layerItem, AdLoadConfig config, AdLoadCallback listener, String adId) {
        super(context, adSource, layerItem, config, listener, adId);
        nativeManager = new BaiduNativeManager(context, posId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader monitor) {
        super.reportBiddingFailure(monitor);
        if(nativeResponse != null) {
            String ecpmLeve = getEcpmLevel();
            LogUtils.logd(tag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + posId + StringResolver.resolve("") + ecpmLeve);
            nativeResponse.biddingFail(ecpmLeve);
        }
    }


    @Override
    protected void showAd(Activity activity) {
        if(nativeAd != null) {
            nativeAd.setAdListener(new AdListenerAdapter(listener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isKuaishouSource() && nativeResponse != null) {
                        LogUtils.logd(tag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + posId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        renderState = 2;
        renderFeed();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void onNativeFail(int i, String s) {
                String msg = i +StringResolver.resolve("") + s;
                LogUtils.loge(tag, StringResolver.resolve("") + msg);
                handleError(msg);
                loadNextSource();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                LogUtils.logi(tag, StringResolver.resolve(""));
                if(nativeResponses == null || nativeResponses.size() == 0) {
                    handleError(StringResolver.resolve(""));
                    loadNextSource();
                    return;
                }
                nativeResponse = nativeResponses.get(0);
                if(isKuaishouSource()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                if(nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(tag, StringResolver.resolve(""));
                    //视频
                    nativeAd = new FeedVideoNativeAd(context, nativeResponse, listener);
                    XAdNativeResponse res = (XAdNativeResponse) nativeResponse;
                    res.preloadVideoMaterial();
                } else {
                    LogUtils.logi(tag, StringResolver.resolve(""));
                    nativeAd = new FeedNativeAd(nativeResponse, listener);
                }
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int errCode, String msg) {
                String msgUni = errCode +StringResolver.resolve("") + msg;
                LogUtils.loge(tag, StringResolver.resolve("") + msgUni);
                handleError(msgUni);
                loadNextSource();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(tag, StringResolver.resolve(""));
            }
        });
    }
}
