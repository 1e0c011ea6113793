/*
 * Maps a loader's ad type to its AdSourceType: 3 is reward video, 7 splash, 6 and 8 interaction,
 * and 10 full-screen video. Every other value, including -1 for a loader without config, falls to
 * FEED.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * The form of a loader's ad, from its position's ad type as the GDT positions number them.
 */
public class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        switch (loader.getAdType()) {
            case 3:
                return AdSourceType.REWARD_VIDEO;
            case 7:
                return AdSourceType.SPLASH;
            case 6:
            case 8:
                return AdSourceType.INTERACTION;
            case 10:
                return AdSourceType.FULL_VIDEO;
            default:
                return AdSourceType.FEED;
        }
    }
}
