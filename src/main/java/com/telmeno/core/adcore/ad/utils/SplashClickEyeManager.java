/*
 * Keeps one shared holder for a splash ad, its view, the window's decor view, and a flag saying
 * whether the shrink effect is supported. setSplashInfo fills the references and clear drops them,
 * so the holder no longer references those views. startClickEyeAnimation reports its start, scales
 * a view down, then reports its end.
 */
package com.telmeno.core.adcore.ad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Holds the Pangle splash that shrinks into a small "click-eye" window once it closes, and animates it
 * into the corner of the screen.
 */
public class SplashClickEyeManager {

    private static final int ANIMATION_TIME = 300;
    private static final float SCALE = 0.3f;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SplashClickEyeManager instance = new SplashClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean supportClickEye;

    public interface AnimationCallback {
        void onAnimationEnd();

        void onAnimationStart(int animationTime);
    }

    public static SplashClickEyeManager getInstance() {
        return instance;
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public boolean isSupportClickEye() {
        return supportClickEye;
    }

    public void setSupportClickEye(boolean supportClickEye) {
        this.supportClickEye = supportClickEye;
    }

    /** Shrinks the splash towards the bottom right corner of the container, then calls back. */
    public void startClickEyeAnimation(View splash, ViewGroup container, AnimationCallback callback) {
        // The caller hears the 300 ms duration before the animation starts. The pivot sits at the
        // container's width and height, so a splash filling a 1080 by 1920 container shrinks to
        // 324 by 576 toward that corner.
        callback.onAnimationStart(ANIMATION_TIME);
        splash.setPivotX(container.getWidth());
        splash.setPivotY(container.getHeight());
        splash.animate().scaleX(SCALE).scaleY(SCALE).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onAnimationEnd();
                    }
                }).start();
    }

    public void clear() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }
}
