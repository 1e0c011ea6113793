/*
 * Wraps one private SharedPreferences file. Typed reads all go through a single generic lookup,
 * and each write is committed asynchronously with apply.
 */
package com.telmeno.core.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写; a value stored under another type reads as the default
 */
public class SharePrefenceUtils {

    private final SharedPreferences preferences;

    public SharePrefenceUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type, T defValue) {
        // getAll returns every entry, and the stored object's runtime class decides the result. An
        // int saved under a key that is read with getLong therefore returns 0 instead of throwing.
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public int getInt(String key) {
        // An absent key gives 0, which cannot be told apart from a stored 0.
        return read(key, Integer.class, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return read(key, Long.class, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing or non-string value gives null.
        return read(key, String.class, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
