// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.List;

/** One native ad of a placement: its content names the placement; registering its views shows it, once. */
public class KsNativeAd {

    private final long posId;
    private boolean shown;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getAdSource() {
        return "kuaishou";
    }

    public String getAdDescription() {
        return "Kuaishou ad for " + posId;
    }

    public String getActionDescription() {
        return "查看";
    }

    public String getAppIconUrl() {
        return "http://127.0.0.1/ks/" + posId + "/icon.png";
    }

    public String getAppName() {
        return "Kuaishou " + posId;
    }

    /** 1: an app download */
    public int getInteractionType() {
        // This stub returns 2 for every ad, where the real SDK reports each ad's own type.
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("http://127.0.0.1/ks/" + posId + "/image.png"));
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        // This stub returns a text view with no video in it, unlike the real SDK's player view.
        TextView video = new TextView(context);
        video.setText("Kuaishou video " + posId);
        return video;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
