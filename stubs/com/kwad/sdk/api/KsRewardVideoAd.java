// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
// Show plays the video through: started, rewarded with its extra reward, ended, dismissed; on a finishing
// Activity the video cannot play.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {

    private static final int VIDEO_ERROR = 40004;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        // This stub always returns 0, where the real SDK reports the loaded ad's price.
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        // No player opens in this stub: the reward is verified without any watching, and click and
        // skip never fire, unlike the real SDK.
        handler.post(() -> {
            if (activity.isFinishing()) {
                listener.onVideoPlayError(VIDEO_ERROR, 0);
                return;
            }
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onExtraRewardVerify(1);
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStepNum);

        void onExtraRewardVerify(int rewardType);
    }
}
