package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {
    public static String getNetworkLabel(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String templateType;
        switch (networkType) {
            case NETWORK_ETHERNET:
                templateType = "aGV8dGN3fWA=";
                break;
            case NETWORK_WIFI:
                templateType = "enhyeA==";
                break;
            case NETWORK_4G:
                templateType = "GXY=";
                break;
            case NETWORK_3G:
                templateType = "HnY=";
                break;
            case NETWORK_2G:
                templateType = "H3Y=";
                break;
            default:
                templateType = "Y2R4fQ==";
        }

        return StringResolver.resolve(templateType);
    }
}
