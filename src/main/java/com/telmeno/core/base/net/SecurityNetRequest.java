/*
 * Sends a JSON request whose body is encoded with EncodeUtils and whose reply is decoded back,
 * then unwraps a status envelope before calling the caller's listeners. createRequest builds a
 * SecurityJsonObjectRequest from the inherited request settings. On the way back,
 * parseNetworkResponse decodes the bytes and deliverResponse compares a status field with the
 * success code and forwards an inner string field. deliverJsonResponse then parses that field to a
 * JSONObject, and logSuccessAndNotify logs it and calls mListener. Each failure along this path
 * ends in logErrorAndNotify and mErrorListener.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * 基于Volley的网络请求，请求体经 EncodeUtils 编码后发送
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Sets the expected status to 0 after the base constructor has run, so only status 0 counts as
     * success for requests built here.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = 0;
    }

    /**
     * Runs on the queue's delivery thread; logs the request context when logging is on, then
     * forwards the error only if an error listener is set.
     */
    private void logErrorAndNotify(String authHeader, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + authHeader);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Uses the same logging as the error path but prints the parsed response; if mListener is null
     * the result is dropped.
     */
    private void logSuccessAndNotify(String authHeader, JSONObject responseJSON) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + authHeader);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (responseJSON != null ? responseJSON.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        if (mListener != null) {
            mListener.onResponse(responseJSON);
        }
    }

    public static AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context){
        // Shares the single queue from NetWorker.getRequestQueue, so responses use that queue's
        // default delivery.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String authorization, JSONObject json) {
        // Both lambdas capture the authorization string as passed in, before the request
        // constructor removes a key from its own copy.
        Response.Listener<JSONObject> listener = response -> logSuccessAndNotify(authorization, response);
        Response.ErrorListener errorListener = error -> logErrorAndNotify(authorization, error);
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, json, authorization, listener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Default policy: 30 s timeout and one retry; a backoff multiplier of 1 doubles the
            // timeout to 60 s for the retry.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestUrl);
            // Logs the array payload in preference to the object payload when both are set.
            if (mRequestArray != null) {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + mRequestArray.toString());
            } else {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + authorization);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        return request;
    }

    /**
     * Typed as a String request: the reply is decoded to a string and unwrapped by status, and
     * only then does deliverJsonResponse parse it to JSON.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        public static final int STATUS_SUCCESS = 0;

        private int successCode = STATUS_SUCCESS;
        private String authorization;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String authorization, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // jsonRequest must be non-null because toString is called on it; the logging branch
            // encodes the body a second time just to print it.
            super(method, url, EncodeUtils.encodeBody(jsonRequest.toString()), response -> deliverJsonResponse(listener, errorListener, response), errorListener);
            if(LogUtils.isLogEnable()) {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + EncodeUtils.encodeBody(jsonRequest.toString()));
            }
            this.successCode = successCode;

            this.authorization = authorization;
            // If authorization parses as JSON and holds a certain resolved key, that key is
            // removed and the rest of the object becomes the header value.
            try {
                JSONObject authJson = new JSONObject(authorization);
                if(authJson.has(StringResolver.resolve(""))){
                    authJson.remove(StringResolver.resolve(""));
                    this.authorization = authJson.toString();
                }
            }catch (JSONException e){
                // authorization 不是 JSON 时原样使用
            }
        }

        /**
         * Called by JsonRequest's deliverResponse with the inner field; an empty or non-JSON value
         * becomes a VolleyError for errorListener, and nothing happens when listener is null.
         */
        private static void deliverJsonResponse(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String response){
            if (listener != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    listener.onResponse(jsonObject);
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError{
            // When authorization is set, returns a map holding only that header in place of the
            // default headers.
            if(!TextUtils.isEmpty(authorization)){
                Map<String,String> map = new HashMap<String ,String>();
                map.put(StringResolver.resolve(""),authorization);
                return map;
            }else{
                return super.getHeaders();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Runs on a network thread; the bytes become a string in the platform charset
                // before decoding, and any exception becomes a ParseError.
                String jsonString  = EncodeUtils.decodeResponse(new String(response.data));
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            LogUtils.logi(StringResolver.resolve(""), StringResolver.resolve("") + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.optInt(StringResolver.resolve(""));
                if (status == successCode) {
                    super.deliverResponse(jsonObject.optString(StringResolver.resolve("")));
                } else {
                    String simpleMsg = jsonObject.optString(StringResolver.resolve(""));
                    StarbabaServerError servererr = new StarbabaServerError();
                    servererr.setErrorCode(status);
                    servererr.setMessage(simpleMsg);
                    deliverError(servererr);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Replies that are not JSON land here and are delivered as a ParseError that keeps
                // the original stack trace.
                ParseError err = new ParseError(e);
                err.setStackTrace(e.getStackTrace());
                deliverError(err);
            }
        }

        @Override
        public String getBodyContentType() {
            return StringResolver.resolve("");
        }
    }


    private static class SecurityBuilder extends  AbstractNetRequestBuilder<SecurityNetRequest, JSONObject>{

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing payload becomes an empty object so createRequest always has a body to
            // encode; a missing URL is rejected at build time.
            if(mRequestData == null){
                mRequestData = new JSONObject();
            }
            if(mRequestUrl == null){
                throw new IllegalArgumentException(StringResolver.resolve(""));
            }
            return new SecurityNetRequest(this);
        }
    }


}
