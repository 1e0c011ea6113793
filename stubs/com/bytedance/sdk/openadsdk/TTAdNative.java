// Stand-in for the Pangle SDK's ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {

    protected final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }
}
