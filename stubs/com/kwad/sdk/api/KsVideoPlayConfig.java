// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        /**
         * This stub ignores showLandscape and returns a default config.
         */
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
