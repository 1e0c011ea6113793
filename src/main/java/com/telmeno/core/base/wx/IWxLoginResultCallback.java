/*
 * Receives a Wx login outcome: user info on success, or a message on failure.
 */
package com.telmeno.core.base.wx;

public interface IWxLoginResultCallback {

    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String msg);
}
