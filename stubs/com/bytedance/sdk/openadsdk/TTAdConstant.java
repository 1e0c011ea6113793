// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    /** an app-download ad */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** the scene a full-screen video shows in */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }

    private TTAdConstant() {
    }
}
