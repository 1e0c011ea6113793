/*
 * Implements the base module's scene-ad service interface. It forwards most questions to the
 * params stored in AdCore, keeps the application passed to init, and sends tracked events to the
 * statistics controller. Both AdCore.init and this class's init must run before use. The
 * params-backed methods dereference AdCore.getParams(), and the application-backed ones use the
 * stored application.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/**
 * The SDK's configuration service: it answers from the params the app started {@link AdCore} with.
 */
public class SceneAdService implements IModuleSceneAdService {

    /**
     * Fixed version values reported by getSDKVersionName and getSDKVersionCode. They are
     * package-private, so other classes in this package can read them.
     */
    static final String SDK_VERSION_NAME = "1.0.0";
    static final int SDK_VERSION_CODE = 100;

    private Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public int getNetMode() {
        return AdCore.getParams().getNetMode();
    }

    @Override
    public String getMidInfoDeviceId() {
        return null;
    }

    @Override
    public boolean isDisableAndroidId() {
        return false;
    }

    @Override
    public String getPrdId() {
        return AdCore.getParams().getProductId();
    }

    @Override
    public String getActivityChannel() {
        // The activity channel and the current channel both return the same channel name from the
        // params.
        return AdCore.getParams().getChannelName();
    }

    @Override
    public String getCurChannel() {
        return AdCore.getParams().getChannelName();
    }

    @Override
    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public int getAppPversionCode() {
        return AppUtils.getAppVersionCode(application, application.getPackageName());
    }

    @Override
    public String getOaId() {
        return AdCore.getOaid();
    }

    @Override
    public String getShumeiDeviceId() {
        return null;
    }

    @Override
    public String getStartFrom() {
        return AdCore.getStartFrom();
    }

    @Override
    public String getCdId() {
        return null;
    }

    @Override
    public String getAk() {
        return AdCore.getParams().getAccessKey();
    }

    @Override
    public String getSk() {
        return AdCore.getParams().getSecretKey();
    }

    @Override
    public boolean isDebug() {
        return AdCore.getParams().isDebug();
    }

    @Override
    public boolean isOnlyPreInit() {
        return false;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public IWxLoginResultCallback getWxLoginCallback() {
        return AdCore.getParams().getWxLoginCallback();
    }

    @Override
    public void trackEvent(String eventName, JSONObject data) {
        // Events go to the controller obtained with the stored application, so init must have run
        // for that application to be set.
        StatisticsController.getInstance(application).uploadEvent(eventName, data);
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        // TextUtils.isEmpty treats null and an empty string alike. This is therefore true only
        // when csjAppId was set to a non-empty string.
        return !TextUtils.isEmpty(AdCore.getParams().getCsjAppId());
    }
}
