// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return new KsAdView(context, posId, () -> {
            // Play start fires together with the show, with no video playing; pause, resume, end
            // and error never fire here, unlike the real SDK.
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> listener.onAdClicked());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
