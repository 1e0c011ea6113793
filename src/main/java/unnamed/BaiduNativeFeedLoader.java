package unnamed;

import android.app.Activity;
import android.content.Context;

import ad.adapter.baidu.feed.nativead.impl.BaiduNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.LoaderConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduNativeFeedLoader extends BaiduAdLoader {
    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduNativeFeedLoader(Context context, AdSourceConfig config,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 LoaderConfig loaderConfig,
                                 AdContainerParams adContainer,
                                 String adId) {
        super(context, config, positionConfigItem, loaderConfig, adContainer, adId);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void onBidLoss(AdLoader winLoader) {
        super.onBidLoss(winLoader);
        if (nativeResponse != null) {
            String price = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + price);
            nativeResponse.biddingFail(price);
        }

    }

    @Override
    protected boolean isFeedStyle() {
        return true;
    }

    @Override
    protected void showInContainer(final Activity activity) {
        if (adContainer == null || adContainer.getContainer() == null) {
            LogUtils.loge(logTag, StringResolver.resolve(""));
            setLoadFailMessage(StringResolver.resolve(""));
            onLoadFailed();
            return;
        }
        if (baseNativeAd != null) {
            baseNativeAd.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isKuaishouSource() && nativeResponse != null) {
                        LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showNativeAd();
    }

    @Override
    protected void requestAd() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        float videoRatio = 16.0f / 9;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / videoRatio))
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                if (list == null || list.size() == 0) {
                    setLoadFailMessage(StringResolver.resolve(""));
                    onLoadFailed();
                    return;
                }

                nativeResponse = list.get(0);
                if (isKuaishouSource()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    updateBidPrice(price);
                }
                baseNativeAd = new BaiduNativeAd(loaderConfig, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                String fail = i + StringResolver.resolve("") + s;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                setLoadFailMessage(fail);
                onLoadFailed();
            }

            @Override
            public void onNoAd(int i, String s) {
                String fail = i + StringResolver.resolve("") + s;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                setLoadFailMessage(fail);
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

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

        });
    }
}
