/*
 * A static holder for the SDK's global state. init stores the application and params and empties
 * the source list. addAdSource initialises each ad network with that application and records it,
 * and the getters read the state back. init must come first, because later calls use the stored
 * application and params.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdSource;

/**
 * The SDK's facade: the application and the params the app started it with.
 */
public final class AdCore {

    private static Application application;
    private static SdkParams params;
    private static String oaid;
    private static String startFrom;
    private static final List<AdSource> adSources = new ArrayList<>();

    private AdCore() {
    }

    public static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
        // A repeated init starts from an empty source list, so sources must be added again after
        // it.
        adSources.clear();
    }

    /** Starts an ad network's SDK with the app's id there and keeps the network for the loaders. */
    public static void addAdSource(AdSource source, AdConfig adConfig) {
        source.init(application, adConfig);
        adSources.add(source);
    }

    public static List<AdSource> getAdSources() {
        // A read-only view over the live list: it shows later additions, and trying to modify it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableList(adSources);
    }

    public static Application getApplication() {
        return application;
    }

    public static SdkParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }

    /** the package a deep link came from */
    public static void setStartFrom(String value) {
        startFrom = value;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    public static String getProductId() {
        // Unlike isDebug, this does not check for null params, so it throws if called before init.
        return params.getProductId();
    }
}
