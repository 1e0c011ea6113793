/*
 * A loader that never produces an ad: every load records a failure message naming the position and
 * reports it, and show does nothing.
 */
package com.telmeno.core;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

import unnamed.AdSource;

/**
 * The loader of an ad position's ad type 1. The tree names no network SDK, no request and no view
 * for it, so no ad comes from it: its load ends in the caller's failure callback.
 */
public class PositionAdLoader extends AdLoader {

    public PositionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    @Override
    protected void loadAd() {
        // The message must be recorded before onLoadFailed, which posts the stored message to the
        // listener; in the other order the listener would get null.
        notifyLoadFailed("no ad for position " + positionId);
        onLoadFailed();
    }

    @Override
    protected void showAd(Activity activity) {
    }
}
