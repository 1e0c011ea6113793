/*
 * Makes one OAID request through the imported Main SDK with a 3-second timeout. requestIds arms a
 * main-looper timeout, initializes and configures the SDK, and asks for the id on a worker thread
 * after 200 ms. The listener and onTimeout both lock this instance, so only the first of them
 * reports. The listener clears timeoutTask, which makes a later timeout return. The timeout clears
 * callback, which makes a later listener result drop.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.StringResolver;

public class OaidRequester {
    private Callback2 callback;
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    public OaidRequester(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Locks the same monitor as the listener block.
     */
    private synchronized void onTimeout() {
        // A null timeoutTask means the listener already ran; a null callback means this timeout
        // already reported.
        if (callback == null || timeoutTask == null) {
            return;
        }
        callback.OnError(500);
        LogUtils.loge(null, StringResolver.resolve(""));
        callback = null;
    }

    public void requestIds(Context context, String appKey) {
        timeoutHandler = new Handler(Looper.getMainLooper());
        // The 3000 ms window also covers the 200 ms delay before the id is requested.
        timeoutHandler.postDelayed(timeoutTask = () -> onTimeout(), 3000);

        Main.init(context,appKey);
        Main.setConfig(StringResolver.resolve(""),StringResolver.resolve(""));
        Main.setConfig(StringResolver.resolve(""),StringResolver.resolve(""));
        // The id is requested 200 ms later on a worker thread, after init and config have run.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        synchronized (OaidRequester.this) {
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacks(timeoutTask);
                                timeoutTask = null;
                                timeoutHandler = null;
                            }
                            // An empty result or any of three fixed placeholder values counts as
                            // failure and is reported as -1.
                            if (TextUtils.isEmpty(s) || StringResolver.resolve("").equals(s) ||  StringResolver.resolve("").equals(s) || StringResolver.resolve("").equals(s)) {
                                LogUtils.loge(null, StringResolver.resolve("")+s);
                                if (callback != null) {
                                    callback.OnError(-1);
                                }
                            } else {
                                LogUtils.loge(null, StringResolver.resolve("")+s);
                                if (callback != null) {
                                    callback.OnOAIDAvalid(s);
                                }
                            }
                        }
                    }
                });
            }
        }, 200);

    }

    public interface Callback2 {
        void OnError(int error);

        void OnOAIDAvalid(@NonNull String oaid);
    }
}
