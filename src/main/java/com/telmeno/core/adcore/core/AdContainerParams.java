/*
 * Bundles the container an ad should render into with optional display settings. The container is
 * fixed at construction. The tag and click-eye flag are set through setters that return this, so
 * calls can be chained.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * Where the caller wants its ad shown.
 */
public class AdContainerParams {

    private final ViewGroup container;
    private String tag;
    /**
     * Starts false, so the shrinking splash is off unless requested.
     */
    private boolean clickEyeEnabled;
    private int[] buttonColors;
    private int buttonTextColor;

    public AdContainerParams(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** the scene the ad shows in, for the video counts */
    public String getTag() {
        return tag;
    }

    public AdContainerParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** a splash may shrink into a small window once it closes */
    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }

    public AdContainerParams setClickEyeEnabled(boolean clickEyeEnabled) {
        this.clickEyeEnabled = clickEyeEnabled;
        return this;
    }

    /** the call-to-action button's gradient colours in a template, or null */
    public int[] getButtonColors() {
        return buttonColors;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }
}
