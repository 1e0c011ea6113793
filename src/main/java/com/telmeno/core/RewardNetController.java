/*
 * Sends reward requests to the server through the base controller's request builder. submitReward
 * posts a type, an optional amount and an extra string; fetchConfig issues a GET with an empty
 * JSON body; updateReward sends a PUT with a type, an increase and an extra string. Each method
 * gets its URL from getUrl with its own path. Responses and errors go to the caller's listeners,
 * but an exception while building a request is only logged, so neither listener is called in that
 * case.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

public class RewardNetController extends BaseNetController {
    private final String logTag = this.getClass().getSimpleName();

    public RewardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringResolver.resolve("");
    }

    public void submitReward(int type, int amount, String extra, Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
        String url = getUrl(StringResolver.resolve(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringResolver.resolve(""), type);
            // A zero or negative amount leaves the field out of the body; amount 0 sends only the
            // type and extra fields.
            if (amount > 0) {
                json.put(StringResolver.resolve(""), amount);
            }
            json.put(StringResolver.resolve(""), extra);
            requestBuilder().Url(url).Json(json).Success(sucListener).Fail(errListener)
                    .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    public void fetchConfig(Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
        String url = getUrl(StringResolver.resolve(""));
        try {
            JSONObject json = new JSONObject();
            // An empty JSON object is still handed to the builder for this GET.
            requestBuilder().Url(url).Json(json).Success(sucListener).Fail(errListener)
                    .Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    public void updateReward(int type, int increase, String extra, Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
        String url = getUrl(StringResolver.resolve(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringResolver.resolve(""), type);
            // Unlike the amount in submitReward, the increase is always sent, even when it is zero
            // or negative.
            json.put(StringResolver.resolve(""), increase);
            json.put(StringResolver.resolve(""), extra);
            requestBuilder().Url(url).Json(json).Success(sucListener).Fail(errListener)
                    .Method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }
}
