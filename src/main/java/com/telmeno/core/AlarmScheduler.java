/*
 * Schedules exact wake-up alarms keyed by an int request code and routes each firing back to the
 * callback registered for that code. The constructor registers one receiver for a single action.
 * scheduleAlarm builds a broadcast PendingIntent bound to this package and carrying the code,
 * stores an AlarmTask in pendingTasks, and arms the alarm. On delivery the receiver looks the task
 * up by the code extra. It re-arms repeating tasks by their interval, drops one-shot tasks, and
 * then calls the callback.
 */
package com.telmeno.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import unnamed.StringResolver;

public class AlarmScheduler{
    private static final String TAG = StringResolver.resolve("");
    private AlarmManager alarmManager = null;
    private Context context;
    private AlarmReceiver receiver = null;
    private String action;
    /**
     * Maps request code to its live task; the receiver and cancelAlarm act only on codes present
     * here.
     */
    private SparseArray<AlarmTask> pendingTasks = new SparseArray<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager =  (AlarmManager) context.getSystemService(StringResolver.resolve(""));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // API 33 and later require an export flag on dynamic receivers; not exported means only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver,filter);
        }
    }

    /**
     * Codes not in the map are ignored, including a one-shot alarm that has already fired and been
     * removed.
     */
    public void cancelAlarm(int requestCode){
        AlarmTask task = pendingTasks.get(requestCode);
        if(task != null) {
            alarmManager.cancel(task.intent);
            pendingTasks.remove(requestCode);
        }
    }

    /**
     * delay is milliseconds from now on the wall clock; duration becomes the repeat interval and
     * matters only when repeating is true. Scheduling an existing code replaces it.
     */
    public void scheduleAlarm(int requestCode, long delay, long duration, boolean repeating, Callback2 callback) {
        cancelAlarm(requestCode);
        Intent intent = new Intent(action);
        // Restricting the broadcast to this package matches the non-exported receiver.
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringResolver.resolve(""), requestCode);
        // Using requestCode as the PendingIntent request code keeps each code's PendingIntent
        // distinct, and FLAG_UPDATE_CURRENT refreshes its extras when a code is reused.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // The task is stored before the alarm is armed, so even an immediate firing finds it.
        pendingTasks.put(requestCode, new AlarmTask(pendingIntent, callback, repeating, requestCode, duration));
        // RTC_WAKEUP with current time plus delay: a delay of 5000 fires about five seconds from
        // now, and the allow-while-idle variant can still fire in Doze.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
        }
    }


    public interface Callback2{
        void onAlarm(int requestCode);
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // A missing extra yields -1, which matches no task unless -1 was used as a code.
                final int code = intent.getIntExtra(StringResolver.resolve(""),-1);
                AlarmTask task = pendingTasks.get(code);
                if(task != null){

                    // Repeats are re-armed on each delivery, so the next shot is counted from
                    // delivery time: interval 60000 delivered at T+5000 next fires near T+65000.
                    if(!task.repeating){
                        pendingTasks.remove(code);
                    }else{
                        //schedule the next shot
                        try {
                            if (Build.VERSION.SDK_INT >= 23) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.interval, task.intent);
                            }
                        } catch (Throwable e) {
                            // exact alarms not permitted: the next shot comes inexact
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.interval, task.intent);
                        }
                    }
                    // The callback runs after the task was re-armed or removed, so it may call
                    // cancelAlarm or scheduleAlarm for the same code and that change stands.
                    task.callback.onAlarm(code);
                }
            }
        }
    }
    /**
     * Keeps the PendingIntent so cancel and re-arm reuse the same registered intent; the receiver
     * finds tasks through the intent extra rather than the stored requestCode.
     */
    private class AlarmTask{
        AlarmTask(PendingIntent intent, Callback2 callback, boolean repeating, int requestCode, long interval){
            this.intent = intent;
            this.callback = callback;
            this.repeating = repeating;
            this.requestCode = requestCode;
            this.interval = interval;
        }
        boolean repeating;
        PendingIntent intent;
        int requestCode;
        long interval;
        Callback2 callback;
    }
}
