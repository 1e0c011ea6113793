/*
 * Sends four POST requests to the commerce host through the base controller's request builder. Two
 * are fetches with no JSON body. One reports a single item as four string fields, and one reports
 * a map as a JSON array of two-field objects. Each path is joined to the host and function name in
 * getUrl, and responses and errors go straight to the caller's listeners.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class CommerceNetController extends BaseNetController {


    private final static String pathPostReport = StringResolver.resolve("");

    private final static String pathGetConfig = StringResolver.resolve("");

    private final static String pathGetStatus = StringResolver.resolve("");

    private final static String pathPostList = StringResolver.resolve("");

    /**
     * The constructor is protected, so only this package or subclasses can create instances.
     */
    protected CommerceNetController(Context context) {
        super(context);
    }

    public void fetchStatus(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Json(null) posts without a JSON object body; the same pattern is used by fetchConfig.
        requestBuilder().Url(getUrl(pathGetStatus)).Json(null).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    public void reportItem(String itemID, String dataUrl, String dataMd5, String requestIdentify, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        JSONObject obj = new JSONObject();

        try {
            obj.put(StringResolver.resolve(""), itemID);
            obj.put(StringResolver.resolve(""), dataUrl);
            obj.put(StringResolver.resolve(""), dataMd5);
            obj.put(StringResolver.resolve(""), requestIdentify);

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(pathPostReport)).Json(obj).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    public void reportMap(Map<String, String> dataMap, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        JSONArray newData = new JSONArray();
        // Entries are sent in the map's iteration order. An empty map sends an empty array, and a
        // null map throws NullPointerException.
        Iterator<Map.Entry<String, String>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            JSONObject obj = new JSONObject();

            try {
                obj.put(StringResolver.resolve(""), entry.getKey());
                obj.put(StringResolver.resolve(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is appended even if a put failed, so the array has one element for each
            // map entry.
            newData.put(obj);
        }

        requestBuilder().Url(getUrl(pathPostList)).JsonArray(newData).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }


    public void fetchConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(pathGetConfig)).Json(null).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    @Override
    protected String getUrl(String paramSource) {
        // Every endpoint URL is built from the commerce host, this controller's function name and
        // the given path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), paramSource);
    }

    @Override
    protected String getFunName() {
        return StringResolver.resolve("");
    }

}
