/*
 * Answers network questions by asking the connectivity service for the active network on every
 * call. All public checks go through getNetworkType, so a network that exists but is not connected
 * counts as none.
 */
package com.uc.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelvaLor.b.AppContext;

/**
 * State of the active network.
 */
public final class NetworkUtil {
    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** ConnectivityManager.TYPE_* of the connected network, -1 when none. */
    public static int getNetworkType() {
        NetworkInfo info = active();
        // Both a null active network and one that is not yet connected map to -1, which the other
        // checks read as offline.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        return getNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True while a network is connected. */
    public static boolean isNetworkAvailable() {
        return getNetworkType() != -1;
    }
}
