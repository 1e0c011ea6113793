// Stand-in for the Kuaishou SDK's load manager.
package com.kwad.sdk.api;

import java.util.UUID;

public class KsLoadManager {

    /** a token the bid server bids with, for a placement */
    public String getBidRequestToken(KsScene scene) {
        return scene.getPosId() > 0 ? UUID.randomUUID().toString() : null;
    }
}
