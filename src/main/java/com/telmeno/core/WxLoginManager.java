/*
 * Keeps the logged-in user for this instance, along with the network calls that fill it in. login
 * fetches the status once: callers that arrive while a request is in flight are queued in
 * copy-on-write listener lists, and onLoginSuccess or onLoginFailed notifies every queued listener
 * and then clears both lists. loginWithWx and refreshUserInfo send user details and replace the
 * cached result, while queryUserInfo fetches without caching. Each parsed result with a non-zero
 * ctime is saved to an MMKV store, and a separately stored custom ctime overrides it in
 * resolveCtime.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.deviceActivate.DeviceActivator;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.StringResolver;

public class WxLoginManager {
    /**
     * These are the MMKV store id and the keys for the last server ctime and for the custom
     * override; both values are loaded in the constructor.
     */
    private static final String PREFS_ID = StringResolver.resolve("");
    private static final String KEY_CTIME = StringResolver.resolve("");
    private static final String KEY_CUSTOM_CTIME = StringResolver.resolve("");

    private final CommerceNetController requestHelper;
    /**
     * Holds the cached login result. It is null until a response from login, loginWithWx or
     * refreshUserInfo is parsed, and it gates the Ali bind and unbind requests.
     */
    private WxUserLoginResult userInfo;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * login treats either list being non-empty as a request in flight. A call with both listeners
     * null leaves them empty, so the next call starts another request.
     */
    private final List<Response.Listener<WxUserLoginResult>> successCallbacks;
    private final List<Response.ErrorListener> errorCallbacks;
    private long lastCtime;
    private long customCtime;

    public WxLoginManager(Context context) {
        requestHelper = new CommerceNetController(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV prefs = MMKVUtils.mmkvWithID(PREFS_ID);
        // decodeLong returns 0 for a missing key, and resolveCtime and saveCtime treat 0 as no
        // value.
        lastCtime = prefs.decodeLong(KEY_CTIME);
        customCtime = prefs.decodeLong(KEY_CUSTOM_CTIME);
    }

    public void requestAliBind(String aliUserId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // With no cached user this fails at once with a VolleyError and sends no request;
        // errorListener must be non-null here.
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(StringResolver.resolve("")));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringResolver.resolve(""), aliUserId);
        requestHelper.reportMap(params, successListener, errorListener);
    }

    public void bindAli(String aliUserId) {
        // Only local state changes here: an empty id or no cached user changes nothing, and
        // nothing is stored or sent.
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            aliBound = true;
        }
    }

    private static void logError(VolleyError error) {
        LogUtils.loge(StringResolver.resolve(""), StringResolver.resolve("") + error.getMessage());
    }

    private void updateUserInfo(JSONObject response) {
        String message = StringResolver.resolve("") + response;
        LogUtils.logi(StringResolver.resolve(""), message);
        // The cached user is replaced even when parsing gives null, and weixinBound can only
        // become true here, never false.
        userInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userInfo != null) saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    private static void notifyError(Response.ErrorListener errorListener, VolleyError error) {
        String message = StringResolver.resolve("") + error.getMessage();
        LogUtils.loge(StringResolver.resolve(""), message);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void refreshUserInfo(String iconUrl, String nickName, String openId, String unionId) {
        // Once bound, the refresh is skipped and only logged. Otherwise a failed refresh is only
        // logged and the cached user is kept.
        if (weixinBound) {
            String tag = StringResolver.resolve("");
            String message = StringResolver.resolve("");
            LogUtils.logi(tag, message);
        } else {
            requestHelper.reportItem(iconUrl, nickName, openId, unionId, response -> updateUserInfo(response), error -> logError(error));
        }
    }

    private void onLoginFailed(VolleyError error) {
        // Marks the device activator as not logged in, then fails every queued error listener.
        DeviceActivator.getInstance().setLoginSucceeded(false);

        for (Response.ErrorListener errorListener : errorCallbacks) {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }

        // Clearing both lists lets the next login call start a fresh request; queued success
        // listeners are dropped without being called.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    public long resolveCtime() {
        // A positive custom ctime wins. For example, custom 0 with last 1700 returns 1700, while
        // custom 5 returns 5.
        return customCtime > 0L ? customCtime : lastCtime;
    }

    public void setCustomCtime(long ctime) {
        // Zero is ignored, so this method can't clear a stored override. Negative values are
        // stored, but resolveCtime passes over them.
        if (ctime == 0L) return;
        customCtime = ctime;
        MMKVUtils.mmkvWithID(PREFS_ID).encode(KEY_CUSTOM_CTIME, customCtime);
    }

    public void login(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A cached user answers synchronously, and errorListener is not called.
        if (userInfo != null) {
            if (successListener != null) {
                successListener.onResponse(userInfo);
            }
        } else {
            // With no request in flight, these listeners are queued and a request starts; its
            // success or failure reaches every listener queued until then.
            if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
                if (successListener != null) {
                    successCallbacks.add(successListener);
                }
                if (errorListener != null) {
                    errorCallbacks.add(errorListener);
                }

                requestHelper.fetchStatus((response) -> {
                    onLoginSuccess(response);
                }, (error) -> {
                    onLoginFailed(error);
                });
            } else {
                // A request is already running; its result goes to these listeners too
                if (successListener != null) {
                    successCallbacks.add(successListener);
                }

                if (errorListener != null) {
                    errorCallbacks.add(errorListener);
                }

                LogUtils.logi(null, StringResolver.resolve(""));
            }
        }
    }

    /**
     * Parses a fresh result for the listener without touching the cached user or the bound flags.
     */
    private static void notifyLoginSuccess(Response.Listener<WxUserLoginResult> successListener, JSONObject response) {
        if (successListener != null) {
            successListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
        }
    }

    public void loginWithWx(WxLoginResult wxInfo, Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A null login result fails at once; missing user details are sent as an empty icon and
        // nickname.
        if (wxInfo == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringResolver.resolve("")));
            }
        } else {
            WxLoginResult.UserInfo wxUserInfo = wxInfo.getUserInfo();
            requestHelper.reportItem(wxUserInfo != null ? wxUserInfo.getIconUrl() : "",
                    wxUserInfo != null ? wxUserInfo.getNickName() : "",
                    wxInfo.getOpenId(),
                    wxInfo.getUnionId(),
                    (response) -> handleLoginResponse(successListener, response),
                    (error) -> notifyError(errorListener, error));
        }
    }

    private void handleLoginResponse(Response.Listener<WxUserLoginResult> successListener, JSONObject response) {
        String message = StringResolver.resolve("") + response;
        LogUtils.logi(StringResolver.resolve(""), message);
        // Parsing matches updateUserInfo, but here the listener receives the cached result, which
        // may be null.
        userInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userInfo != null) saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }

        if (successListener != null) {
            successListener.onResponse(userInfo);
        }
    }

    public void queryUserInfo(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // Unlike login, this request is never queued or shared, and its result is not cached.
        requestHelper.fetchConfig((response) -> notifyLoginSuccess(successListener, response),
                (error) -> notifyLoginFailure(successListener, errorListener, error));
    }

    private static void notifyLoginFailure(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener, VolleyError error) {
        // A failure is logged only when an error listener exists.
        if (errorListener != null) {
            String message = StringResolver.resolve("") + error.getMessage();
            LogUtils.logw(StringResolver.resolve(""), message);
            errorListener.onErrorResponse(error);
        }
    }

    private void onLoginSuccess(JSONObject response) {
        userInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        // The bound flags and server time are set only from a non-null parse, but listeners are
        // still called, possibly with null.
        if (userInfo != null) {
            DeviceActivator.getInstance().setLoginSucceeded(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            // Updates the shared TimeCompat clock from the server timestamp.
            TimeCompat.updateCurrentTime(userInfo.getCurrentTimeStamp());
            saveCtime(userInfo.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successCallbacks) {
            if (listener != null) {
                listener.onResponse(userInfo);
            }
        }

        successCallbacks.clear();
        errorCallbacks.clear();
    }

    public long getLastCtime() {
        return lastCtime;
    }

    public void requestAliUnbind(String aliUserId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // As in requestAliBind, no cached user means an immediate failure, and errorListener must
        // be non-null.
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(StringResolver.resolve("")));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringResolver.resolve(""), aliUserId);
        requestHelper.reportMap(params, successListener, errorListener);
    }

    public WxUserLoginResult getUserInfo() {
        return userInfo;
    }

    public boolean isAliBound() {
        return aliBound;
    }

    private void saveCtime(long ctime) {
        // A zero ctime is skipped, so a response without one keeps the stored value.
        if (ctime == 0L) return;
        lastCtime = ctime;
        MMKVUtils.mmkvWithID(PREFS_ID).encode(KEY_CTIME, lastCtime);
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }
}
