package com.telmeno.core;

import unnamed.StringResolver;

public interface EventSink {
    String TAG = StringResolver.resolve("");
    void recordEvent(String category, String action, String key);

    void b(String category, String action, String key, int code, String message);

    int c(String category, String action, String key, boolean expectUnique, boolean log);
}
