/*
 * Static helpers that read device, network, app and locale details from Android system services;
 * most calls catch their own exceptions and fall back to an empty, zero, null or resolved default
 * value. The MAC address, Android ID, IMEI, install time, location and tablet flag are cached in
 * static fields after their first usable lookup, so later calls skip the system query.
 * getAndroidId and getDeviceAndroidId consult the ad service from ModuleService, which can force
 * an empty ID or, in debug mode, supply a stored one. initUserAgent must run first for the
 * user-agent getters to return anything but null, and it fills them later on a worker thread.
 * userA splits users into two groups by the parity of an Android ID's last character.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import unnamed.StringResolver;

public class Machine {

    /**
     * True on API 19 (KitKat) or later; fixed once in the static initializer.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT;
    /**
     * Set as soon as initUserAgent schedules its background lookup, before the worker has
     * finished, so repeated calls never schedule a second lookup.
     */
    private static boolean userAgentRequested = false;
    /**
     * Written by the worker thread in initUserAgent; stays null until it runs, or for good if the
     * lookup throws.
     */
    private static String userAgentWeb = null;
    private static String userAgentHttp = null;
    /**
     * Cache for getMac: null means not looked up yet, while an empty string is cached like any
     * other non-null result.
     */
    private static String mac = null;
    /**
     * Zero means unresolved, so getInstallTime retries on every call while the package lookup
     * keeps failing.
     */
    private static long installTime = 0l;

    /**
     * Shared by getAndroidId and getDeviceAndroidId; a null stored here only means the next call
     * queries the system again.
     */
    private static String androidId = null;
    /**
     * Guards the tablet field so isLargeScreen runs once per process.
     */
    private static boolean tabletResolved = false;
    private static boolean tablet = false;
    /**
     * Holds longitude first, then latitude; only a found location is cached.
     */
    private static double[] locationCoords = null;

    /**
     * Cached for the process once set, including the empty string, so a failed IMEI lookup is
     * never retried.
     */
    private static String imei = null;

    static {
        //兼容低版本
        IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    }

    /**
     * 执行shell命令，返回第一行输出
     */
    private static String readShellOutput() {
        // Stays null when the command prints nothing or the read fails.
        String result = null;

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringResolver.resolve(""));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            // The loop ends after the first non-null line, so at most one line of output is read.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    result = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (process != null) {
                // Destroying the process in finally also runs when reading fails, so the child
                // process does not linger.
                process.destroy();
            }
        }

        return result;
    }

    /**
     * 获取wifi状态下的物理地址
     */
    private static String getWifiMacAddress(Context ctx) {
        // A null context gives an empty string but a missing connection info gives null; getMac
        // caches the first and retries after the second.
        if (ctx == null)
            return "";

        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(StringResolver.resolve(""));
        WifiInfo info = null;
        try {
            // getConnectionInfo can throw on some devices; the exception is logged and treated
            // like missing info.
            info = wifi.getConnectionInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {//统一换为大写
            // An English locale keeps the case conversion independent of the device language, such
            // as the Turkish dotless i.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    /**
     * Picks a key from the active network: Wi-Fi, then mobile split by subtype into GPRS/EDGE, a
     * larger group of UMTS, CDMA, EVDO, HSPA and related types, LTE, and unknown or other
     * subtypes, with one more key for any other network type. No active network or any exception
     * returns an empty string; otherwise the chosen key is passed through StringResolver.
     */
    public static String buildNetworkState(Context context) {
        String netState;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringResolver.resolve(""));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netState = "";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netState = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netState = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netState = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        netState = "";
                        break;
                }
            } else {
                netState = "";
            }
        } catch (Exception e) {
            return "";
        }
        return StringResolver.resolve(netState);
    }

    /**
     * Reads this app's own versionName; any failure is logged and the empty default is returned.
     */
    public static String buildVersion(Context context){
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            version = packageInfo.versionName;

        }catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Same lookup as buildVersion but returns versionCode, or 0 if the package lookup fails.
     */
    public static int buildVersionCode(Context context){
        int code = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            code = packageInfo.versionCode;

        }catch (Exception e){
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Walks the network interfaces until one's name matches the resolved name, ignoring case. If
     * none matches, nextElement throws NoSuchElementException, which the catch turns into an empty
     * string.
     */
    private static String getInterfaceMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            // 逐个查找目标网卡，找不到时 nextElement 抛出异常
            do {
                nif = interfaces.nextElement();
                if (nif == null)
                    return "";
            } while (!nif.getName().equalsIgnoreCase(StringResolver.resolve("")));
            // Interfaces without a hardware address give null here, which maps to an empty string.
            byte[] mac = nif.getHardwareAddress();
            if (mac == null)
                return "";
            StringBuilder buf = new StringBuilder();
            for (byte b : mac) {
                // Each byte is formatted with the same resolved pattern and the pieces are
                // appended in interface byte order.
                buf.append(String.format(StringResolver.resolve(""), b));
            }
            // Drops the last character of the joined text, the one left after the final byte's
            // piece.
            if(!TextUtils.isEmpty(buf))
                buf.deleteCharAt(buf.length() - 1);
            String macs = buf.toString();
            return macs;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(StringResolver.resolve(""));
        boolean providerEnabled = lm.isProviderEnabled(StringResolver.resolve(""));
        boolean otherProviderEnabled = lm.isProviderEnabled(StringResolver.resolve(""));
        // Location counts as enabled if either of the two named providers is enabled.
        return providerEnabled || otherProviderEnabled;
    }

    private static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits; because SMALL=1, NORMAL=2, LARGE=3 and XLARGE=4, both
        // LARGE and XLARGE count as a large screen.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAndroidId(Context context){
        IModuleSceneAdService service =  ModuleService.getService(IModuleSceneAdService.class);
        // In debug mode a non-empty stored ID wins over both the cache and the disable flag.
        if(service != null && service.isDebug()) { //debug 模式下优先使用 AndroidIdUtils 提供的设备id
            String storedAndroidId = AndroidIdUtils.getAndroidId(context,service.getPrdId());
            if(!TextUtils.isEmpty(storedAndroidId))
                return storedAndroidId;
        }
        // The cache is checked only after the debug path, so a debug override still wins once an
        // ID is cached.
        if(androidId != null) return androidId;
        if(service.isDisableAndroidId())
            return "";
        // getDeviceAndroidId already writes the shared cache; this store only repeats it for
        // non-empty IDs.
        String androidId = getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId))
            Machine.androidId = androidId;
        return androidId;
    }

    /**
     * Returns the SIM operator code (MCC plus MNC) from TelephonyManager; a null context or any
     * Throwable leaves the resolved default in place.
     */
    public static String getCnUser( Context context) {
        String sim=StringResolver.resolve("") ;
        if(context != null){
            try{
                TelephonyManager tm = (TelephonyManager)context.getSystemService(StringResolver.resolve(""));
                sim=tm.getSimOperator();
            }catch (Throwable t){

            }
        }
        return sim;
    }

    public static String getDeviceAndroidId(Context context) {
        if(androidId != null) return androidId;
        // The disable flag returns an empty string without touching the cache, so an ID cached
        // earlier is still returned afterwards.
        if(ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId())
            return "";
        String androidId = null;
        if (context != null) {
            // The result is cached even when the secure setting is null.
            androidId = Settings.Secure.getString(context.getContentResolver(), StringResolver.resolve(""));
            Machine.androidId = androidId;
        }

        return androidId;
    }

    /**
     * Reads the default display's metrics fresh on each call, so the result follows rotation; the
     * width comes first, then a resolved separator, then the height.
     */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringResolver.resolve(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + StringResolver.resolve("") + height;
    }

    /**
     * No caching: width and height swap when the device rotates.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringResolver.resolve(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringResolver.resolve(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Any non-null cached value, even an empty one, returns at once; only a non-empty cache is
     * logged.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if(imei != null){
            if(!TextUtils.isEmpty(imei)){
                String s = StringResolver.resolve("") + imei;
                LogUtils.logi(StringResolver.resolve(""),
                        s);
            }
            return imei;
        }
        String value = null;
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        // From API 29 the IMEI is not requested at all and the result becomes an empty string.
        if (Build.VERSION.SDK_INT >= 29) {
            LogUtils.logw(StringResolver.resolve(""), StringResolver.resolve(""));
            value = "";
        }else if(!adService.isOnlyPreInit() && ContextCompat.checkSelfPermission(context, StringResolver.resolve(""))
                == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringResolver.resolve(""));
            // API 26 added getImei; older releases only offer getDeviceId.
            if (Build.VERSION.SDK_INT >= 26)
                value = telephonyManager.getImei();
            else
                value = telephonyManager.getDeviceId();
            if(value == null){
                imei = "";
                LogUtils.logw(StringResolver.resolve(""),
                        StringResolver.resolve(""));
            }else {
                String s = StringResolver.resolve("") + value;
                LogUtils.logi(StringResolver.resolve(""),
                        s);
            }
        }else {
            LogUtils.logw(StringResolver.resolve(""),
                    StringResolver.resolve(""));
        }

        // Normalises null to an empty string, so every path ends with a non-null value in the
        // cache.
        imei = value == null ? "" : value;
        return imei;
    }

    /**
     * Not cached: each call checks the permission and queries TelephonyManager again;
     * getSubscriberId may itself return null.
     */
    public static String getIMSI(Context context) {
        if (ContextCompat.checkSelfPermission(context, StringResolver.resolve(""))
                == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringResolver.resolve(""));
            return telephonyManager.getSubscriberId();
        } else {
            return StringResolver.resolve("");
        }
    }

    /**
     * firstInstallTime is in milliseconds since the epoch; a failed lookup leaves 0, which is
     * stored but not treated as cached.
     */
    public static long getInstallTime(Context context){
        if(installTime > 0) return installTime;
        long time = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            time = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        installTime = time;
        return time;
    }

    public static double[] getLocation(Context context) {
        if(locationCoords != null) return locationCoords;
        // Only from API 23 are the runtime permissions checked, and it returns null only when both
        // named permissions are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, StringResolver.resolve(""))
                        != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, StringResolver.resolve(""))
                        != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        boolean enabled = isLocationEnabled(context);
        if (!enabled) {
            return  null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(StringResolver.resolve(""));
        Location location = null;

        // Only enabled providers are asked for a last known location; no fresh fix is requested.
        List<String> providers = lm.getProviders(true);
        for (String provider : providers) {
            Location l = lm.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Accuracy is a radius in metres, so a smaller value is better: fixes of 30 m and 12 m
            // give the 12 m one, and the first non-null fix wins ties.
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }
        if(location != null){
            return locationCoords = new double[]{location.getLongitude(), location.getLatitude()};
        }
        return null;
    }

    /**
     * 获取 MAC 地址
     */
    public static String getMac(Context context) {
        if(mac != null) return mac;
        String mac = null;
        int sdk = Build.VERSION.SDK_INT;
        // Below API 23 the Wi-Fi connection info is used, on API 23 the shell command, and from
        // API 24 the network interface list.
        if (sdk < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
        } else if (sdk < Build.VERSION_CODES.N) {
            mac = readShellOutput();
        } else {
            mac = getInterfaceMacAddress();
        }
        // A null result is not cached, so the next call tries again; an empty string is cached.
        if (mac != null)
            Machine.mac = mac;
        return mac;
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getUserAgentHttp() {
        return userAgentHttp;
    }

    public static String getUserAgentWeb() {
        return userAgentWeb;
    }

    /**
     * Returns at once; the user-agent getters return null until the worker thread has run.
     */
    public static void initUserAgent(final Context context) {
        if (userAgentRequested)
            return;
        if(userAgentWeb == null && userAgentHttp == null){
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The HTTP user agent comes from a system property named by the resolved
                        // key, the web one from WebSettings.
                        userAgentHttp = System.getProperty(StringResolver.resolve(""));
                        userAgentWeb = WebSettings.getDefaultUserAgent(context);
                    }catch (Throwable exception){
                        exception.printStackTrace();
                    }

                }
            });
            userAgentRequested = true;
        }
    }

    /**
     * 检测网络连接
     */
    public static boolean isNetworkOK(Context ctx) {
        // False for a null context, a missing manager, no active network, a network that is not
        // connected, or any exception.
        try {
            if (ctx != null) {
                final ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(StringResolver.resolve(""));
                if (connMgr != null) {
                    final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    return networkInfo != null && networkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断用户是否开启了开发者权限
     */
    public static boolean isOpenDevelopmentSettings(Context context){
        // A missing setting reads as 0, which reports the option as off.
        if(Settings.Secure.getInt(context.getContentResolver(), StringResolver.resolve(""), 0)==0){
            return false;
        }
        return true;
    }

    /**
     * 是否开启了 USB 调试模式
     *
     * @return true 为开启
     */
    public static boolean isOpenUsbDebug(Context context) {
        // Same lookup style as isOpenDevelopmentSettings: a missing setting reads as 0 and means
        // false.
        return Settings.Secure.getInt(context.getContentResolver(), StringResolver.resolve(""), 0) != 0;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        // Below API 19 the check is skipped and the permission is reported as set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringResolver.resolve(""));

                appOpsManager.checkOpNoThrow(StringResolver.resolve(""),
                        applicationInfo.uid, applicationInfo.packageName);
                // Only this second check's mode decides the result; MODE_DEFAULT, MODE_IGNORED and
                // MODE_ERRORED all give false.
                int mode = appOpsManager.checkOpNoThrow(StringResolver.resolve(""),
                        applicationInfo.uid, applicationInfo.packageName);

                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean isTablet(Context context) {
        // The first answer is kept for the whole process; later configuration changes are not
        // seen.
        if(tabletResolved) return tablet;
        tabletResolved = true;
        tablet = isLargeScreen(context);
        return tablet;

    }

    public static boolean isWifiEnable(Context context) {
        try {
            if (context != null) {
                final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringResolver.resolve(""));
                if (connMgr != null) {
                    final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    // True only for a connected active network whose type is Wi-Fi.
                    return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Combines the locale language with the SIM country code through a resolved pattern, both
     * lower-cased; with no SIM country it falls back to the locale's language and country.
     */
    public static String language(Context context) {
        String language = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringResolver.resolve(""));
            if (manager != null) {
                language = manager.getSimCountryIso();
                if (language != null && !language.equals("")) {
                    language = String.format(StringResolver.resolve(""), locale.getLanguage().toLowerCase(), language.toLowerCase());
                }
            }
        } catch (final Throwable t) {
        }
        if (language == null || language.equals(""))
            language = String.format(StringResolver.resolve(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());

        if (language == null)
            language = StringResolver.resolve("");
        return language;
    }
    /**
     * Returns the SIM country code as reported, not lower-cased, or else the lower-cased locale
     * country.
     */
    public static String local(Context context) {
        String language = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringResolver.resolve(""));
            if (manager != null) {
                language = manager.getSimCountryIso();
            }
        } catch (final Throwable t) {
        }
        if (language == null || language.equals(""))
            language = locale.getCountry().toLowerCase();
        return language;
    }

    /**
     * True when the last ID character has an odd code, false when it is even or no ID is
     * available.
     */
    public static boolean singularUserA() {
        return userA(true);
    }

    /**
     * The parity of the ID's last character chooses the group: '7' (code 55) is odd and returns
     * aOrB, 'f' (code 102) is even and returns !aOrB. An empty or unavailable ID always returns
     * false, whatever aOrB is.
     */
    public static boolean userA(boolean aOrB) {
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        String androidId = (application == null) ? "" : NetSeverUtils.getAndroidId(application);
        if (TextUtils.isEmpty(androidId))
            return false;
        char lastC = androidId.charAt(androidId.length() - 1);
        int mo = lastC % 2;
        boolean result = mo == 1 ? aOrB : !aOrB;
        LogUtils.logd(null, StringResolver.resolve("") + lastC + StringResolver.resolve(""));
        return result;
    }

}
