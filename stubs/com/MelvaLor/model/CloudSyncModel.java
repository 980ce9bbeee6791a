// Stand-in for the native cloud-sync model: it keeps the time text of the last finished sync per
// kind (0 = tabs). Nothing in the app has synced yet, so a kind without a sync answers null.
package com.MelvaLor.model;

import android.util.SparseArray;

public final class CloudSyncModel {
    static final SparseArray<String> lastSyncTimes = new SparseArray<String>();

    public static String getLastSyncTime(int kind) {
        return lastSyncTimes.get(kind);
    }
}
