/*
 * Generic base for Volley-backed requests that are configured through a builder. A concrete
 * builder subclass collects the URL, body, listeners, retry policy and queue, and its build()
 * passes itself to the constructor, which copies those fields. request() then assembles a signed
 * header and a body, and queues whatever Request the subclass's createRequest returns. The
 * self-referential type T lets build() return the concrete request type, while U is the payload
 * type handed to the success listener.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * net异步请求抽象类
 */

public abstract class AbstractNetRequest<T extends AbstractNetRequest<T,U>, U> {
    protected static final String TAG = StringResolver.resolve("");

    @NonNull
    protected String mRequestUrl;
    //请求参数
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;

    //请求类型
    protected int mMethod ;

    //请求结果监听
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;

    //系统返回码
    protected int mSuccessCode;

    //上下文
    protected Context mContext;
    protected RequestQueue mRequestQueue;

    //超时时间，重连次数
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    /**
     * Copies each builder field once, so later setter calls on the builder do not change this
     * instance; the JSON objects themselves are shared by reference.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * The header is built first, then the body, and both are passed to createRequest; if header
     * assembly throws JSONException, it is only printed, nothing is queued and neither listener is
     * called.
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

    protected abstract Request<?> createRequest(String header, JSONObject json);

    //组装http的Header数据
    protected String transformHearer(boolean isOpen) throws JSONException {
        // Header fields start from NetSeverUtils.getPheadJson for the stored context, so mContext
        // must be usable here.
        JSONObject params = NetSeverUtils.getPheadJson(mContext);
        long time = TimeCompat.currentTimeMillis();

        // The timestamp goes into params before signing, so the signature is computed over it.
        params.put(StringResolver.resolve(""), time);

        String header = isOpen?EncodeUtils.signOpenJson(params):EncodeUtils.signJson(params);

        // The signature is stored only after signJson or signOpenJson has returned, so it is not
        // part of its own input.
        params.put(StringResolver.resolve(""), header);

        SecureVerifier.SecureVerifyAdHead(params);
        return params.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array takes precedence, and a null or empty array falls back to
        // mRequestData. For example, an array of two items plus an object sends only the array.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * Defaults are POST and success code 0. Each fluent setter returns the base builder type, so a
     * chain ends with build() to obtain the concrete T.
     */
    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U>{
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected int mMethod = Request.Method.POST;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected Context mContext;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode = 0;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }
        /**
         * Each subclass decides here which fields are required before constructing its request
         * type.
         */
        public abstract T build();

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            mRequestData = json;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
            mRequestArray = jsonArray;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }
        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy policy) {
            mDefaultRetryPolicy = policy;
            return this;
        }
    }
}
