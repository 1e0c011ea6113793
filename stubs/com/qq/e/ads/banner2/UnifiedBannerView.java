// Stand-in for the GDT (Tencent ads) SDK: only the members the project calls.
// A banner view: a load with a placement id fills it; it is exposed once attached and clicked when tapped.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extras, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        TextView content = new TextView(activity);
        content.setText("GDT " + posId);
        addView(content);
        setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * This stub ignores the interval, so the banner never refreshes, unlike the real SDK.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    public int getECPM() {
        // This stub always returns -1, with no bid price, whereas the real SDK can report one.
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    /**
     * This stub sends no result, where the real SDK reports the bid outcome to its server.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        removeAllViews();
    }
}
