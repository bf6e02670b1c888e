/*
 * Reads connectivity from the active network of the system ConnectivityManager. Both public
 * methods treat a missing service, no active network and an unconnected network alike, as offline.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

public class NetUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable, which the callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The type of the connected network, such as "WIFI" or "MOBILE", or "NONE" when offline.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is not connected also gives "NONE".
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
