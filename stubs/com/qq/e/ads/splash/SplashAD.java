// Stand-in for the GDT (Tencent ads) SDK: only the members the project calls.
// A fetch with a placement id fills; showAd puts the splash view into the container: tapping it clicks,
// its skip button dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    /**
     * fetchDelay and token are ignored; the SDK uses fetchDelay as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    /**
     * No countdown runs in this stub, so onADTick never fires and the splash leaves only by its
     * skip button; the SDK counts down and dismisses the splash itself.
     */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        LinearLayout splash = new LinearLayout(context);
        TextView content = new TextView(context);
        content.setText("GDT " + posId);
        content.setOnClickListener(v -> listener.onADClicked());
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            container.removeView(splash);
            listener.onADDismissed();
        });
        splash.addView(content);
        splash.addView(skip);
        container.addView(splash);
        listener.onADPresent();
        listener.onADExposure();
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
