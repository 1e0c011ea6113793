// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
// The splash view starts its show once attached, is clicked when tapped and skipped by its skip button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class KsSplashScreenAd {

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        // This stub adds its own skip button and has no countdown, so onAdShowEnd never fires. The
        // real splash ends on its own when its countdown runs out.
        LinearLayout splash = new LinearLayout(context);
        splash.addView(new KsAdView(context, posId, listener::onAdShowStart, listener::onAdClicked));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> listener.onSkippedAd());
        splash.addView(skip);
        return splash;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
