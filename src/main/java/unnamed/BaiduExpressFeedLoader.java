/*
 * Loads one express feed ad, which the SDK renders from a template, through BaiduNativeManager and
 * puts its view into the host container. loadAd keeps only the first response and records its
 * price when the source takes part in bidding. It then calls render, and adListener hears of the
 * load only after the render succeeds, not when the list arrives. showAd reads the stored
 * expressResponse, so it depends on an earlier successful load. Bid results go back to that
 * response: biddingFail when another loader wins, and biddingSuccess when the ad is exposed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduExpressFeedLoader extends KsAdLoaderBase {
    /**
     * Created once in the constructor from codeId, so every loadAd call on this loader reuses the
     * same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list; each later load overwrites it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    /**
     * Runs after the base handling and passes the losing price to the response; it is skipped when
     * nothing has been loaded, since there is no response to notify.
     */
    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        if (expressResponse != null) {
            // The price comes from this loader's getEcpmLevel, not from the response's own ECPM
            // level.
            String price = getEcpmLevel();
            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + price);
            expressResponse.biddingFail(price);
        }
    }

    @Override
    protected void showAd(final Activity activity) {
        // A response that is held but no longer available fails the same way as a null one, with
        // code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            final View view = expressResponse.getExpressAdView();
            // Checked before any layout work, so a missing container or view reports a show
            // failure instead of reaching addView.
            if (adContainer.getContainer() == null || view == null) {
                notifyShowFailed(-100, StringResolver.resolve(""));
                return;
            }
            ViewGroup.LayoutParams layoutParams;
            // Style type 41 gets a fixed width of three quarters of the screen, e.g. 1080 * 3 / 4
            // = 810 px, while every other style fills the container width; height wraps content in
            // both cases.
            if (expressResponse.getStyleType() == 41) {
                layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The activity passed to showAd is bound for interaction handling before the view is
            // added to the container.
            expressResponse.bindInteractionActivity(activity);
            adContainer.getContainer().addView(view, layoutParams);
        } else {
            notifyShowFailed(-100, StringResolver.resolve(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // No size or other fields are set, so the request uses the builder's defaults.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // A null or empty list counts as a load failure and is reported the same way as
                // onNoAd and onNativeFail.
                if (list == null || list.size() == 0) {
                    notifyLoadFailed(StringResolver.resolve(""));
                    onLoadFailed();
                    return;
                }
                // Only the first ad is kept, even if more are returned.
                expressResponse = list.get(0);
                // Only bidding sources parse a price: parseEcpm turns the response's ECPM level
                // string into the double that setEcpm stores.
                if (isBiddingSource()) {
                    double price = parseEcpm(expressResponse.getECPMLevel());
                    setEcpm(price);
                }
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtils.loge(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is raised here rather than in onNativeLoad, so listeners
                        // learn of a load only once the view has rendered.
                        LogUtils.loge(logTag, StringResolver.resolve("") + width + StringResolver.resolve("") + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String message, int code) {
                        String fail = code + StringResolver.resolve("") + message;
                        LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                        // A render failure is reported as a load failure, with the same
                        // code-and-message text as the request failure paths.
                        notifyLoadFailed(fail);
                        onLoadFailed();
                    }

                    @Override
                    public void onAdExposed() {
                        LogUtils.loge(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The win is confirmed at exposure with the response's own ECPM level;
                        // non-bidding sources skip this.
                        if (isBiddingSource() && expressResponse != null) {
                            LogUtils.logd(logTag, StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + expressResponse.getECPMLevel());
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.loge(logTag, StringResolver.resolve(""));
                    }
                });
                // The outcome of the render arrives through onAdRenderSuccess or onAdRenderFail.
                expressResponse.render();
            }

            @Override
            public void onNoAd(int code, String message) {
                String fail = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                notifyLoadFailed(fail);
                onLoadFailed();
            }

            @Override
            public void onNativeFail(int code, String message) {
                String fail = code + StringResolver.resolve("") + message;
                LogUtils.loge(logTag, StringResolver.resolve("") + fail);
                notifyLoadFailed(fail);
                onLoadFailed();
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.resolve(""));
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
