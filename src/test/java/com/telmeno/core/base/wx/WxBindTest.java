/*
 * Feeds WeChat login results to DefaultWxLoginListener and reads what it sends back to the web
 * page through its CompletionHandlerWrapper. A successful login starts an asynchronous bind
 * request, and the page gets its outcome as JSON. A failed login is answered at once with its
 * message. Without a login callback in AdCore's params, a success sends nothing to the page.
 */
package com.telmeno.core.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A web page's WeChat bind, answered through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WxBindTest {

    /**
     * Holds the JSON string sent back to the page. It stays null until the listener answers.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final DefaultWxLoginListener listener =
            new DefaultWxLoginListener(new CompletionHandlerWrapper(answer::set));

    /**
     * A user with fixed ids and a nickname, enough for the bind request to be built.
     */
    private static WxUserInfo user() {
        WxUserInfo info = new WxUserInfo();
        info.setAppId("wx-app");
        info.setOpenId("open-1");
        info.setUnionId("union-1");
        info.setNickName("Lee");
        return info;
    }

    @Test
    public void loginSuccessBindsAndAnswersThePage() {
        // the start handed the SDK the app's WeChat login callback
        listener.onLoginSuccess(user());
        // The bind runs asynchronously, so the test waits on the main looper for the answer.
        MainLooper.runUntil(() -> answer.get() != null);
        // the bind host is a hidden string, so the request fails and the page gets the failure
        JSONObject result = JSON.parseObject(answer.get());
        assertFalse(result.getBooleanValue("success"));
        // When the bind fails, the answer has success false and code -1.
        assertEquals(-1, result.getIntValue("code"));
    }

    @Test
    public void withoutAHostLoginThereIsNoBind() {
        // Clearing the callback in AdCore's shared params makes onLoginSuccess return without
        // binding or answering.
        AdCore.getParams().setWxLoginCallback(null);
        listener.onLoginSuccess(user());
        assertNull(answer.get());
    }

    @Test
    public void loginFailureAnswersWithItsMessage() {
        listener.onLoginFail("denied");
        // No wait is needed: a failed login is answered synchronously, with its reason as msg.
        JSONObject result = JSON.parseObject(answer.get());
        assertFalse(result.getBooleanValue("success"));
        assertEquals("denied", result.getString("msg"));
    }
}
