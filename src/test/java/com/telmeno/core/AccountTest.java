/*
 * Robolectric tests for the login manager reached through the user service. They cover login
 * failure with two callers, query failure, the guards on Ali binding and the persisted custom
 * ctime. The asynchronous tests pump the main looper with MainLooper.runUntil until the expected
 * error callbacks arrive.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.volley.VolleyError;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The WeChat/Alipay account kept by WxLoginManager, which the user service answers from. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Cast to UserService, so the service registered for IUserService must be that class, or
     * building the test fails with ClassCastException.
     */
    private final WxLoginManager manager =
            ((UserService) ModuleService.getService(IUserService.class)).getLoginManager();

    @Test
    public void concurrentLoginsShareOneRequestAndAllHearItsFailure() {
        List<VolleyError> errors = new CopyOnWriteArrayList<>();
        // the commerce host is a hidden string: the one request fails
        manager.login(user -> errors.add(null), errors::add);
        // A second login while the first may still be pending. Exactly two errors are expected,
        // one per caller, and the first is non-null.
        manager.login(user -> errors.add(null), errors::add);
        MainLooper.runUntil(() -> errors.size() >= 2);
        assertEquals(2, errors.size());
        assertNotNull(errors.get(0));
        // After the failure, neither the manager nor the service holds a user.
        assertNull(manager.getUserInfo());
        assertNull(ModuleService.getService(IUserService.class).getWxUserInfo());

        // a later login sends a new request
        manager.login(null, errors::add);
        // A third error shows the later login produced its own callback.
        MainLooper.runUntil(() -> errors.size() >= 3);
        assertEquals(3, errors.size());
    }

    @Test
    public void queryFailureReachesTheErrorListenerAlone() {
        List<VolleyError> errors = new CopyOnWriteArrayList<>();
        manager.queryUserInfo(null, errors::add);
        MainLooper.runUntil(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
    }

    @Test
    public void aliBindNeedsALoggedInUser() {
        List<VolleyError> errors = new CopyOnWriteArrayList<>();
        // With no user logged in, requestAliBind fails at once: the error is counted
        // synchronously, before any looper run.
        manager.requestAliBind("ali-1", response -> { }, errors::add);
        assertEquals(1, errors.size());
        manager.bindAli("ali-1");
        // bindAli without a user leaves the Ali flag unset.
        assertFalse(manager.isAliBound());
        manager.loginWithWx(null, user -> { }, errors::add);
        // loginWithWx with a null first argument also reports its error synchronously.
        assertEquals(2, errors.size());
    }

    @Test
    public void customCtimeIsKeptAndPreferred() {
        // Before any custom ctime has been set, the result is 0.
        assertEquals(0, manager.resolveCtime());
        manager.setCustomCtime(1700000000000L);
        // A new manager on the same application reads the value back, so it outlives the instance,
        // and the user service reports the same time.
        WxLoginManager restarted = new WxLoginManager(app);
        assertEquals(1700000000000L, restarted.resolveCtime());
        assertEquals(1700000000000L, ModuleService.getService(IUserService.class).getUserAttributionTime());
    }
}
