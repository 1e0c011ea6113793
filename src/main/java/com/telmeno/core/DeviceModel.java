/*
 * Compares Build.MODEL with a single fixed model name, and declares native methods whose code
 * lives in a native library.
 */
package com.telmeno.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import unnamed.StringResolver;

public class DeviceModel {
    private static final String MODEL_TAG = StringResolver.resolve("");
    private static final String CHECK_TAG = StringResolver.resolve("");

    public static boolean isSpecialModel() {
        String model = Build.MODEL;
        // Calling equals on the constant means a null Build.MODEL gives false.
        return StringResolver.resolve("").equals(model);
    }

    @SuppressLint("NewApi")
    public static native boolean b(Context context);

    public static native void c(Context context);
}
