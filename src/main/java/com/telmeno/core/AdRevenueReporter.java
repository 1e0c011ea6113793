/*
 * A callback can be registered up front and is also passed to each report call; getType tells
 * reporters of different value types apart.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * A revenue plug-in for one value type: after an ad event it works out its value from the loader and
 * hands it to the callback as a string.
 */
public interface AdRevenueReporter {

    /** the type of value it reports */
    int getType();

    void registerCallback(EcpmCallback callback);

    void report(AdLoader adLoader, EcpmCallback callback);

    interface EcpmCallback {
        void onReport(String value);
    }
}
