/*
 * Loads and shows a full-screen video ad through the SDK's UnifiedInterstitialAD, while presenting
 * itself to the loader framework as a reward-video source. loadAd builds one listener that relays
 * SDK callbacks to adListener. It then creates the ad, using the bidding constructor when a bid
 * token is set, applies the mute policy and starts the load. On receipt the listener records the
 * bid price, marks success and attaches a media listener for video progress. showAd, the win and
 * loss notifications and destroy all act on the shared interstitialAd field and skip their work
 * until loadAd has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardAd extends RewardVideoAdLoader {
    /**
     * Replaced by a new SDK object on each loadAd call, and null before the first one.
     */
    private UnifiedInterstitialAD interstitialAd;
    public GdtRewardAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context,adSource,positionConfigItem,adListener,adContainer,positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The framework sees this loader as a reward-video source, although the SDK object is a
        // full-screen interstitial.
        return AdSourceType.REWARD_VIDEO;
    }

    // A mute policy of 0 leaves the SDK's default video options untouched
    private void applyVideoOption() {
        if (interstitialAd != null && muteMode != 0) {
            // muteMode 1 mutes both autoplay and the detail page; any other nonzero value plays
            // both with sound.
            boolean detailPageMuted = (muteMode == 1);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(detailPageMuted)
                    .setDetailPageMuted(detailPageMuted)
                    .build();
            // loadAd calls this right after constructing the ad and before loadFullScreenAD, so
            // the options are in place before the load starts.
            interstitialAd.setVideoOption(videoOption);
        }
    }

    @Override
    protected void notifyRewardReady() {
        if (interstitialAd != null) {
            // Sends the winning price held by the base class to the SDK once the reward is ready.
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        // Base teardown runs before the SDK ad is released.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    // Walks a chain of internal SDK fields to reach a JSON object
    @Override
    protected JSONObject getAdInfo() throws Throwable{
        // Performs five field reads with names resolved at run time. The first read is on the SDK
        // ad's grandparent class, the next three on each value's own class, and the last on the
        // superclass of the fourth value's class. A missing field or a null link throws out of
        // this method, as its Throwable signature allows.
        Object object = interstitialAd;
        String firstFieldName = StringResolver.resolve("");
        object = ReflectUtils.getFieldValue(object,object.getClass().getSuperclass().getSuperclass(),firstFieldName);
        String secondFieldName = StringResolver.resolve("");
        Object object2 = ReflectUtils.getFieldValue(object,object.getClass(),secondFieldName);
        Object object3 = ReflectUtils.getFieldValue(object2,object2.getClass(),StringResolver.resolve(""));
        object3 = ReflectUtils.getFieldValue(object3,object3.getClass(),StringResolver.resolve(""));
        object3 = ReflectUtils.getFieldValue(object3,object3.getClass().getSuperclass(),StringResolver.resolve(""));
        return (JSONObject)object3;
    }

    @Override
    protected void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void loadAd() {
        // The SDK constructor needs an Activity. Without one the load fails at once: the base
        // class and the listeners are told, and debug builds also show a toast naming the source.
        if (activity == null) {
            String error = StringResolver.resolve("");
            LogUtils.logi(logTag, error);
            onLoadFailed();
            notifyLoadFailed(error);
            if (AdCore.isDebug()) {
                Toast.makeText(context, StringResolver.resolve("") + getSourceName() + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            public void onADReceive() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
                // The SDK's eCPM and level reach applyBidPrice before listeners hear of the load.
                applyBidPrice(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
                // Set only on this path; onNoAD leaves the flag untouched.
                loadSucceeded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after the ad arrives, so it sees no earlier
                // video events. Its callbacks only log, except onVideoComplete, which is forwarded
                // as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null, errorString);
                    }

                    @Override
                    public void onVideoLoading() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null,errorString);
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null,errorString+videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null,errorString);
                    }

                    @Override
                    public void onVideoPause() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null,errorString);
                    }

                    @Override
                    public void onVideoComplete() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null,errorString);
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        String errorInfo = "";
                        if (error != null) {
                            // The message and code are appended only for a non-null error;
                            // otherwise the log line has no error detail.
                            errorInfo = StringResolver.resolve("") + error.getErrorMsg() + StringResolver.resolve("") + error.getErrorCode();
                        }
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null, errorString + errorInfo);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null, errorString);
                    }

                    @Override
                    public void onVideoPageClose() {
                        String errorString = StringResolver.resolve("");
                        LogUtils.logi(null, errorString);
                    }
                });
            }

            public void onADOpened() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
            }

            // Exposure, not opening, is what maps to onAdShowed.
            public void onADExposure() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            public void onADClicked() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            public void onADLeftApplication() {}

            // Every close is treated as an earned reward: onRewardFinish is sent before onAdClosed
            // whether or not the video completed.
            public void onADClosed() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            public void onNoAD(AdError adError) {
                // A no-fill is reported through sendReport first. The failure text passed on
                // combines the SDK error code and message.
                sendReport("",0,3);
                String StringErro = StringResolver.resolve("") + adError.getErrorMsg();
                LogUtils.logi(null, StringErro);
                onLoadFailed();

                notifyLoadFailed(adError.getErrorCode() + StringResolver.resolve("") + adError.getErrorMsg());
            }

            public void onVideoCached() {
                String StringErro = StringResolver.resolve("");
                LogUtils.logi(null, StringErro);
            }
        };
        // A non-empty bid token selects the SDK's bidding constructor; a null or empty token falls
        // back to the plain constructor.
        if (!TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, interstitialADListener,null,bidToken);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, interstitialADListener);
        }
        applyVideoOption();
        // The load outcome arrives later through the listener's onADReceive or onNoAD.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void reportBidResult(String type, int price) {
        if (interstitialAd != null) {
            LogUtils.logd(logTag,StringResolver.resolve("") + getAdSource().getSourceType() + StringResolver.resolve("") + codeId + StringResolver.resolve("") + type + StringResolver.resolve("") + price);
            // Passes the framework's price and bidder type to the SDK's loss notification. Nothing
            // is sent if no ad was created.
            interstitialAd.sendLossNotification(price, 1, type);
        }
    }

    @Override
    public boolean isVideoAd() {
        // Both flags are constant, so this loader always presents a full-screen video ad.
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

}
