// Stand-in for the Baidu ads SDK (com.baidu.mobads.sdk.api): only the members the project calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getActButtonString();

    /** 37: a video ad */
    int getStyleType();

    String getECPMLevel();

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);

    /** registers the ad's views: the network counts the show now and each click on a click view */
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
