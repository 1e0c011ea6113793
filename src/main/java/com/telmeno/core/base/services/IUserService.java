/*
 * Service that exposes the logged-in user's Wx login record and an attribution time as a long.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

public interface IUserService extends IModuleService {

    WxUserLoginResult getWxUserInfo();

    long getUserAttributionTime();
}
