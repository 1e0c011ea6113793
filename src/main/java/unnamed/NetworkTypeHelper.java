/*
 * Maps the connection type reported by NetworkUtils to a short label key and returns that key
 * passed through StringResolver.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {
    public static String getNetworkLabel(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String labelKey;
        // Any type not listed here falls through to the default key.
        switch (networkType) {
            case NETWORK_ETHERNET:
                labelKey = "aGV8dGN3fWA=";
                break;
            case NETWORK_WIFI:
                labelKey = "enhyeA==";
                break;
            case NETWORK_4G:
                labelKey = "GXY=";
                break;
            case NETWORK_3G:
                labelKey = "HnY=";
                break;
            case NETWORK_2G:
                labelKey = "H3Y=";
                break;
            default:
                labelKey = "Y2R4fQ==";
        }

        return StringResolver.resolve(labelKey);
    }
}
