// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
// One native ad of a placement: its content names the placement; registering its views shows it, once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {

    protected final Context context;
    protected final String codeId;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private boolean shown;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        mediaExtraInfo.put("request_id", codeId + "-" + System.nanoTime());
    }

    public String getTitle() {
        return "Pangle " + codeId;
    }

    public String getDescription() {
        return "Pangle ad for " + codeId;
    }

    public String getButtonText() {
        return "查看";
    }

    public TTImage getIcon() {
        return new TTImage("http://127.0.0.1/csj/" + codeId + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://127.0.0.1/csj/" + codeId + "/image.png"));
    }

    public String getSource() {
        return "pangle";
    }

    /** 4: an app download */
    public int getInteractionType() {
        // This stub returns 3 for every ad, whereas the real SDK reports each ad's own interaction
        // type.
        return 3;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /**
     * The listener is dropped here, where the real SDK delivers download progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setText(getTitle());
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            if (!clickViews.contains(view)) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    /**
     * This stub releases nothing, unlike the real SDK, which frees the ad's resources.
     */
    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
