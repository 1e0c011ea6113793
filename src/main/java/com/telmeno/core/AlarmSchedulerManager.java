/*
 * Process-wide registry that hands out one AlarmScheduler per non-empty tag. Each scheduler is
 * created lazily with an action made of the package name, a fixed prefix and the tag, so every tag
 * gets its own broadcast action and receiver.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.StringResolver;

public class AlarmSchedulerManager {
    private static AlarmSchedulerManager instance;
    private Context context;
    private static final String PREFIX = StringResolver.resolve("");
    private HashMap<String, AlarmScheduler> schedulers = new HashMap<>();
    private AlarmSchedulerManager(Context context){
        Context app = context.getApplicationContext();
        // Keeping the application context stops the singleton from holding on to an Activity; the
        // given context is used only if none is returned.
        this.context = app != null ? app : context;
    }
    public static AlarmSchedulerManager getInstance(Context context){
        if(instance == null){
            instance = new AlarmSchedulerManager(context);
        }
        return instance;
    }
    public AlarmScheduler getScheduler(String tag){
        // A null or empty tag gets null, so callers must check the result.
        if(TextUtils.isEmpty(tag)){
            return null;
        }
        // Locking the map makes concurrent callers with one tag share one scheduler and register
        // only one receiver.
        synchronized (schedulers){
            AlarmScheduler scheduler = schedulers.get(tag);
            if(scheduler == null){
                String action = context.getPackageName() + PREFIX + tag;
                scheduler = new AlarmScheduler(context, action);
                schedulers.put(tag, scheduler);
            }
            return scheduler;
        }
    }

}
