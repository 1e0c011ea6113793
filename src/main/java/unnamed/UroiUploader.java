/*
 * Passes an event's parameter map unchanged to UROIStats.reportAdEvent; a null event throws at
 * getParams.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.UROIStats;

/**
 * 把广告事件交给 UROI SDK
 */
public final class UroiUploader {

    private UroiUploader() {
    }

    public static void upload(UroiEvent event) {
        UROIStats.reportAdEvent(event.getParams());
    }
}
