/*
 * Sends a signed JSON request through one shared OkHttp client and reports the result through
 * Volley Listener and ErrorListener callbacks. request builds a header JSON from
 * NetSeverUtils.getPheadJson, adds a timestamp and a signature, and sends it as a single header.
 * When a body is given, it wraps and encodes the body and sends it as a POST. The asynchronous
 * callback decodes the response and reads a numeric code. Zero goes to the success listener; any
 * other value becomes a StarbabaServerError. A missing body or any exception becomes a ParseError,
 * and a transport failure becomes a plain VolleyError. Every listener call is posted to the UI
 * thread and logged first through logFailure or logResponse.
 */
package com.telmeno.core.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class OkhttpNetRequest {
    protected final static String TAG = StringResolver.resolve("");
    /**
     * Created on the first call to newOkHttpClient and reused for every later request.
     */
    private static OkHttpClient client;

    /**
     * Writes nothing unless LogUtils.isLogEnable is true. When enabled, it logs the request method
     * and URL, the caller's unwrapped body, the header string and the exception message.
     */
    private static void logFailure(@NonNull Call call, String pheadar, JSONObject body, Exception ex) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringResolver.resolve(""));
            LogUtils.logv(TAG, StringResolver.resolve(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringResolver.resolve("") + request.method());
            LogUtils.logv(TAG, StringResolver.resolve("") + request.url());
            LogUtils.logv(TAG, StringResolver.resolve("") + (body == null ? "" : body.toString()));
            LogUtils.logv(TAG, StringResolver.resolve("") + pheadar);
            LogUtils.logv(TAG, StringResolver.resolve("") + ex.getMessage());
            LogUtils.logv(TAG, StringResolver.resolve(""));
        }
    }

    /**
     * Same layout as logFailure, but it logs the whole decoded result object instead of an
     * exception message.
     */
    private static void logResponse(@NonNull Call call,String pheadar,JSONObject body, JSONObject result){

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringResolver.resolve(""));
            LogUtils.logv(TAG, StringResolver.resolve(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringResolver.resolve("") + request.method());
            LogUtils.logv(TAG, StringResolver.resolve("") + request.url());
            LogUtils.logv(TAG, StringResolver.resolve("") + (body == null ? "" : body.toString()));
            LogUtils.logv(TAG, StringResolver.resolve("") + pheadar);
            LogUtils.logv(TAG, StringResolver.resolve("") + result);
            LogUtils.logv(TAG, StringResolver.resolve(""));
        }
    }
    public static OkHttpClient newOkHttpClient(){
        // Builds the client lazily with a 30 second connect timeout and retry on connection
        // failure. Events from every call go to the factory that NetworkOkhttpListener.get()
        // returns.
        if(client==null){
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }

        return client;
    }
    public static void request(Context context,String url, final JSONObject body, final Listener<JSONObject> responseListener, final ErrorListener errorListener){
        JSONObject postJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signJson so the signature covers it. The signature is
            // put in afterwards, so it is not part of the signed content.
            postJson.put(StringResolver.resolve(""),System.currentTimeMillis());
            String md5Str = EncodeUtils.signJson(postJson);
            postJson.put(StringResolver.resolve(""),md5Str);
        } catch (JSONException e) {
        }
        // This one string is both the header value and the text written by the log helpers, so the
        // logs show exactly what was sent.
        String headerjsonStr = postJson.toString();

        Headers.Builder builder =new Headers.Builder();
        // addUnsafeNonAscii lets the header value hold non-ASCII characters, which OkHttp would
        // otherwise reject.
        builder.addUnsafeNonAscii(StringResolver.resolve(""),headerjsonStr);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(builder.build());
        // With a null body, post is never called and Request.Builder keeps its default method,
        // GET.
        if(body!=null){
            JSONObject jsonObject = new JSONObject();
            try {
                // The caller's body is nested under a single key, and only this wrapper is encoded
                // and sent.
                jsonObject.put(StringResolver.resolve(""),body);
            }catch (Exception e){
                e.printStackTrace();
            }

            MediaType mediaType = MediaType.parse(StringResolver.resolve(""));
            RequestBody requestBody = RequestBody.create(mediaType,EncodeUtils.encodeBody(jsonObject.toString()));
            requestBuilder.post(requestBody);
        }
        Request request =requestBuilder.
                build();

        // enqueue returns at once. OkHttp runs the callback on one of its own threads, which is
        // why each listener call below goes through ThreadUtils.runInUIThread.
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if(errorListener!=null){
                    // With a null errorListener the failure is dropped without logging.
                    ThreadUtils.runInUIThread(()->notifyFailure(call,headerjsonStr,body,e,errorListener));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response){

                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody!=null){
                        // string() reads the whole body into memory, and this can only be done
                        // once per response.
                        String string = responseBody.string();
                        String responseStr = EncodeUtils.decodeResponse(string);
                        JSONObject result = new JSONObject(responseStr);

                        // optInt returns 0 when the field is missing or not numeric. For example,
                        // a reply of {} counts as success, and the listener then gets null.
                        int code = result.optInt(StringResolver.resolve(""));
                        if (code==0) {
                            if (responseListener!= null) {
                                ThreadUtils.runInUIThread(()->notifySuccess(call,headerjsonStr,body,result,responseListener));
                            }
                        } else {
                            // optString returns an empty string when the message field is missing.
                            String msg = result.optString(StringResolver.resolve(""));
                            StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(code);
                            error.setMessage(msg);
                            if(errorListener!=null){
                                ThreadUtils.runInUIThread(()->notifyServerError(call,headerjsonStr,body,result,errorListener,error));
                            }

                        }
                    }else {
                        // A response with no body object becomes a ParseError that wraps this
                        // exception, with its stack trace copied across.
                        NullPointerException exception = new NullPointerException(StringResolver.resolve(""));
                        VolleyError error = new ParseError(exception);
                        error.setStackTrace(exception.getStackTrace());
                        if(errorListener!=null){
                            ThreadUtils.runInUIThread(()->notifyNullError(call,headerjsonStr,body,exception,errorListener,error));
                        }

                    }
                }catch (Exception e){
                    // Catches failures from reading the body, from decodeResponse and from JSON
                    // parsing, and reports each one as a ParseError.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());

                    if(errorListener!=null){
                        ThreadUtils.runInUIThread(()->notifyError(call,headerjsonStr,body,e,errorListener,error));
                    }

                }

            }
            /**
             * 通知失败
             */
            private void notifyFailure(final Call call,String pheadar,JSONObject body, final IOException ex, final ErrorListener listener) {
                logFailure(call,pheadar,body,ex);
                listener.onErrorResponse(new VolleyError(ex.getMessage()));
            }

            private void notifyError(Call call,String header,JSONObject body,final Exception se, final ErrorListener listener, final VolleyError error) {
                logFailure(call,header, body,se);
                listener.onErrorResponse(error);
            }

            private void notifyNullError(Call call,String header,JSONObject body, NullPointerException e, final ErrorListener listener, final VolleyError error) {
                logFailure(call,header, body, e);
                listener.onErrorResponse(error);
            }

            private void notifyServerError(Call call,String header,JSONObject body, JSONObject result, final ErrorListener listener, final StarbabaServerError error){
                logResponse(call, header, body,result);
                listener.onErrorResponse(error);
            }

            private void notifySuccess(Call call,String header,JSONObject body, JSONObject result, final Listener listener){
                logResponse(call, header, body,result);
                // optJSONObject returns null when the field is missing or is not an object, so the
                // listener can receive null even when the code was 0.
                listener.onResponse(result.optJSONObject(StringResolver.resolve("")));
            }

        });


    }
}
