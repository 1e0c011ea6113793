/*
 * Obtains the device OAID and shares it with callers. Preferences supply the cached oaid, whether
 * the one-time result event was sent, and whether a network failure was recorded. getOaid serves a
 * cached value at once and starts a single silent refresh. Otherwise the first caller starts a
 * reported request, with requestStartTime marking it in flight, and later callers queue runnables
 * that saveOaid releases. requestOaid uses OaidRequester when the request is not skipped and an
 * app key exists, and otherwise MiitHelper except on two brands.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.SdkParams;
import com.telmeno.core.base.utils.MiitHelper;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.deviceActivate.DeviceActivator;
import com.telmeno.core.privacyAgreement.PrivacyAgreement;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringResolver;

public class OaidManager {
    private static volatile OaidManager instance;
    private String oaid;
    private boolean reported;
    private boolean networkFailed;
    private SharePrefenceUtils prefs;
    /**
     * Elapsed-realtime start of the reported request; -1 means none is in flight, and reportResult
     * resets it.
     */
    static long requestStartTime = -1;
    /**
     * Limits the silent refresh to once per instance.
     */
    private boolean requested = false;
    /**
     * Copy-on-write lets saveOaid remove entries while iterating, and lets other threads add at
     * the same time.
     */
    private final List<Runnable> waitingRunnables = new CopyOnWriteArrayList<>();

    /**
     * The instance keeps whichever Context the first getInstance call passed.
     */
    public OaidManager(Context context) {
        prefs = new SharePrefenceUtils(context,StringResolver.resolve(""));
        oaid = prefs.getString(StringResolver.resolve(""));
        reported = prefs.getBoolean(StringResolver.resolve(""),false);
        networkFailed = prefs.getBoolean(StringResolver.resolve(""),false);
    }

    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    private void reportResult(Context context, int errorCode, String oaid) {
        // Duration in ms since the reported request began, logged and sent as a parameter.
        long time = SystemClock.elapsedRealtime() - requestStartTime;
        String log = StringResolver.resolve("") + time + StringResolver.resolve("") + errorCode + StringResolver.resolve("") + oaid;
        LogUtils.logw(StringResolver.resolve(""), log);
        // The marker is cleared before the reported check, so after the first report later
        // reported requests can still start.
        requestStartTime = -1;
        // The event goes out once per install, because the flag is also saved at the end.
        if (reported) {
            return;
        }
        JSONObject params = new JSONObject();
        String errDesc = StringResolver.resolve("");
        try {
            params.put(StringResolver.resolve(""), time);
            // 200 is the success code passed by the OAID callbacks; OaidRequester reports 500 on
            // its 3-second timeout and -1 for an empty or placeholder id.
            params.put(StringResolver.resolve(""), errorCode == 200);
            if (errorCode == 200) {
                params.put(StringResolver.resolve(""), oaid);
            } else {
                // Listed codes map to fixed descriptions; others, such as -1, keep the default
                // description.
                switch (errorCode) {
                    case 500:
                        errDesc = StringResolver.resolve("");
                        break;
                    case 1008611:
                        errDesc = StringResolver.resolve("");
                        break;
                    case 1008612:
                        errDesc = StringResolver.resolve("");
                        break;
                    case 1008613:
                        errDesc = StringResolver.resolve("");
                        break;
                    case 1008615:
                        errDesc = StringResolver.resolve("");
                        break;
                    default:
                        break;
                }
                params.put(StringResolver.resolve(""), errDesc);
            }

        } catch (JSONException e) {
            // A JSON error is only logged, and the event is still sent with the fields already
            // put.
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringResolver.resolve(""),params);
        prefs.putBoolean(StringResolver.resolve(""),true);
        reported = true;
        // A 500 timeout while the network reports OK sets networkFailed, and getOaid then stops
        // starting reported requests on this and later launches.
        if (errorCode == 500 &&  Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(StringResolver.resolve(""),true);
        }
    }

    /**
     * Silent mode only updates the cached oaid, the saved value and AdCore, and ignores errors.
     * Reported mode sends the result event and, on success, runs saveOaid with the callback and
     * the queued waiters.
     */
    private void requestOaid(Context context, boolean isSilence, Runnable callback) {

        SdkParams config = AdCore.getParams();
        // The Main SDK path needs both the request not being skipped and a non-empty app key from
        // the params.
        if (!shouldSkipRequest() && config != null && !TextUtils.isEmpty(config.getShuzilmAppKey())) {
            OaidRequester requester = new OaidRequester(new OaidRequester.Callback2() {
                @Override
                public void OnError(int errorCode) {
                    if (!isSilence) {
                        reportResult(context, errorCode, "");
                        DeviceActivator.getInstance().reportOaidState(4);
                    }
                }
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (isSilence) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        prefs.putString(StringResolver.resolve(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }
            });
            requester.requestIds(context, config.getShuzilmAppKey());
        } else {
            // Falls back to MiitHelper, except on two brands where a reported request fails at
            // once with code 1008611 and state 4.
            String brand = Build.MANUFACTURER;
            if (brand == null) {
                brand = StringResolver.resolve("");
            } else {
                brand = brand.trim();
            }
            if (StringResolver.resolve("").equalsIgnoreCase(brand) || StringResolver.resolve("").equalsIgnoreCase(brand)) {
                if (!isSilence) {
                    reportResult(context, 1008611, "");
                    DeviceActivator.getInstance().reportOaidState(4);
                }
                return;
            }
            MiitHelper helper = new MiitHelper(new OaidRequester.Callback2() {
                @Override
                public void OnError(int errorCode) {
                    if (!isSilence) {
                        reportResult(context, errorCode, "");
                        DeviceActivator.getInstance().reportOaidState(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (isSilence) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        prefs.putString(StringResolver.resolve(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }
            });
            helper.getDeviceIds(context);
        }
    }

    /**
     * Runs the direct callback first, then each queued waiter. Removing a waiter before running it
     * means each runs once, and a waiter that queues itself again is not rerun in this pass.
     */
    private void saveOaid(String oaid, Runnable callback) {
        AdCore.setOaid(oaid);
        if (callback != null) {
            callback.run();
        }
        for (Runnable waiting : waitingRunnables) {
            waitingRunnables.remove(waiting);
            waiting.run();
        }
        prefs.putString(StringResolver.resolve(""), oaid);
        // State 3 marks a delivered OAID; the failure branches report 4.
        DeviceActivator.getInstance().reportOaidState(3);
    }

    /**
     * Never skips when forced or when the privacy agreement is accepted or skipped; otherwise
     * skips only for four fixed brands.
     */
    private boolean shouldSkipRequest() {
        SdkParams config = AdCore.getParams();
        if (config != null && config.isShuzilmForced()) {
            return false;
        }
        if (PrivacyAgreement.isAgreed() || PrivacyAgreement.isAgreementSkipped()) {
            return false;
        }
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            brand = StringResolver.resolve("");
        } else {
            brand = brand.trim();
        }
        return StringResolver.resolve("").equalsIgnoreCase(brand) || StringResolver.resolve("").equalsIgnoreCase(brand) || StringResolver.resolve("").equalsIgnoreCase(brand) || StringResolver.resolve("").equalsIgnoreCase(brand);
    }

    /**
     * At most one silent request per instance, whichever getOaid branch asks for it.
     */
    private void requestOnce(Context context) {
        if (requested) {
            return;
        }
        requested = true;
        requestOaid(context, true, null);
    }

    public void getOaid(Context context, Runnable runnable) {
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(StringResolver.resolve(""), StringResolver.resolve("") + oaid);
            // A cached value releases the runnable and waiters at once; the silent refresh can
            // update the cache for later calls.
            saveOaid(oaid, runnable);
            requestOnce(context);
        } else if (networkFailed) {
            LogUtils.logw(StringResolver.resolve(""), StringResolver.resolve(""));
            DeviceActivator.getInstance().reportOaidState(4);
            requestOnce(context);
        } else if (requestStartTime == -1) {
            requestStartTime = SystemClock.elapsedRealtime();
            requestOaid(context, false, runnable);
        } else if (runnable != null) {
            waitingRunnables.add(runnable);
        }
    }
}
