/*
 * Base for reward video loaders on the GDT SDK, covering ad creation, bidding, eCPM and notice
 * reporting. startLoad runs a server-side bid request when sourceType is 5 and the global bidding
 * mode is 1, and otherwise clears any previous bid and calls loadAd directly. A successful bid
 * hands the token, price and win/loss URLs to onBidSuccess; every failure path reports failure on
 * the UI thread and sends a loss report. Win and loss notices fill the placeholders in their URLs
 * and send them as GET requests, but only in server bidding. Client-side bidding instead goes
 * through reportBidResult and notifyRewardReady.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class RewardVideoAdLoader extends BiddingAdLoader {

    /**
     * Placeholder tokens that sendReport and reportWinNotice replace inside the notice URLs with a
     * value, a source tag and a status.
     */
    private static final String valuePlaceholder = StringResolver.resolve("");
    private static final String stringPlaceholder = StringResolver.resolve("");
    private static final String statusPlaceholder = StringResolver.resolve("");
    /**
     * Read once when the loader is built, so a later change to the global bidding mode does not
     * affect an existing loader; 1 means server bidding here.
     */
    protected final int configMode = GlobalConfig.getInstance().getBiddingMode();
    /**
     * Resolved from the given context, falling back to the top activity; it can still be null,
     * which hasActivity reports.
     */
    protected Activity activity;

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                               AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Chooses the RewardVideoAD constructor from the mute setting and whether an adm string is
     * given, then attaches server-side verification options built from getUserId and getMediaExtra
     * to every ad it creates.
     */
    protected RewardVideoAD createRewardVideoAD(Context context, String posId, RewardVideoADListener listener, String adm) {

        // 0 keeps the SDK default, 1 mutes the video, anything else plays with sound
        Boolean volumeOn = null;
        if (muteMode != 0) {
            volumeOn = muteMode != 1;
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(adm)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn);
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn, adm);
            } else {
                // The constructor that takes an adm also takes a volume flag, so with no mute
                // setting it is passed true.
                rewardVideoAD = new RewardVideoAD(context, posId, listener, true, adm);
            }
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getMediaExtra())
                .build();

        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }

    @Override
    protected void startLoad() {
        // Only source type 5 in bidding mode 1 takes the server bid path; every other case falls
        // through to a direct load.
        if (sourceType == 5) {
            if (configMode == 1) {
                // The buyer id is requested with no extra parameters and sent with the app id and
                // code id.
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, String>());
                AdRequestClient.getInstance().requestAd(getAppId(), codeId, buyerId, new ICommonRequestListener<BidResponse>() {

                    private void handleResponse(BidResponse bidResponse) {
                        // The loader may have been destroyed while the request was in flight; the
                        // response is then dropped without any callback.
                        if (destroyed) {
                            return;
                        }
                        String token = bidResponse.token;
                        List<BidResponse.SeatBid> seatBids = bidResponse.seatBids;
                        // Only the first bid of the first seat bid is used, and the others are
                        // ignored.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (bids != null && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                String price = bid.price;
                                if (price != null) {
                                    try {
                                        // The price string is divided by 100, so a price of "1500"
                                        // becomes 15.0.
                                        Double priceDouble = Double.parseDouble(price) / 100;
                                        onBidSuccess(token, priceDouble, bid.winUrl, bid.lossUrl);
                                        // Returning here skips the failure path; a price that
                                        // fails to parse falls through to it instead.
                                        return;
                                    } catch (Exception ignore) {

                                    }
                                }
                            }
                        }

                        // Reached when there is no seat bid, no bid, a null price or an unparsable
                        // price, and it carries the response's own code.
                        handleFailure(bidResponse.code, StringResolver.resolve(""));
                    }

                    private void handleFailure(String errorCode, String errorMsg) {
                        // Failures are posted to the UI thread, the same thread that handles
                        // successful responses.
                        ThreadUtils.runInUIThread(() -> {
                            dispatchFailure(errorCode, errorMsg);
                        });
                    }

                    private void dispatchFailure(String errorCode, String errorMsg) {
                        if (destroyed) {
                            return;
                        }
                        // The loader is marked failed, the listener gets the code and message
                        // joined into one string, and a loss report with status 4 follows; an
                        // error count of 0 leaves the value slot blank.
                        onLoadFailed();
                        notifyLoadFailed(errorCode + StringResolver.resolve("") + errorMsg);
                        sendReport("", 0, 4);
                    }

                    @Override
                    public void onSuccess(BidResponse bidResponse) {
                        ThreadUtils.runInUIThread(() -> {
                            handleResponse(bidResponse);
                        });
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A request that fails outright is reported with the code "504".
                        handleFailure(String.valueOf(504), errorMsg);
                    }
                });
                return;
            }
        }
        // Clearing these keeps a direct load from reusing the token or price of an earlier bid.
        bidToken = null;
        bidPrice = null;
        loadAd();
    }


    protected abstract void notifyRewardReady();


    /**
     * Sends the loss notice only when a loss URL exists, sourceType is 5 and bidding mode is 1,
     * and otherwise does nothing.
     */
    protected void sendReport(String trackSource, int errorCount, int status) {
        if (lossNoticeUrl != null && sourceType == 5) {
            if (configMode == 1) {
                // An errorCount of 0 puts nothing in the value slot, while 350 puts "350"; the
                // result is stored back into lossNoticeUrl before it is sent.
                lossNoticeUrl = lossNoticeUrl.replace(valuePlaceholder, errorCount == 0 ? "" : String.valueOf(errorCount))
                        .replace(stringPlaceholder, trackSource)
                        .replace(statusPlaceholder, String.valueOf(status));

                LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve("") + lossNoticeUrl);
                GETNetRequest request = GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                        .Url(lossNoticeUrl)
                        .Success(response -> {
                            logTrackSuccess(response);

                        })
                        .Fail(error -> {
                            logTrackFailure(error);
                        })
                        .build();
                request.request();
            }
        }
    }

    /**
     * Implemented by subclasses to report a client-side bidding result; reportBiddingFailure
     * passes it the winner's tag and the winning eCPM.
     */
    protected abstract void reportBidResult(String trackSource, int errorCount);

    private void logTrackSuccess(String response) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }


    private void logTrackFailure(VolleyError error) {
        LogUtils.logd(logTag + StringResolver.resolve(""), StringResolver.resolve(""));
    }


    private void logReportSuccess(String response) {
        LogUtils.logd(logTag, StringResolver.resolve(""));
    }


    private void logReportFailure(VolleyError error) {
        LogUtils.logd(logTag, StringResolver.resolve(""));
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    /**
     * Source type 5 takes the server bid price in mode 1, and otherwise ecpmLevel divided by 100,
     * where -1 means no level (2500 gives 25.0). Other sources parse desc as a number, and if it
     * cannot be parsed the eCPM is left unchanged.
     */
    protected void applyBidPrice(int ecpmLevel, String desc) {
        if (sourceType == 5) {
            if (configMode == 1) {
                if (bidPrice != null) {
                    setEcpm(bidPrice);
                }
            } else {
                if (ecpmLevel != -1) {
                    setEcpm(ecpmLevel / 100d);
                }
            }
        } else {
            try {
                setEcpm(Double.valueOf(desc));
            } catch (Exception ignore) {
            }
        }
    }

    public String getAppId() {
        // Assumes the ad source is a GDTSource; any other type throws a ClassCastException.
        return ((GDTSource) getAdSource()).getAppId();
    }

    // copies the app and text details of the loaded ad into the ad info holder
    @Override
    protected void fillAdInfo() {
        // info stays null unless getAdInfo returns a JSON object, and in that case the statistics
        // are not touched at all.
        JSONObject info = null;
        try {
            JSONObject adJson = (JSONObject) getAdInfo();
            if (adJson != null) {
                info = new JSONObject();
                info.put(StringResolver.resolve(""), adJson.optString(StringResolver.resolve(""), null));
                info.put(StringResolver.resolve(""), adJson.optString(StringResolver.resolve(""), null));
                info.put(StringResolver.resolve(""), adJson.optString(StringResolver.resolve(""), null));
                // The nested extension data is held as a JSON string and parsed here; if it fails
                // to parse, the three values already put remain in info and are still copied in
                // the finally block.
                JSONObject extJson = new JSONObject(adJson.optString(StringResolver.resolve(""), StringResolver.resolve("")));
                info.put(StringResolver.resolve(""), extJson.optString(StringResolver.resolve(""), null));
                info.put(StringResolver.resolve(""), extJson.optString(StringResolver.resolve(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringResolver.resolve(""));
        } finally {
            if (info != null) {
                statisticsBean.setAdAppName(info.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdAppDeveloperName(info.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdAppPackageName(info.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdDesc(info.optString(StringResolver.resolve(""), null));
                statisticsBean.setAdTitle(info.optString(StringResolver.resolve(""), null));
            }
        }
    }

    @Override
    protected void reportLossNotice() {
        // The loss notice carries the MD5 of the winning loader's source type, the winning eCPM
        // and status 1.
        String adSource = Md5Utils.MD5Encode(currentLoader.getAdSource().getSourceType());
        sendReport(adSource, winningEcpm, 1);
    }

    @Override
    protected AdListener wrapLoaderStateListener(AdListener listener) {
        // Both wrap methods return the same kind of adapter, with null as its second argument.
        return new AdListenerAdapter(listener, null);
    }

    @Override
    protected AdListener wrapLoaderListener(AdListener listener) {
        return new AdListenerAdapter(listener, null);
    }


    /**
     * An ErrorInfoAdListener receives the reason code and text; a plain listener only learns that
     * the show failed.
     */
    protected void notifyShowFailed(int reason, String failedReason) {
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(reason, failedReason));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }


    @Override
    protected void reportWinNotice() {
        if (winNoticeUrl != null && sourceType == 5) {
            if (configMode == 1) {
                // A second eCPM of 0 leaves the value slot blank, while 1200 puts "1200"; the
                // filled URL replaces winNoticeUrl.
                winNoticeUrl = winNoticeUrl.replace(valuePlaceholder, secondEcpm == 0 ? "" : String.valueOf(secondEcpm));
                GETNetRequest request = GETNetRequest.requestBuilder(BaseApplicationProxy.getContext())
                        .Url(winNoticeUrl)
                        .Success(response -> {
                            logReportSuccess(response);
                        })
                        .Fail(error -> {
                            logReportFailure(error);
                        })
                        .build();
                request.request();
            }
        }
    }


    @Override
    protected boolean isServerBidding() {
        // Server bidding is on only in mode 1, and that flag decides which reporting path the
        // bidding callbacks below use.
        return configMode == 1;
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        // Only client-side bidding passes the result to reportBidResult, after the base class has
        // handled the failure.
        if (isBidding() && !isServerBidding()) {
            String value = StringResolver.resolve(winner.getAdSource().getSourceType().equals(StringResolver.resolve("")) ? "" : "");
            reportBidResult(value, winningEcpm);
        }
    }


    @Override
    protected void onLoaderWin(AdLoader loader) {
        // Only client-side bidding signals reward ready when this loader wins, after the base
        // class has handled the win.
        super.onLoaderWin(loader);
        if (isBidding() && !isServerBidding()) {
            notifyRewardReady();
        }
    }

    @Override
    public boolean hasActivity() {
        return activity != null;
    }
}
