/*
 * Volley JSON object request that sends the given JSON and runs each response body through
 * FileUtil.getUnZipString before parsing it. It then unwraps a status envelope: when the status
 * field matches successCode the listener gets an inner object, otherwise the error listener gets a
 * StarbabaServerError with the status and message. An authorization string, minus one key when it
 * is JSON, replaces the default headers.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class StarbabaJsonObjectRequest extends JsonObjectRequest {
	
	/**
	 * Status values for the envelope; in this class only STATUS_SUCCESS is used, as the default
	 * success code.
	 */
	public static final int STATUS_SUCCESS = 0; 
	public static final int STATUS_SERVER_HANDLE_ERROR = -1;
	public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
	public static final int STATUS_OVERDUE = -3;
	public static final int STATUS_REGISTER = -4;
	
	private int successCode = 0;
	private String authorization;
	
	public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest,String authorization,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(method, url, jsonRequest, authorization, listener, errorListener, STATUS_SUCCESS);
	}
	
	@Override
	public byte[] getBody(){
		return super.getBody();
	}
	
	public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest,String authorization,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
		super(method, url, jsonRequest, listener, errorListener);
		this.authorization = authorization;
		// Authorization strings that are not JSON are kept as they are, after the exception is
		// printed.
		try {
			JSONObject authJson = new JSONObject(authorization);
			if(authJson.has(StringResolver.resolve(""))){
				authJson.remove(StringResolver.resolve(""));
				this.authorization = authJson.toString();
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		this.successCode = successCode;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError{
		if(!TextUtils.isEmpty(authorization)){
			Map<String,String> map = new HashMap<String ,String>();
			map.put(StringResolver.resolve(""),authorization);
			return map;
		}else{
			return super.getHeaders();
		}
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
        	// Any failure to unzip the bytes or to parse the text as JSON becomes a ParseError.
        	String jsonString = FileUtil.getUnZipString(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
        	return Response.error(new ParseError(e));
        }
    }
	
	@Override
	protected void deliverResponse(JSONObject response) {
		LogUtils.logi(StringResolver.resolve(""), StringResolver.resolve("") + response);
		try {
            int status = response.optInt(StringResolver.resolve(""));
			if(status == successCode){
                // optJSONObject yields null when the inner field is missing or is not an object,
                // so the listener can receive null on success.
                super.deliverResponse(response.optJSONObject(StringResolver.resolve("")));
			} else{
                // A reply with status -3 and a message is delivered as a StarbabaServerError that
                // carries code -3 and that message.
                String simpleMsg = response.optString(StringResolver.resolve(""));
				StarbabaServerError servererr = new StarbabaServerError();
                servererr.setErrorCode(status);
				servererr.setMessage(simpleMsg);
				deliverError(servererr);
			}
		} catch (Exception e) {
			if(LogUtils.isLogEnable()) {
				e.printStackTrace();
			}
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
