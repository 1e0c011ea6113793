/*
 * Runs a task on a Handler after a first delay and then at a fixed interval, and remembers in
 * preferences whether the first delayed run has ever happened. schedule stores the task and timing
 * and calls start. start posts message 1 before that first run has happened and message 2
 * afterwards, and both lead to the repeating message 3. cancel removes pending runs and makes
 * start usable again. runNow cancels, runs the task at once and marks the first run as done.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringResolver;

class TimedTaskRunner {
    private Handler handler;
    private Runnable task;
    private long initialDelay;
    private long repeatInterval;
    private SharePrefenceUtils prefs;
    private boolean shown;

    private boolean ready;

    public TimedTaskRunner() {
        handler = new TaskHandler();
        prefs = new SharePrefenceUtils(AdCore.getApplication(), StringResolver.resolve(""));
        // This is read once at construction; a saved true makes later starts wait the repeat
        // interval instead of the initial delay.
        shown = prefs.getBoolean(StringResolver.resolve(""), false);

        ready = true;
    }

    private void markShown() {
        shown =  true;
        prefs.putBoolean(StringResolver.resolve(""), true);
        LogUtils.logi(StringResolver.resolve(""), StringResolver.resolve(""));
    }


    void runNow() {
        cancel();
        task.run();
        if (!shown) {
            markShown();
        }
    }

    void schedule(Runnable task, long delay, long interval) {
        this.task = task;
        this.initialDelay = delay;
        this.repeatInterval = interval;
        start();
    }

    void cancel() {
        // Only pending message 3 is removed; a queued message 1 or 2 still goes on to schedule a
        // run.
        handler.removeMessages(3);
        LogUtils.logi(StringResolver.resolve(""), StringResolver.resolve(""));
        ready = true;
    }

    void start() {
        // The ready flag makes start post at most once per cancel.
        if (ready) {
            if (!shown) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        LogUtils.logi(StringResolver.resolve(""), StringResolver.resolve(""));
        ready = false;
    }


    // 0: restart, 1: first run after the initial delay, 2: first run after the interval, 3: run and reschedule
    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Restarting drops any pending run and waits a full interval.
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, repeatInterval);
                    break;
                case 1:
                    Message message = Message.obtain();
                    message.what = 3;
                    // arg1 tags this run as the one after the initial delay, so that case 3 can
                    // mark the first run as shown.
                    message.arg1 = (int) initialDelay;
                    sendMessageDelayed(message, initialDelay);
                    break;
                case 2:
                    sendEmptyMessageDelayed(3, repeatInterval);
                    break;
                case 3:
                    task.run();
                    // Repeat messages carry arg1 0, so only the tagged run matches unless the
                    // initial delay is 0.
                    if (msg.arg1 == initialDelay) {
                        markShown();
                    }
                    // Each run posts the next one, so the chain continues until cancel removes
                    // message 3.
                    sendEmptyMessageDelayed(3, repeatInterval);
                    break;
            }
        }
    }
}
