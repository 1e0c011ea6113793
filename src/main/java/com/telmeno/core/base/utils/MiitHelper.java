/*
 * Holds one callback and answers every getDeviceIds call by passing ERROR_DEVICE_NOSUPPORT to it
 * synchronously. The context argument is not used, and there is no success path.
 */
package com.telmeno.core.base.utils;

import android.content.Context;

import com.telmeno.core.OaidRequester;

/**
 * 通过移动安全联盟（MSA）的接口取 OAID。这个应用没有打包 MSA 的 SDK，所以设备不支持（1008612）。
 */
public class MiitHelper {

    public static final int ERROR_DEVICE_NOSUPPORT = 1008612;

    private final OaidRequester.Callback2 callback;

    public MiitHelper(OaidRequester.Callback2 callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        callback.OnError(ERROR_DEVICE_NOSUPPORT);
    }
}
