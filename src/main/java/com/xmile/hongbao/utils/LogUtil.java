/*
 * Writes debug and error messages to the Android log under one fixed tag.
 */
package com.xmile.hongbao.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtil {

    private static final String TAG = "hongbao";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
