// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
// An express ad: render() reports its view's size in dp; the view is shown once attached and clicked when tapped;
// an interaction express ad is shown by showInteractionExpressAd and dismissed by the user.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {

    private final String codeId;
    private final AdSlot slot;
    private final View view;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        codeId = slot.getCodeId();
        this.slot = slot;
        view = new PangleView(context, codeId, () -> {
            if (listener != null) listener.onAdShow(view(), 1);
        }, () -> {
            if (listener != null) listener.onAdClicked(view(), 1);
        });
        mediaExtraInfo.put("request_id", codeId + "-" + System.nanoTime());
    }

    private View view() {
        return view;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** renders at the accepted width; an accepted height of 0 takes the content's height */
    public void render() {
        float density = view.getResources().getDisplayMetrics().density;
        float height = slot.getExpressHeight();
        if (height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec((int) (slot.getExpressWidth() * density), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight() / density;
        }
        if (listener != null) listener.onRenderSuccess(view, slot.getExpressWidth(), height);
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow(view, 1);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        }
    }

    /**
     * The dislike callback is ignored here, so it never fires, unlike in the real SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        // This stub always returns 3, whatever the ad, where the real SDK gives each ad's own
        // type.
        return 3;
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
