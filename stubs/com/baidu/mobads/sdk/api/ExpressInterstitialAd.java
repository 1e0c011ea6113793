// Stand-in for the Baidu ads SDK (com.baidu.mobads.sdk.api): only the members the project calls.
// A load with a placement id fills; show exposes the interstitial, which the user then closes.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {

    private final String placeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Fills at once for any non-empty id with no network request, unlike Baidu, which can answer
     * with no ad.
     */
    public void load() {
        handler.post(() -> {
            if (placeId == null || placeId.isEmpty()) {
                listener.onNoAd(-1, "no ad");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ignores the activity and draws nothing: exposure and close fire at once, where Baidu shows
     * the interstitial until the user closes it.
     */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingFail(String reason) {
    }
}
