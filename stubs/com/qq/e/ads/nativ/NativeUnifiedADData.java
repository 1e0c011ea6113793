// Stand-in for the GDT (Tencent ads) SDK: only the members the project calls.
// One native ad of a placement: its content names the placement; bound views are clicked; the first binding exposes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeUnifiedADData {

    private final String posId;
    private NativeADEventListener eventListener;
    private boolean exposed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT " + posId;
    }

    public String getDesc() {
        return "GDT ad for " + posId;
    }

    public String getIconUrl() {
        return "http://127.0.0.1/gdt/" + posId + "/icon.png";
    }

    public String getImgUrl() {
        return "http://127.0.0.1/gdt/" + posId + "/image.png";
    }

    public String getButtonText() {
        return "查看";
    }

    public boolean isAppAd() {
        return false;
    }

    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The SDK reports exposure when the ad is actually on screen; this stub reports it at the
     * first binding made while a listener is set.
     */
    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onADClicked();
            });
        }
        if (eventListener != null && !exposed) {
            exposed = true;
            eventListener.onADExposed();
        }
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        eventListener = null;
    }

    public void resume() {
    }

    /** the compliance facts of an app ad */
    public static class AppMiitInfo {
        private final String versionName;
        private final String authorName;
        private final String privacyAgreement;
        private final String permissionsUrl;

        public AppMiitInfo(String versionName, String authorName, String privacyAgreement, String permissionsUrl) {
            this.versionName = versionName;
            this.authorName = authorName;
            this.privacyAgreement = privacyAgreement;
            this.permissionsUrl = permissionsUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getPrivacyAgreement() {
            return privacyAgreement;
        }

        public String getPermissionsUrl() {
            return permissionsUrl;
        }
    }
}
