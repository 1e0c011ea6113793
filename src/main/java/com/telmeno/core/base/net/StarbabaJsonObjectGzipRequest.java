/*
 * Variant of StarbabaJsonObjectRequest that GZIP-compresses the JSON body produced by the parent
 * and adds one extra header next to the parent's authorization header. Response parsing and status
 * handling are inherited unchanged.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telmeno.core.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringResolver;

public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest,String authorization,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest,authorization, listener, errorListener);
    }

    @Override
    public byte[] getBody(){
        // Compresses whatever bytes the parent body returns, so the bytes sent are compressed
        // JSON.
        return FileUtil.getGZIPBytes(super.getBody());

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // 父类可能返回不可修改的 Map，复制后再添加
        Map<String,String> headers = new HashMap<String, String>(super.getHeaders());
        // Adds a fixed resolved header to the copy, alongside any authorization header from the
        // parent.
        headers.put(StringResolver.resolve(""),StringResolver.resolve(""));
        return headers;
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest,String authorization,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        // Passes a custom success code through; the other constructor falls back to
        // STATUS_SUCCESS.
        super(method, url, jsonRequest, authorization, listener, errorListener, successCode);
    }
}
