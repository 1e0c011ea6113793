// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
// Show plays the video through: shown, rewarded, completed, closed; on a finishing Activity the video
// cannot play.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        mediaExtraInfo.put("request_id", codeId + "-" + System.nanoTime());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // No player opens in this stub: all callbacks run in a row on the main thread, so the
        // reward comes without watching, and bar click and skip never fire, unlike the real
        // full-screen video.
        handler.post(() -> {
            if (activity.isFinishing()) {
                listener.onVideoError();
                return;
            }
            listener.onAdShow();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
