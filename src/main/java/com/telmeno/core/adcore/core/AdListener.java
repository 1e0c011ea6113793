/*
 * Implementers must write every method here, even ones they do not need, because the interface has
 * no default methods.
 */
package com.telmeno.core.adcore.core;

/**
 * What a caller hears of one ad loader: load, show, click, close and the video and reward events.
 */
public interface AdListener {

    void onAdLoaded();

    /** the load failed; msg says why */
    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
