// Stand-in for the Baidu ads SDK (com.baidu.mobads.sdk.api): only the members the project calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/** One native ad of a placement; its content names the placement it was served for; it is shown once. */
public class XAdNativeResponse implements NativeResponse {

    private final String placeId;
    private final boolean video;
    private boolean exposed;

    XAdNativeResponse(String placeId, boolean video) {
        this.placeId = placeId;
        this.video = video;
    }

    @Override
    public String getTitle() {
        return "Baidu " + placeId;
    }

    @Override
    public String getDesc() {
        return "Baidu ad for " + placeId;
    }

    @Override
    public String getIconUrl() {
        return "http://127.0.0.1/baidu/" + placeId + "/icon.png";
    }

    @Override
    public String getImageUrl() {
        return "http://127.0.0.1/baidu/" + placeId + "/image.png";
    }

    @Override
    public String getActButtonString() {
        return "查看";
    }

    @Override
    public int getStyleType() {
        return video ? 37 : 28;
    }

    /**
     * Empty for every ad in this stub, where Baidu reports the ad's price level for bidding.
     */
    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void biddingSuccess(String secondPrice) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // A click only calls the listener here; no landing page opens as it would with Baidu.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** fetches the video ahead of the show; this stand-in has none to fetch */
    public void preloadVideoMaterial() {
    }

}
