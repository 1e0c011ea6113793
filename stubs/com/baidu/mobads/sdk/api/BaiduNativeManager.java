// Stand-in for the Baidu ads SDK (com.baidu.mobads.sdk.api): only the members the project calls.
// A load with a placement id brings one ad; without one the listener hears no-ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    private final Context context;
    private final String placeId;
    private final boolean video;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean video) {
        this.context = context;
        this.placeId = placeId;
        this.video = video;
    }

    private boolean hasPlacement() {
        return placeId != null && !placeId.isEmpty();
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        handler.post(() -> {
            if (!hasPlacement()) {
                listener.onNoAd(-1, "no ad");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId, video)));
            listener.onVideoDownloadSuccess();
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        handler.post(() -> {
            if (!hasPlacement()) {
                listener.onNoAd(-1, "no ad");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new Express(context, placeId)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    /** An express ad: its view is a text of the placement, shown once attached, clicked when tapped. */
    private static final class Express implements ExpressResponse {
        private final TextView view;
        private ExpressInteractionListener listener;

        Express(Context context, String placeId) {
            view = new TextView(context);
            view.setText("Baidu " + placeId);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public boolean isAdAvailable() {
            return true;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public int getStyleType() {
            return 0;
        }

        @Override
        public void bindInteractionActivity(Activity activity) {
        }

        @Override
        public String getECPMLevel() {
            // An empty level in this stub, whereas the Baidu SDK returns the ad's ECPM price here
            // as a string.
            return "";
        }

        @Override
        public void biddingSuccess(String secondPrice) {
        }

        @Override
        public void biddingFail(String reason) {
        }

        @Override
        public void render() {
            // Rendering succeeds at once with a size of 0 by 0 in this stub. The Baidu SDK renders
            // the template and reports its real width and height.
            if (listener != null) listener.onAdRenderSuccess(view, 0, 0);
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            this.listener = listener;
        }
    }
}
