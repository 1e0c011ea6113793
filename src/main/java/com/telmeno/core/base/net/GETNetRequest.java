/*
 * Concrete request that issues an HTTP GET through a Volley StringRequest and delivers the raw
 * response string. requestBuilder takes the queue from NetWorker and returns a private builder
 * whose build() requires a URL. The inherited request() then signs a header and queues the request
 * created here. Its callbacks log the exchange when logging is enabled and then forward to
 * whichever listeners were configured.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * 封装的一个针对GET请求的专用类
 */

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String>{
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * http请求创建
     * @param header http的请求头
     * @param json http请求的json数据
     * @return 返回生成的Request
     */
    @Override
    protected Request<?> createRequest(String header, JSONObject json) {
        // The verb is fixed to GET and the json argument is not attached, so the builder's
        // Method() value only appears in the logs. The signed header is carried into the callbacks
        // solely for logging.
        StringRequest request = new StringRequest(Request.Method.GET,
                mRequestUrl,
                response -> deliverResponse(header, response),
                error -> deliverError(header,error));
        // Without a custom policy, the StringRequest keeps Volley's own default retry policy,
        // unlike NetRequest, which applies its own fallback.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        }
        return request;
    }

    private void deliverError(String header, VolleyError error) {
        // Log lines are written only when LogUtils reports logging enabled. A null request body or
        // null error is logged as an empty string instead of being dereferenced.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+((mRequestData == null)?"":mRequestData.toString()));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+header);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+((error == null)?"":error.getMessage()));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }

        //如果传入的错误监听器不为空则返回传入的错误监听器的错误内容
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    private void deliverResponse(String header, String response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+((mRequestData == null)?"":mRequestData.toString()));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+header);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("")+ ((response == null)?"":response));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        // With no success listener set, the response is dropped after logging.
        if (mListener != null)
            mListener.onResponse(response);
    }

    /**
     * The queue is taken from NetWorker for this context before any request options are set.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return new GETNetBuilder(context, requestQueue);
    }

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String >{
        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GETNetRequest build() {
            // Only the URL is checked here; request data may stay null and is passed unchanged to
            // transformJson.
            if (mRequestUrl == null) {

                throw new IllegalArgumentException(StringResolver.resolve(""));
            }
            return new GETNetRequest(this);
        }
    }
}
