// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {

    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The setting is ignored here, unlike in the real SDK.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public View getFeedView(Context context) {
        return new KsAdView(context, posId, () -> listener.onAdShow(), () -> listener.onAdClicked());
    }

    public interface AdInteractionListener {
        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
