// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
// A splash: showSplashView puts its view into the container (shown once attached, clicked when tapped,
// closed by its skip button); the click-eye view is the splash shrunk into a corner.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {

    private final LinearLayout splashView;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;

    CSJSplashAd(Context context, String codeId) {
        splashView = new LinearLayout(context);
        splashView.addView(new PangleView(context, codeId, () -> {
            if (listener != null) listener.onSplashAdShow(this);
        }, () -> {
            if (listener != null) listener.onSplashAdClick(this);
        }));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        });
        splashView.addView(skip);
        mediaExtraInfo.put("request_id", codeId + "-" + System.nanoTime());
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
        listener.onSplashClickEyeReadyToShow(this);
    }

    public void showSplashClickEyeView(ViewGroup container) {
        if (splashView.getParent() != container) {
            if (splashView.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            container.addView(splashView);
        }
        splashView.setOnClickListener(v -> {
            if (clickEyeListener != null) clickEyeListener.onSplashClickEyeClick();
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /**
     * Fixed for every splash in this stub; Pangle returns each ad's own interaction type.
     */
    public int getInteractionType() {
        return 3;
    }

    /**
     * Keeps nothing, so download progress is never reported here.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeClick();

        void onSplashClickEyeClose();

        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
    }
}
