/*
 * Chooses which AdLoader to build for an ad source and a position config. Only the resolved source
 * type paired with ad type 1 yields a PositionAdLoader, and every other combination returns null,
 * so callers must handle a null loader.
 */
package com.telmeno.core;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

import unnamed.AdSource;
import unnamed.StringResolver;

public class AdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        // A null source or config falls back to "" or -1, so the equals call below never runs on a
        // null receiver.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        if (sourceType.equals(StringResolver.resolve("")) && adType == 1) {
            return new PositionAdLoader(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        }

        return null;
    }

}
