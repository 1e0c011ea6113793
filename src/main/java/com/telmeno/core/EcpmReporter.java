/*
 * Forwards a loader's eCPM straight to the callback without accumulating it. report ignores null
 * loaders and any load state other than 4 or 6, and passes the rest through
 * EcpmStatsManager.dispatch, which calls reportDecimal synchronously with the value as a
 * BigDecimal.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;

import java.math.BigDecimal;

import unnamed.StringResolver;

public class EcpmReporter implements AdRevenueReporter {

    private static final String TAG = StringResolver.resolve("");

    private static void reportDecimal(AdLoader adLoader, EcpmCallback ecpmCallback, BigDecimal ecpm) {
        String currentSource = adLoader.getSourceName();
        LogUtils.logd(TAG, StringResolver.resolve("") + currentSource);
        LogUtils.logd(TAG, StringResolver.resolve("") + ecpm.toString());
        // The callback is not null-checked here, so callers must pass one whenever the loader may
        // be in state 4 or 6.
        ecpmCallback.onReport(ecpm.toString());
    }

    @Override
    public void registerCallback(EcpmCallback ecpmCallback) {

    }

    @Override
    public void report(AdLoader adLoader, EcpmCallback ecpmCallback) {
        if (adLoader == null) {
            return;
        }
        int state = adLoader.getLoadState();
        if (state == 6 || state == 4) {
            EcpmStatsManager.getInstance().dispatch(adLoader.getEcpmValue(),
                    revenue -> reportDecimal(adLoader, ecpmCallback, revenue)
            );
        }
    }

    @Override
    public int getType() {
        return 7;
    }
}
