/*
 * Non-generic request whose success listener receives a JSONObject, configured through the
 * NetRequestBuilder returned by requestBuilder. build() fills in an empty body object and requires
 * a URL, and the constructor copies the builder's fields. request() and requestOpen() assemble a
 * header, signed with signJson or signOpenJson respectively, pick the body, and queue the
 * StarbabaJsonObjectRequest made by createRequest. Its callbacks log the exchange and forward it
 * to the configured listeners.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * net异步请求
 */

public class NetRequest {
    protected static final String TAG = StringResolver.resolve("");

    /**
     * 存储底部报文JSON
     */
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;

    /**
     * 请求地址
     */
    @NonNull
    protected String mRequestUrl;

    /**
     * 请求类型
     */
    protected int mMethod;

    /**
     * 请求结果监听
     */
    protected Response.Listener<JSONObject> mListener;

    /**
     * 错误处理
     */
    protected Response.ErrorListener mErrorListener;

    /**
     * 系统返回码
     */
    protected int mSuccessCode;

    /**
     * RequestQueue
     */
    protected RequestQueue mRequestQueue;

    /**
     * 设置超时时间和重传次数
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected Context mContext;

    /**
     * When built through NetRequestBuilder.build(), mRequestData is never null here, because
     * build() substitutes an empty object.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.requestData;
        mRequestArray = builder.requestArray;
        mRequestUrl = builder.requestUrl;
        mListener = builder.listener;
        mErrorListener = builder.errorListener;
        mContext = builder.context;
        mDefaultRetryPolicy = builder.retryPolicy;
        mRequestQueue = builder.requestQueue;
        mMethod = builder.method;
        mSuccessCode = builder.successCode;

    }

    /**
     * Failure path: logs the method, URL, body, header and error message, then passes the same
     * error object on unchanged.
     */
    private void deliverError(String header, VolleyError error) {
        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
        LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
        LogUtils.logv(TAG, StringResolver.resolve("")+((mRequestData == null)?"":mRequestData.toString()));
        LogUtils.logv(TAG, StringResolver.resolve("")+header);
        LogUtils.logv(TAG, StringResolver.resolve("")+((error == null)?"":error.getMessage()));
        LogUtils.logv(TAG, StringResolver.resolve(""));

        //如果传入的错误监听器不为空则返回传入的错误监听器的错误内容
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    private void deliverResponse(String header, JSONObject response) {
        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
        LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
        LogUtils.logv(TAG, StringResolver.resolve("")+((mRequestData == null)?"":mRequestData.toString()));
        LogUtils.logv(TAG, StringResolver.resolve("")+header);
        LogUtils.logv(TAG, StringResolver.resolve("")+((response == null)?"":response.toString()));
        LogUtils.logv(TAG, StringResolver.resolve(""));
        // With no success listener set, the parsed response is dropped after logging.
        if (mListener != null)
            mListener.onResponse(response);
    }

    /**
     * Builders are created only through createBuilder, so each one returned here already carries
     * the queue NetWorker gives for this context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return NetRequestBuilder.createBuilder(context, requestQueue);
    }

    protected Request<?> createRequest(String header, JSONObject json) {
        // Unlike GETNetRequest, the configured method, the chosen body, the signed header and
        // mSuccessCode all reach the request, which reports back through deliverResponse or
        // deliverError.
        Request<JSONObject> jsonRequest = new StarbabaJsonObjectRequest(mMethod,
                mRequestUrl,
                json,
                header,
                response -> deliverResponse(header, response),
                error -> deliverError(header, error),
                mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            jsonRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // 初始化超时时间
            int timeout = 30000;
            //设置失败重传次数
            int numRetries = 1;

            // Fallback policy of a 30000 ms timeout, 1 retry and backoff multiplier 1.0. Volley
            // grows the timeout by timeout times multiplier on each retry, so the first attempt
            // waits 30000 ms and the single retry waits 60000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeout,
                    numRetries, 1.0F));

        }

        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve(""));
        LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
        LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
        // The log shows the array whenever it is non-null, even if empty, but transformJson sends
        // the array only when it has elements. So an empty array set next to an object logs the
        // array while the object body is what is sent.
        if (null != mRequestArray) {
            LogUtils.logv(TAG, StringResolver.resolve("") + mRequestArray.toString());
        }else {
            LogUtils.logv(TAG, StringResolver.resolve("")+((mRequestData == null)?"":mRequestData.toString()));
        }
        LogUtils.logv(TAG, StringResolver.resolve("")+header);
        LogUtils.logv(TAG, StringResolver.resolve(""));

        return jsonRequest;
    }

    /**
     * Uses signJson for the header; a JSONException during header assembly is printed and nothing
     * is queued.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(
                    transformHearer(false),
                    transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as request(), except that the header signature comes from signOpenJson.
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(
                    transformHearer(true),
                    transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //组装http的Header数据
    protected String transformHearer(boolean isOpen) throws JSONException {
        // The timestamp is added before signing so the signature covers it, and the signature is
        // added afterwards so it is not part of its own input.
        JSONObject params = NetSeverUtils.getPheadJson(mContext);
        long time = System.currentTimeMillis();

        params.put(StringResolver.resolve(""), time);

        String header = isOpen?EncodeUtils.signOpenJson(params):EncodeUtils.signJson(params);

        params.put(StringResolver.resolve(""), header);

        // SecureVerifier receives the completed params before they are serialized into the header
        // string.
        SecureVerifier.SecureVerifyAdHead(params);
        return params.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array wins; otherwise mRequestData is used, which build() guarantees is at
        // least an empty object.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * Defaults are POST, success code 0 and no retry policy, in which case createRequest applies
     * its 30000 ms, one-retry fallback.
     */
    public static class NetRequestBuilder {
        private JSONObject requestData;
        private JSONArray requestArray;
        private String requestUrl;
        private int method = Request.Method.POST;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private DefaultRetryPolicy retryPolicy;
        private Context context;
        private RequestQueue requestQueue;
        private int successCode = 0;

        /**
         * Private, so builders are obtained only from createBuilder, which also attaches the
         * request queue.
         */
        private NetRequestBuilder(Context context) {
            this.context = context;
        }

        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public NetRequestBuilder Fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public NetRequestBuilder Json(JSONObject json) {
            this.requestData = json;
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray jsonArray) {
            this.requestArray = jsonArray;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.method = method;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            this.successCode = successCode;
            return this;
        }

        public NetRequestBuilder Url(String url) {
            this.requestUrl = url;
            return this;
        }

        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * A missing body becomes an empty JSONObject, whereas a missing URL is rejected with
         * IllegalArgumentException before any request exists.
         */
        public NetRequest build() {
            if (requestData == null) {

                requestData = new JSONObject();
            }
            if (requestUrl == null) {

                throw new IllegalArgumentException(StringResolver.resolve(""));
            }
            return new NetRequest(this);
        }
    }
}
