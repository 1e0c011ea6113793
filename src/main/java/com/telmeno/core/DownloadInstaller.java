/*
 * Downloads app packages with the system DownloadManager, opens the installer when a download
 * finishes, and launches the app once it is installed if that was requested. enqueueDownload runs
 * startDownload on a new thread. Tracked package names go into pendingFiles, and also into
 * installPackages when install is set. Two receivers, registered on the application context when
 * the singleton is built, remove names as downloads complete and packages arrive. Once both lists
 * are empty the receivers are unregistered, all state is cleared and the singleton is reset.
 */
package com.telmeno.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringResolver;

public class DownloadInstaller {
    private List<String> pendingFiles;
    private List<String> installPackages;
    /**
     * Maps each DownloadManager id to the package name given for it, so the completion broadcast
     * can find which name to drop.
     */
    private ConcurrentHashMap<Long, String> downloadIds;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;

    private DownloadManager downloadManager;

    private Context appContext;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadInstaller instance;

    private DownloadInstaller(Context context) {
        // The application context is kept so that the receivers and the singleton do not hold an
        // activity.
        appContext = context.getApplicationContext();
        pendingFiles = Collections.synchronizedList(new ArrayList<String>());
        installPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIds = new ConcurrentHashMap<>();
        registerReceivers();
    }

    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }
    /**
     * Called after each removal; both lists must be empty before teardown.
     */
    private void stopIfIdle() {
        if (pendingFiles.isEmpty() && installPackages.isEmpty()) {
            unregisterReceivers();
        }
    }
    private void startDownload(String appName, String url, String packageName, boolean install) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringResolver.resolve(""));
        }
        try {
            Uri resource = Uri.parse(url);
            DownloadManager.Request req = new DownloadManager.Request(resource);
            // With no app name, the current time in milliseconds names the file, and the required
            // suffix is appended when it is missing.
            String filename = appName == null ? String.valueOf(System.currentTimeMillis()) : appName;
            if(!filename.endsWith(StringResolver.resolve("")))
                filename += StringResolver.resolve("");
            req.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, filename);
            req.setDescription(appName != null ? appName + StringResolver.resolve("") : StringResolver.resolve(""));
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            req.setMimeType(StringResolver.resolve(""));
            req.allowScanningByMediaScanner();
            req.setVisibleInDownloadsUi(true);       //if true, the downloads.ui will show the downloading
            long downloadId = downloadManager.enqueue(req);
            // A download without a package name still proceeds but is never tracked, so it never
            // keeps the receivers alive.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIds.put(downloadId,packageName);
                pendingFiles.add(packageName);
                if (install) {
                    installPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            // This runs on the worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, appName + StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals(StringResolver.resolve(""))) {
                    Uri uri = intent.getData();
                    String packageName = uri.getSchemeSpecificPart();
                    // Only packages queued with install set are launched, and each only once,
                    // since it is removed right after.
                    if (installPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        installPackages.remove(packageName);
                        stopIfIdle();
                    }
                }
            }
        };
        IntentFilter packageIntent = new IntentFilter();
        packageIntent.addAction(StringResolver.resolve(""));
        packageIntent.addDataScheme(StringResolver.resolve(""));
        appContext.registerReceiver(packageReceiver,packageIntent);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringResolver.resolve(""))) {
                    // -1 is used when the broadcast carries no id.
                    final long id = intent.getLongExtra(StringResolver.resolve(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On API 24 and later, one column is read as a URI and converted to a
                            // path; earlier versions read a column that holds the path directly.
                            if (Build.VERSION.SDK_INT > 23) {
                                String fileUri = cursor.getString(cursor.getColumnIndex(StringResolver.resolve("")));
                                filePath = fileUri == null ? null : Uri.parse(fileUri).getPath();
                            } else {
                                filePath = cursor.getString(cursor.getColumnIndex(StringResolver.resolve("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    // With no path, for instance when the query fails or finds no row, no
                    // installer is opened, but the name is still dropped.
                    if (filePath != null) {

                        AppUtils.gotoInstall(appContext, new File(filePath));
                    }

                    String packageName = downloadIds.get(id);
                    // For a download not tracked here, the lookup gives null and nothing is
                    // removed.
                    pendingFiles.remove(packageName);
                    stopIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadReceiver,new IntentFilter(StringResolver.resolve("")));
    }

    private void unregisterReceivers() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingFiles.clear();
        installPackages.clear();
        downloadIds.clear();
        // Clearing the instance makes getInstance build a new one and register fresh receivers.
        instance = null;
    }
    /**
     * Returns at once; the enqueue and any failure toast happen on the new thread.
     */
    public void enqueueDownload(final String appName, final String url, final String packageName,final boolean install) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(appName, url, packageName, install);
            }
        }).start();

    }
}
