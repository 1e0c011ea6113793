// Stand-in for the Baidu ads SDK (com.baidu.mobads.sdk.api): only the members the project calls.
// A load with a placement id fills; show puts a splash view into the container: tapping it clicks,
// its skip button dismisses.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashAd {

    private final Context context;
    private final String placeId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placeId == null || placeId.isEmpty()) {
                listener.onAdFailed("no ad");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /**
     * No countdown here: the splash stays until skip is tapped, where Baidu's dismisses itself
     * when its time runs out.
     */
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        LinearLayout splash = new LinearLayout(context);
        TextView content = new TextView(context);
        content.setText("Baidu " + placeId);
        content.setOnClickListener(v -> listener.onAdClick());
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            container.removeView(splash);
            listener.onAdDismissed();
        });
        splash.addView(content);
        splash.addView(skip);
        container.addView(splash);
        listener.onAdPresent();
    }

    /**
     * Does nothing here, unlike Baidu's, which releases the ad.
     */
    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
