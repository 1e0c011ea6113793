/*
 * Holds one Application in a static field so code without its own Context can fetch the
 * application context after init has run.
 */
package com.telmeno.core.base;

import android.app.Application;
import android.content.Context;

import unnamed.StringResolver;

/**
 * 对外提供Application的代理。
 */

public class BaseApplicationProxy {
    private static Application application;

    /**
     * Throws IllegalStateException until init stores a non-null Application.
     */
    public static Context getContext() {
        if(application != null) {
            return application.getApplicationContext();
        } else {
            throw new IllegalStateException(StringResolver.resolve(""));
        }
    }

    public static void init(Application application) {
        BaseApplicationProxy.application = application;
    }
}
