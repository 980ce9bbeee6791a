// Stand-in for the offline usage-statistics client (counters sent later in a batch). Here every
// key is counted in a local file (files/stats/offline.properties).
package com.MelvaLor.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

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

    private static synchronized void add(String key, long amount) {
        File file = file();
        Properties counts = new Properties();
        try {
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    counts.load(in);
                } finally {
                    in.close();
                }
            }
            long old = Long.parseLong(counts.getProperty(key, "0"));
            counts.setProperty(key, String.valueOf(old + amount));
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                counts.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The key's total so far. */
    public static synchronized long getCount(String key) {
        Properties counts = new Properties();
        try {
            File file = file();
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    counts.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Long.parseLong(counts.getProperty(key, "0"));
    }
}
