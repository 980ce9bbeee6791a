/*
 * Reports whether a network is connected and of what type, building a fresh object on every
 * getInstance call, so a caller holds a snapshot that never updates.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelvaLor.b.AppContext;

/**
 * The active network, read from ConnectivityManager on each getInstance.
 */
public final class NetworkState {
    /** 0: no network; 1: connected. */
    public int status;
    /** ConnectivityManager type of the active network (-1 without one). */
    public int type = -1;

    public static NetworkState getInstance() {
        NetworkState state = new NetworkState();
        ConnectivityManager cm = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but isn't connected yet counts as none, leaving status 0 and type
        // -1.
        if (info != null && info.isConnected()) {
            state.status = 1;
            state.type = info.getType();
        }
        return state;
    }
}
