package com.welrovel.yidianzhihui;

import android.app.Application;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.SdkParams;
import com.telmeno.core.base.BaseApplicationProxy;

/**
 * The app's start: it starts the ad SDK with the settings below.
 */
public class MainApplication extends Application {

    /** The settings the app hands the SDK. */
    static final String PRODUCT_ID = "10001";
    static final String CHANNEL = "official";

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicationProxy.init(this);
        AdCore.init(this, new SdkParams(PRODUCT_ID, CHANNEL));
    }
}
