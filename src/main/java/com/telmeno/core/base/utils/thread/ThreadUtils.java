/*
 * Routes Runnables to three places. Immediate background work goes to CommonCachedExecutors,
 * delayed background work goes to one lazily started HandlerThread, and UI work goes to a
 * main-looper Handler. Both handlers are created on first use and kept in static fields. The
 * remove methods only cancel callbacks posted to those handlers, so they do nothing before the
 * matching post method has run.
 */
package com.telmeno.core.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import unnamed.StringResolver;

public class ThreadUtils {
    private static Handler workHandler, uiHandler;
    private static HandlerThread workThread;


    /**
     * Synchronized on the class, the same monitor runInUIThread locks when it creates uiHandler
     * itself.
     */
    private static synchronized void initUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Double-checked: after the first creation the outer test skips the lock, and only one
     * HandlerThread is ever started.
     */
    private static void initWorkHandler() {
        if (workHandler == null) {
            synchronized (ThreadUtils.class) {
                if (workHandler == null) {
                    workThread = new HandlerThread(StringResolver.resolve(""));
                    workThread.start();
                    workHandler = new Handler(workThread.getLooper());
                }
            }
        }
    }

    public static void removeFromGlobalWorkThread(Runnable runnable){
        if(runnable != null && workHandler != null){
            workHandler.removeCallbacks(runnable);
        }
    }

    public static void removeFromUiThread(Runnable runnable){
        if(runnable != null && uiHandler != null){
            uiHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 在常用线程中执行,根据情况选择是否延迟
     */
    public static void runInGlobalWorkThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Goes to the shared executor, not workThread, so removeFromGlobalWorkThread cannot cancel
        // work queued here.
        CommonCachedExecutors.runInThread(runnable);
    }
    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayInMillis) {
        if (runnable == null) {
            return;
        }
        initWorkHandler();
        // Delayed tasks run one at a time on workThread in order of their due time.
        workHandler.postDelayed(runnable, delayInMillis);
    }

    /**
     * 在UI 线程中执行,根据情况选择是否延迟
     */
    public static void runInUIThread(Runnable runnable) {
        // Passes delay=true, so the task is always posted, even when called from the main thread.
        runInUIThread(runnable, true);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayInMillis) {
        if (runnable == null) {
            return;
        }
        initUiHandler();
        uiHandler.postDelayed(runnable, delayInMillis);
    }


    public static void runInUIThread(Runnable runnable, boolean delay) {
        if (runnable == null) {
            return;
        }

        if (uiHandler == null) {
            synchronized (ThreadUtils.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Only a caller already on the main thread with delay false runs inline before returning;
        // every other call posts to the end of the main queue.
        if (Looper.myLooper() == Looper.getMainLooper() && !delay) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }
}
