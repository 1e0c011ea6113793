package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * Where the caller wants its ad shown.
 */
public class AdContainerParams {

    private final ViewGroup container;

    public AdContainerParams(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
