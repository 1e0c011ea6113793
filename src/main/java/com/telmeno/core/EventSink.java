/*
 * Contract for recording events and reports, and for checking an event against rules that return
 * an int code to the caller.
 */
package com.telmeno.core;

import unnamed.StringResolver;

public interface EventSink {
    String TAG = StringResolver.resolve("");
    void recordEvent(String category, String action, String key);

    void recordReport(String category, String action, String key, int code, String message);

    int checkEvent(String category, String action, String key, boolean expectUnique, boolean log);
}
