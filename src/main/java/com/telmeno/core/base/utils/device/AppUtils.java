/*
 * Static helpers around PackageManager and activity launching: icons, names, versions and install
 * state of packages, the current process name, and intents for install, browser, store, camera,
 * dialer and settings screens. Most lookups catch exceptions and return a default such as null, 0
 * or an empty string instead of throwing. Several launch helpers go through startActivitySafely,
 * which reports success as a boolean. The only state is the cached install time set by
 * getUserInstallTime.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telmeno.core.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringResolver;

public class AppUtils {

    /**
     * Zero means not read yet; getUserInstallTime tests against 0, so a stored value of 0 is read
     * again on each call.
     */
    private static long cachedInstallTime = 0;

    /**
     * The flags are always set, but data and type only when context is non-null and apkPath is an
     * existing regular file; otherwise the intent carries no data. apkPath itself must be
     * non-null.
     */
    public static Intent createInstallIntent(Context context, File apkPath) {
        Intent intent = new Intent(StringResolver.resolve(""));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null && apkPath.exists() && apkPath.isFile()) {
            Uri packageUri;

            // Both the app's target SDK and the running device must be N or later to use a
            // FileProvider content URI. Its authority is the package name plus a resolved suffix
            // and must match a provider the app declares; other cases fall back to a file URI.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageUri = FileProvider.getUriForFile(context, context.getPackageName() + StringResolver.resolve(""), apkPath);
            } else {
                packageUri = Uri.fromFile(apkPath);
            }
            intent.setDataAndType(packageUri, StringResolver.resolve(""));
        }
        return intent;
    }

    /**
     * 获取当前安装的所有应用
     */
    public static List<String> getAllInstallPackage(Context ctx) {
        if (null == ctx) {
            // A null context gives null, not an empty list.
            return null;
        }

        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<>();
        Iterator<PackageInfo> iter = installedPackages.iterator();
        while (iter.hasNext()) {
            PackageInfo pInfo = iter.next();
            // 判断是不是系统应用
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(pInfo.packageName);//非系统应用
            }
        }
        return packageNames;
    }

    public static Drawable getAppIcon(Context ctx, String pkg) {
        Drawable d = null;

        if (ctx == null || pkg == null) {

            return d;
        }

        try {
            PackageManager packageManager = ctx.getPackageManager();

            ApplicationInfo ai = packageManager.getApplicationInfo(pkg, 0);

            d = ai.loadIcon(packageManager);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while loading the icon gives null; other failures, such as an
            // unknown package, are printed and also leave null.
            return null;
        }
        return d;

    }

    /**
     * Unlike the overload taking a package name, there is no try here, so exceptions from loadIcon
     * reach the caller.
     */
    public static Drawable getAppIcon(Context ctx, ApplicationInfo ai) {
        Drawable d = null;

        if (ctx == null || ai == null) {
            return d;
        }

        PackageManager packageManager = ctx.getPackageManager();
        d = ai.loadIcon(packageManager);
        return d;

    }

    /**
     * Returns the icon resource ID from the package's ApplicationInfo, which refers to that
     * package's resources, not this app's; 0 when the package is not found or either argument is
     * null.
     */
    public static int getAppIconRes(Context ctx, String pkg) {
        int d = 0;

        if (ctx == null || pkg == null) {
            return d;
        }

        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(pkg, 0);
            d = ai.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        return d;

    }

    /**
     * 通过包名获得应用名称
     *
     * @param ctx     上下文
     * @param pkgName 包名
     * @return 应用名称
     */
    public static String getAppName(Context ctx, String pkgName) {
        // Any failure, including a null context or unknown package, leaves the empty string.
        String appName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, 0))
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String getAppName(Context ctx, ApplicationInfo ai) {
        String appName = "";

        if (ctx == null || ai == null) {
            return appName;
        }

        PackageManager packageManager = ctx.getPackageManager();
        CharSequence cs = ai.loadLabel(packageManager);
        if (null != cs) {
            appName = cs.toString();
        }
        return appName;
    }

    /**
     * 根据包名获取应用版本号
     *
     * @param ctx     上下文
     * @param pkgName App包名
     * @return 版本号
     */
    public static int getAppVersionCode(Context ctx, String pkgName) {
        // 0 on any failure.
        int pkgVersionCode = 0;

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(pkgName, 0);
            pkgVersionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgVersionCode;
    }

    public static String getAppVersionName(Context ctx, String pkgName) {
        String pkgVersionName = "";

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(pkgName, 0);
            // versionName can be null in a package, so the result may be null even when no
            // exception occurs.
            pkgVersionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgVersionName;
    }

    public static Drawable getComponentIcon(Context ctx, ComponentName cm) {
        Drawable d = null;

        if (ctx == null || cm == null) {

            return d;
        }

        try {
            PackageManager packageManager = ctx.getPackageManager();

            // Icon of the given activity component; an unknown component or an OutOfMemoryError
            // gives null.
            d = packageManager.getActivityIcon(cm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            return null;
        }
        return d;

    }

    /**
     * 根据Pid获得当前进程名字
     */
    public static String getCurProcessName(Context ctx) {
        // On P and later Application.getProcessName is tried first; an empty value falls through
        // to the other sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = Application.getProcessName();
            if (!TextUtils.isEmpty(process)) {
                return process;
            }
        }
        try {
            //1)通过读取文件获取
            StringBuilder path = new StringBuilder();
            // Reads the first line of a file whose path is built around this pid; the trimmed line
            // is used if non-empty, and an empty file makes readLine return null, which throws and
            // is caught.
            path.append(StringResolver.resolve(""));
            path.append(android.os.Process.myPid());
            path.append(StringResolver.resolve(""));
            BufferedReader reader = new BufferedReader(new FileReader(new File(path.toString())));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2)通过ActivityManager获取
        int pid = android.os.Process.myPid();
        // Matches the running-process list by pid. When the list exists but lacks this pid the
        // method returns null here, so reflection is reached only when the list itself is null.
        android.app.ActivityManager mActivityManager = (android.app.ActivityManager) ctx.getSystemService(StringResolver.resolve(""));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        }
        //3)通过 Reflection
        return getCurrentProcessNameByActivityThread();
    }

    @SuppressLint("PrivateApi")
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        String reflectClassPath = StringResolver.resolve("");
        String mReflectMethodName = StringResolver.resolve("");
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName(reflectClassPath, false, Application.class.getClassLoader());
            @SuppressLint("DiscouragedPrivateApi") Method method = clazz.getDeclaredMethod(mReflectMethodName);
            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable e) {

        }
        return processName;
    }

    public static Intent getIntentForPkgname(String pkg, Context ctx) {
        Intent intent = null;
        if (pkg == null || ctx == null) {
            return intent;
        }
        // Also null when the package has no launchable activity.
        intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);

        return intent;
    }

    public static String getSdcardDir() {
        // Returns the external storage root only when its state matches a resolved value, ignoring
        // case; otherwise null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringResolver.resolve(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static long getUserInstallTime(Context context) {
        if (AppUtils.cachedInstallTime != 0) {
            return AppUtils.cachedInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads this app's own package. On failure the cached value is returned, which is
            // still 0 when nothing was read before.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            String tag = StringResolver.resolve("");
            LogUtils.logd(tag, StringResolver.resolve("") + firstInstallTime + StringResolver.resolve("") + packageInfo.lastUpdateTime);
            return cachedInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return cachedInstallTime;
        }
    }

    public static boolean gotoBrowser(Context ctx, String targetUrl) {
        if (targetUrl == null) {
            return false;
        }

        // Returns true only once startActivity returns normally; a missing handler throws
        // ActivityNotFoundException, which is caught and gives false.
        Uri uri = Uri.parse(targetUrl);
        if (uri != null) {
            Intent intent = new Intent(StringResolver.resolve(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void gotoCamera(Context ctx) {

        // With the permission granted the intent starts directly, and that call is not wrapped, so
        // its exceptions reach the caller. Otherwise the permission is requested with code 1001
        // only when ctx is an Activity, and the answer arrives in that activity's permission
        // callback; other contexts do nothing.
        int permission = ContextCompat.checkSelfPermission(ctx, StringResolver.resolve(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringResolver.resolve(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            if (ctx instanceof Activity) {
                String[] perms = new String[]{StringResolver.resolve("")};
                ActivityCompat.requestPermissions((Activity) ctx, perms, 1001);
            }
        }
    }

    public static void gotoGooglePlay(Context ctx, String pkg) {
        Uri uri = Uri.parse(StringResolver.resolve("") + pkg);
        Intent intent = new Intent(StringResolver.resolve(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity checks that something handles the first URI before starting. If nothing
        // does, the same intent is reused with a second URI prefix, and if neither resolves
        // nothing is started.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            AppUtils.startActivitySafely(ctx, intent);
        } else {
            // 无法处理时改用备用地址

            intent.setData(Uri.parse(StringResolver.resolve("") + pkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                AppUtils.startActivitySafely(ctx, intent);
            }
        }
    }

    public static boolean gotoInstall(Context context, File apkPath) {
        Intent intent = createInstallIntent(context, apkPath);
        // context must be non-null here; the start uses the application context, which works
        // because createInstallIntent sets FLAG_ACTIVITY_NEW_TASK.
        return AppUtils.startActivitySafely(context.getApplicationContext(), intent);
    }

    public static void gotoMarketRate(Context context) {
        Uri uri = Uri.parse(StringResolver.resolve("") + context.getPackageName());
        Intent intent = new Intent(StringResolver.resolve(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Same two-step resolve pattern as gotoGooglePlay, using this app's own package name.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils.startActivitySafely(context, intent);
        } else {
            // 无法处理时改用备用地址

            intent.setData(Uri.parse(StringResolver.resolve("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils.startActivitySafely(context, intent);
            }
        }
    }

    public static void gotoPhoneCall(Context ctx) {
        Intent intent = new Intent(StringResolver.resolve(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not routed through startActivitySafely, so a missing handler throws to the caller.
        ctx.startActivity(intent);
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringResolver.resolve(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Errors are swallowed and the boolean result is dropped.
        AppUtils.startActivitySafely(context, intent);
    }

    public static boolean isActivity(Context ctx, ComponentName cm) {
        boolean isActivity = false;
        if (ctx == null || cm == null) {
            return isActivity;
        }

        try {
            PackageManager pm = ctx.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(cm);
            // An explicit-component query; true only when at least one activity matches, so a
            // component that is not an activity gives false.
            List<ResolveInfo> resolveActivities = pm.queryIntentActivities(intent, 0);
            if (resolveActivities != null && !resolveActivities.isEmpty()) {
                isActivity = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isActivity;
    }

    public static boolean isAppInstall(Context ctx, String pkg) {
        PackageInfo packageInfo = null;

        if (ctx == null || pkg == null) {
            return false;
        }
        try {
            // getPackageInfo throws for a package that is not installed; the catch leaves
            // packageInfo null, giving false.
            packageInfo = ctx.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception localException) {
        }
        return packageInfo != null;
    }

    public static boolean isInstallAlipay(Context context) {
        final Uri uri = Uri.parse(StringResolver.resolve(""));
        final Intent aliIntent = new Intent(StringResolver.resolve(""), uri);
        // True when some installed activity resolves an intent built from a resolved action and
        // URI.
        return aliIntent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean launchApp(Context ctx, String pkg) {
        boolean success = true;

        try {
            // Any exception from the lookup or the start, including one from an unlaunchable
            // package, turns into false.
            Intent i = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Catching Exception means both ActivityNotFoundException and SecurityException give false;
     * the local flag is never set to true, and success returns directly from the try.
     */
    public static boolean startActivitySafely(Context packageContext, Intent intent) {
        boolean success = false;
        try {
            packageContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
