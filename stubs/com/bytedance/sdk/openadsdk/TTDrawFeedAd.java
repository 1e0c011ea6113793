// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    /**
     * Both setters keep nothing in this stub.
     */
    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
