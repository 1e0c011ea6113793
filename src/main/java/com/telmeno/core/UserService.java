/*
 * init must run first, because it creates the WxLoginManager that the other methods read; before
 * it they throw a NullPointerException. Both the user info and the attribution time are delegated
 * to the login manager.
 */
package com.telmeno.core;

import android.app.Application;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;

/**
 * The user service: it answers from the account that {@link WxLoginManager} keeps.
 */
public class UserService implements IUserService {

    private WxLoginManager loginManager;

    @Override
    public void init(Application application) {
        loginManager = new WxLoginManager(application);
    }

    public WxLoginManager getLoginManager() {
        return loginManager;
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return loginManager.getUserInfo();
    }

    @Override
    public long getUserAttributionTime() {
        return loginManager.resolveCtime();
    }
}
