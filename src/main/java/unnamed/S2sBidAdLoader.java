/*
 * Base for loaders that can take part in server-to-server bidding before rendering through the
 * pangle-style TTAdNative API. Without server bidding, startLoad goes straight to loadAd.
 * Otherwise it requests a bid with the subclass's placement id. Each bid result is handled on the
 * UI thread and ignored once the loader is destroyed. A winning bid stores the ad markup, the
 * price and the notice URL lists, and buildAdSlot later attaches that markup to the slot. The
 * reportWinNotice, reportPriceNotice and reportLossNotice methods send GET requests to the stored
 * notice URLs and only log the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全都Bidding广告SDK中转广告加载器基类。
 */
public abstract class S2sBidAdLoader extends BiddingAdLoader {
    /**
     * Markup from a successful bid; buildAdSlot adds it to the slot only when it is non-empty, and
     * updatePriceInAdm may rewrite a price placeholder inside it.
     */
    protected String admMarkup;
    /**
     * When true, buildAdSlot asks the slot builder for render control support.
     */
    protected boolean supportRenderControl;

    protected S2sBidAdLoader(Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem,
                             final AdListener adListener, AdContainerParams adContainer, final String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    protected abstract String getS2sPlacementId();

    @Override
    public boolean isReady() {
        // Always true for these loaders.
        return true;
    }

    @Override
    protected void startLoad() {
        if (!isServerBidding()) {
            loadAd();
            return;
        }
        String token = getS2sPlacementId();
        // An empty placement id fails at once with status 504 and no network request.
        if (TextUtils.isEmpty(token)) {
            postBidResult(String.valueOf(504), StringResolver.resolve(""));
            return;
        }

        S2sBiddingManager.getInstance().requestBid(token, adTypeCode, codeId, new ICommonRequestListener<S2SResultResponse>() {
            @Override
            public void onSuccess(S2SResultResponse s2SResultResponse) {
                // The bid callback can arrive on another thread, so handling moves to the UI
                // thread, like every other bid result.
                ThreadUtils.runInUIThread(()-> handleS2sResponse(s2SResultResponse));
            }

            private void handleS2sResponse(S2SResultResponse s2SResultResponse) {
                // A loader destroyed while the bid was in flight drops the result without any
                // callback.
                if(destroyed) {
                    return;
                }
                admMarkup = s2SResultResponse.adm;
                if(!TextUtils.isEmpty(admMarkup)) {
                    try {
                        // A price that does not parse lands in the catch, so a bid that returned
                        // markup but an unreadable price still fails with the response's status
                        // code and the exception text.
                        Double price = Double.parseDouble(s2SResultResponse.price);
                        List<String> winNoticeUrl = s2SResultResponse.winNoticeUrl;
                        List<String> lossNoticeUrl = s2SResultResponse.lossNoticeUrl;
                        // The notice URL lists are kept as JSON strings and parsed back into lists
                        // by the notice methods.
                        onBidSuccess(admMarkup, price, JSON.toJSONString(winNoticeUrl), JSON.toJSONString(lossNoticeUrl));
                        return;
                    } catch (Exception e) {
                        postBidResult(s2SResultResponse.statusCode, String.valueOf(e));
                        return;
                    }
                }
                String statusCode = s2SResultResponse.statusCode;
                String desc = s2SResultResponse.desc;
                // An empty markup means no bid; the server's desc is reported when present,
                // otherwise a fixed fallback text.
                postBidResult(statusCode,TextUtils.isEmpty(desc)?StringResolver.resolve(""):desc);
            }

            @Override
            public void onFail(String errorMsg) {
                // Network failures use the same 504 status as a missing placement id.
                postBidResult(String.valueOf(504), errorMsg);
            }
        });
    }

    private void postBidResult(String statusCode, String msg) {
        ThreadUtils.runInUIThread(()-> handleBidResult(statusCode, msg));
    }

    private void handleBidResult(String statusCode, String msg) {
        if(destroyed) {
            return;
        }
        // On failure the load is marked failed, then the listener is told, then a price notice is
        // attempted; that notice sends only if win notice URLs are already set.
        onLoadFailed();
        notifyLoadFailed(statusCode+StringResolver.resolve("")+msg);
        reportPriceNotice();
    }

    protected void applyAdSlotExtras(AdSlot.Builder builder) {
        if(GlobalConfig.getInstance().isPrimeRitEnabled()) {
            // The prime rit and load sequence are inherited values, added to the slot only when
            // the global switch is on.
            LogUtils.logi(logTag, StringResolver.resolve("")+codeId+StringResolver.resolve("")+primeRit+StringResolver.resolve("")+adloadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            LogUtils.logi(logTag, StringResolver.resolve("")+codeId+StringResolver.resolve(""));
        }
    }

    protected void applyStatisticsIds(Map<String, Object> extras) {
        if(extras != null) {
            Object requestId = extras.get(StringResolver.resolve(""));
            // A request id that is missing or not a String is ignored; a String one is recorded as
            // both the CSJ request id and the placement request id.
            if(requestId instanceof String) {
                statisticsBean.setCsjRequestId((String) requestId);
                statisticsBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    protected AdSlot buildAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // Requests one ad with deep link support, sized to the app screen by default.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);
        applyAdSlotExtras(builder);
        if(supportRenderControl) {
            builder.supportRenderControl();
        }
        if(!TextUtils.isEmpty(admMarkup)) {
            builder.withBid(admMarkup);
        }
        // Splash slots use the container size when it has been laid out. For example, a 1080 by
        // 1920 container is used as is, while a 0 by 0 one falls back to the screen size. With no
        // container, the screen size set earlier is kept.
        if(getAdSourceType() == AdSourceType.SPLASH) {
            AdContainerParams params = adContainer;
            if(params != null) {
                ViewGroup container = params.getContainer();
                if(container != null) {
                    // 开屏广告按容器尺寸请求素材，容器未完成布局时回退到屏幕尺寸
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if(width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }
        return builder.build();
    }

    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void fillAdInfo() {
        // The ad info must be a JSONObject holding a nested JSON string. Any failure, including a
        // cast or parse error, is caught, logged, and tagged with the class name of
        // getReflectTarget when a subclass supplies one.
        JSONObject bidAdDebugInfo = null;
        try {
            JSONObject extraObject = (JSONObject) getAdInfo();
            if(extraObject != null && extraObject.has(StringResolver.resolve(""))) {
                bidAdDebugInfo = new JSONObject(extraObject.optString(StringResolver.resolve(""), StringResolver.resolve("")));
                bidAdDebugInfo.put(StringResolver.resolve(""), extraObject.optString(StringResolver.resolve(""), null));
                bidAdDebugInfo.put(StringResolver.resolve(""), extraObject.optString(StringResolver.resolve(""), null));
            }
        } catch (Throwable e) {
            LogUtils.loge(null, StringResolver.resolve(""));
            if(getReflectTarget() != null) {
                statisticsBean.setAdReflectionAbnormalClassName(getReflectTarget().getClass().getName());
            }
        } finally {
            // The five statistic fields are filled whenever the nested object was parsed, even if
            // one of the two following put calls threw.
            if(bidAdDebugInfo != null) {
                statisticsBean.setAdAppName(bidAdDebugInfo.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdAppDeveloperName(bidAdDebugInfo.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdAppPackageName(bidAdDebugInfo.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdDesc(bidAdDebugInfo.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdTitle(bidAdDebugInfo.optString(StringResolver.resolve(""), null));
            }
        }
    }

    /**
     * Returns null here, so the class name is recorded only by subclasses that override this.
     */
    protected Object getReflectTarget() {
        return null;
    }

    @Override
    protected void reportWinNotice() {
        super.reportWinNotice();
        // Each win URL gets one fixed placeholder replaced before a fire-and-forget GET request is
        // sent; a null list sends nothing.
        List<String> urls = JSON.parseArray(winNoticeUrl, String.class);
        //竞胜通知
        if (urls != null) {
            for (String url : urls) {
                url = url.replace(StringResolver.resolve(""), StringResolver.resolve(""));
                LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve("")+url);
                final GETNetRequest getNetRequest =
                        GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                                .Url(url)
                                .Success(this::logWinNoticeSuccess)
                                .Fail(this::logWinNoticeError)
                                .build();

                getNetRequest.request();
            }
        }

    }

    private void logWinNoticeSuccess(String response) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    private void logWinNoticeError(VolleyError volleyError) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    @Override
    protected void reportPriceNotice() {
        // Sends only for server-bidding loads that already received notice URLs.
        if(winNoticeUrl != null && isServerBidding()) {
            String bidFloor = "";
            // The bid floor depends on which source type the current loader has; it stays empty
            // when there is no current loader or the type matches none of the six listed.
            if(currentLoader != null) {
                String sourceType = currentLoader.getAdSource().getSourceType();
                if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                } else if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                } else if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                } else if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                } else if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                } else if (sourceType.equals(StringResolver.resolve(""))) {
                    bidFloor = StringResolver.resolve("");
                }
            }
            // The price notice goes to the win notice URLs, with three placeholders replaced in
            // order: a fixed substitution, then bidPrice, then the chosen bid floor.
            List<String> winNoticeUrls = JSON.parseArray(winNoticeUrl, String.class);
            if(winNoticeUrls != null) {
                for (String url : winNoticeUrls) {
                    url = url.replace(StringResolver.resolve(""), StringResolver.resolve("")).replace(StringResolver.resolve(""), String.valueOf(bidPrice)).replace(StringResolver.resolve(""), bidFloor);
                    LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve("") + String.valueOf(bidPrice) + StringResolver.resolve("") + bidFloor);
                    final GETNetRequest getNetRequest =
                            GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                                    .Url(url)
                                    .Success(this::logPriceNoticeSuccess)
                                    .Fail(this::logPriceNoticeError)
                                    .build();

                    getNetRequest.request();
                }
            }
        }
    }

    private void logPriceNoticeSuccess(String response) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    private void logPriceNoticeError(VolleyError volleyError) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }

    @Override
    protected void reportLossNotice() {
        // Loss URLs are requested exactly as stored, with no placeholder substitution.
        if(lossNoticeUrl != null && isServerBidding()) {
            List<String> urls = JSON.parseArray(lossNoticeUrl, String.class);
            if(urls != null) {
                for (String url : urls) {
                    final GETNetRequest getNetRequest =
                            GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                                    .Url(url)
                                    .Success(this::logLossNoticeSuccess)
                                    .Fail(this::logLossNoticeError)
                                    .build();
                    getNetRequest.request();
                }
            }
        }
    }

    private void logLossNoticeSuccess(String response) {
        LogUtils.logd(logTag, StringResolver.resolve(""));
    }

    private void logLossNoticeError(VolleyError volleyError) {
        LogUtils.logd(logTag, StringResolver.resolve(""));
    }

    @Override
    protected void updatePriceInAdm() {
        // The stored integer price is divided by 1000 and then by 100. For example, 250000 gives
        // 250 and then 2.5, and that value replaces the placeholder in the markup.
        double displayPriceYuan = (double) priceValue / 1000d / 100d;
        // When the global switch disables replacement, the markup is left unchanged and only a log
        // line is written.
        if (!GlobalConfig.getInstance().isAdmPriceReplaceDisabled()) {
            admMarkup = admMarkup.replace(StringResolver.resolve(""), String.valueOf(displayPriceYuan));
            LogUtils.logd(logTag, StringResolver.resolve("")+getSourceName()+StringResolver.resolve("")+getAdPosition()+StringResolver.resolve("")+displayPriceYuan+StringResolver.resolve(""));
        } else {
            LogUtils.logd(logTag, StringResolver.resolve("")+getSourceName()+StringResolver.resolve("")+getAdPosition()+StringResolver.resolve(""));
        }
        // The parent's update runs after the markup has been rewritten.
        super.updatePriceInAdm();
    }
}
