// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }
}
