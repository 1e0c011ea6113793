// Stand-in for the Kuaishou SDK's ad request description.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private final long posId;

    private KsScene(Builder builder) {
        posId = builder.posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            // Like the other builder setters, this one discards its argument in this stub, where
            // the real SDK sends it with the request.
            return this;
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
