/*
 * Turns WeChat login callbacks into JSON WxBindResult replies on a web CompletionHandlerWrapper. A
 * failed login is logged and answered at once with success false and code -1. A successful login
 * with user info is passed to WxBindManager for account binding, and its result is serialised
 * through sendResult. A null wrapper means nothing is sent.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import unnamed.StringResolver;

public class DefaultWxLoginListener implements IWxLoginResultCallback {
    private final CompletionHandlerWrapper callback;

    public DefaultWxLoginListener(CompletionHandlerWrapper callback) {
        this.callback = callback;
    }

    private void sendResult(WxBindResult bindResult) {
        if (callback != null) {
            callback.complete(JSON.toJSONString(bindResult));
        }
    }

    @Override
    public void onLoginFail(String msg) {
        // A null tag makes LogUtils substitute its fixed tag, and the line appears only while
        // logging is enabled.
        LogUtils.loge(null, StringResolver.resolve("")+msg);
        if(callback != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(msg);
            result.setData(null);
            callback.complete(JSON.toJSONString(result));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // When the service has no WeChat login callback or the user info is null, the callback
        // receives no completion at all.
        if(ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, this::sendResult);
        }
    }
}
