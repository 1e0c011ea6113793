package com.telmeno.core.adcore.core;

import android.app.Application;

/**
 * The SDK's facade: the application and the params the app started it with.
 */
public final class AdCore {

    private static Application application;
    private static SdkParams params;
    private static String oaid;
    private static String startFrom;

    private AdCore() {
    }

    public static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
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
        return params.getProductId();
    }
}
