/*
 * Keeps one shared offset so callers read server-aligned time. For example, a server time of 5000
 * against a local time of 4200 sets the offset to 800.
 */
package com.telmeno.core.base.utils;

/**
 * 服务器校正后的时间：保存服务器时间与本机时间之差
 */
public class TimeCompat {

    private static volatile long offset;

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public static void updateCurrentTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }
}
