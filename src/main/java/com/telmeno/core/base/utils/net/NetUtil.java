/*
 * Provides two connectivity checks. The first asks ConnectivityManager whether an active network
 * exists and is available. The second looks for a network interface named with either of two
 * resolved names and treats that as a VPN. Both return false instead of throwing when input is
 * missing or enumeration fails.
 */
package com.telmeno.core.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.StringResolver;

/**
 * @desc 无网工具
 */
public class NetUtil {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // A null context, a null service or no active network each yield false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringResolver.resolve(""));
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return ni.isAvailable();
    }

    public static boolean isVPN() {
        try {
            // Any exception while listing interfaces is printed, and the method falls through to
            // false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equals(StringResolver.resolve("")) || networkInterface.getName().equals(StringResolver.resolve("")))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
