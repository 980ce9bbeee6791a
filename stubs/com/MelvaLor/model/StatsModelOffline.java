// Stand-in for the offline usage-statistics client (counters sent later in a batch). Here every
// key is counted in a local file (files/stats/offline.properties).
package com.MelvaLor.model;

import java.io.File;

import com.MelvaLor.b.AppContext;

public final class StatsModelOffline {
    private static File file() {
        return new File(new File(AppContext.context.getFilesDir(), "stats"), "offline.properties");
    }

    public static void addOfflineCustomStats(String key) {
        add(key, 1);
    }

    /** Adds bytes of traffic to the key's total. */
    public static void addOfflineTrafficStat(String key, long bytes) {
        add(key, bytes);
    }

    private static void add(String key, long amount) {
        StatsModel.add(file(), key, amount);
    }

    /** The key's total so far. */
    public static long getCount(String key) {
        return Long.parseLong(StatsModel.load(file()).getProperty(key, "0"));
    }
}
