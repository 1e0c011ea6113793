/*
 * Single shared instance that answers whether a log tag is switched off.
 */
package com.telmeno.core.base.log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 日志开关：被关闭的 tag 不输出
 */
public class LogManagement {

    private static final LogManagement instance = new LogManagement();

    /**
     * Copy-on-write, so contains can run from any thread without locking.
     */
    private final Set<String> disabledTags = new CopyOnWriteArraySet<>();

    public static LogManagement getInstance() {
        return instance;
    }

    public boolean isDisEnable(String tag) {
        // A null tag is never reported as disabled, and the check also keeps null away from
        // contains.
        return tag != null && disabledTags.contains(tag);
    }
}
