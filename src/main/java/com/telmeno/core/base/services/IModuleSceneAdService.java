/*
 * Contract the host app supplies to the ad module. It provides the server net mode, product and
 * channel ids, device identifiers, SDK and app versions, the ak and sk keys, debug and pre-init
 * flags, the Application, a Wx login callback, event tracking with a JSON payload, and a
 * hasCsjUroiSdkInit check.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/**
 * SDK 配置：服务器环境、产品与渠道、设备标识、密钥
 */
public interface IModuleSceneAdService extends IModuleService {

    int getNetMode();

    String getMidInfoDeviceId();

    boolean isDisableAndroidId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getShumeiDeviceId();

    String getStartFrom();

    String getCdId();

    String getAk();

    String getSk();

    boolean isDebug();

    boolean isOnlyPreInit();

    Application getApplication();

    IWxLoginResultCallback getWxLoginCallback();

    void trackEvent(String eventName, JSONObject data);

    boolean hasCsjUroiSdkInit();
}
