// Stand-in for the GDT (Tencent ads) SDK: only the members the project calls.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        /**
         * The muting options are discarded here and have no effect, unlike in the real SDK.
         */
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
