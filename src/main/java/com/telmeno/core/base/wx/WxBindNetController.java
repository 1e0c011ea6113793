/*
 * Posts the request that binds WeChat identity data to the account. bindWx packs app id, open id,
 * union id and nickname into a JSON body. It sends that body by POST to a URL built from the
 * commerce host, the function name and a fixed path. Transport is done by the base class's request
 * builder, and results go straight to the given Volley listeners.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

public class WxBindNetController extends BaseNetController {

    /**
     * Relative path combined with host and function name when the URL is built.
     */
    private static final String bindPath = StringResolver.resolve("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringResolver.resolve("");
    }

    @Override
    protected String getUrl(String funName, String path) {
        // Combines the commerce host, the function name from getFunName and the path into one URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), funName, path);
    }

    public void bindWx(String appId, String openId, String unionId, String nickname, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        JSONObject params = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so a null id or
        // nickname is omitted from the body; an exception here is printed and the request is still
        // sent.
        try {
            params.put(StringResolver.resolve(""), appId);
            params.put(StringResolver.resolve(""), openId);
            params.put(StringResolver.resolve(""), unionId);
            params.put(StringResolver.resolve(""), nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(bindPath)).Json(params).Success(success).Fail(error).Method(Request.Method.POST).build().request();
    }

}
