/*
 * Single shared instance that sends a bind request through WxBindNetController, using the app
 * context and the user's appId, openId, unionId and nickname. It then turns either the reply or
 * the error into a WxBindResult for the caller's IBindCallback.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.StarbabaServerError;

/**
 * 把微信账号绑定到当前用户
 */
public class WxBindManager {

    public interface IBindCallback {
        void onResult(WxBindResult result);
    }

    private static final WxBindManager instance = new WxBindManager();

    public static WxBindManager getInstance() {
        return instance;
    }

    /**
     * A null wxUserInfo throws before any request is sent.
     */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, IBindCallback callback) {
        new WxBindNetController(BaseApplicationProxy.getContext()).bindWx(wxUserInfo.getAppId(),
                wxUserInfo.getOpenId(), wxUserInfo.getUnionId(), wxUserInfo.getNickName(),
                response -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(true);
                    // A null response leaves data null; otherwise the response's string form is
                    // parsed with fastjson into a JSON object.
                    result.setData(response == null ? null : JSON.parseObject(response.toString()));
                    callback.onResult(result);
                },
                error -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(false);
                    // Only StarbabaServerError carries a server code; any other error reports -1.
                    result.setCode(error instanceof StarbabaServerError ? ((StarbabaServerError) error).getErrorCode() : -1);
                    result.setMsg(error.getMessage());
                    callback.onResult(result);
                });
    }
}
