// Stand-in for the app's WeChat login callback, which the host hands the ad SDK; WeChat sign-in is not rebuilt.
// It writes the login result it hears to the log.
package com.welrovel.yidianzhihui;

import android.util.Log;

import com.telmeno.core.base.wx.IWxLoginResultCallback;
import com.telmeno.core.base.wx.WxUserInfo;

class WxLoginCallback implements IWxLoginResultCallback {

    private static final String TAG = "WxLoginCallback";

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        Log.i(TAG, "login success: " + wxUserInfo.getOpenId());
    }

    @Override
    public void onLoginFail(String msg) {
        Log.w(TAG, "login failed: " + msg);
    }
}
