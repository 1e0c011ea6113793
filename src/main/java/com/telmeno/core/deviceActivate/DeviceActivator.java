/*
 * Sends a "device_activate" event each time the OAID state or the login result changes. Each event
 * carries both values. One shared instance keeps the latest values, and the synchronized setters
 * make sure each report sees a matching pair.
 */
package com.telmeno.core.deviceActivate;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备激活：OAID 的获取结果（3 成功，4 失败）与登录结果，每次变化都上报
 */
public class DeviceActivator {

    private static final DeviceActivator instance = new DeviceActivator();

    /**
     * Starts at 0 until reportOaidState is first called.
     */
    private int oaidState;
    /**
     * Starts false, so an OAID report sent before any login result shows login_succeeded false.
     */
    private boolean loginSucceeded;

    public static DeviceActivator getInstance() {
        return instance;
    }

    public synchronized void reportOaidState(int state) {
        oaidState = state;
        // This runs while the lock is still held, so a concurrent setLoginSucceeded cannot change
        // the pair halfway through a report. For example, reportOaidState(3) with no login yet
        // sends oaid_state 3 and login_succeeded false.
        report();
    }

    public synchronized void setLoginSucceeded(boolean succeeded) {
        loginSucceeded = succeeded;
        report();
    }

    private void report() {
        Map<String, Object> data = new HashMap<>();
        data.put("oaid_state", oaidState);
        data.put("login_succeeded", loginSucceeded);
        StatisticsManager.getIns(BaseApplicationProxy.getContext()).doStatistics("device_activate", data);
    }
}
