/*
 * Implements the support service that the SDK uses. It shows a plain message dialog when asked for
 * a general dialog, and opens the common web page for withdrawals.
 */
package com.welrovel.yidianzhihui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

/**
 * The app's support service: the general dialog that jump commands ask for, and the withdraw page.
 */
class SupportService implements ISupportService {

    @Override
    public void init(Application application) {
    }

    @Override
    public void LaunchGeneralDialog(Context context, int dialogType, String content, SceneAdPath adPath) {
        // dialogType and adPath are ignored. The OK button has no listener, so it only dismisses
        // the dialog. An AlertDialog needs an activity context to show.
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        // NEW_TASK lets the web page start even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
