// Stand-in for the usage-statistics client, which sent counted keys to a stats server.
// Here every key is counted in a local file (files/stats/pending.properties); upload moves
// that batch to a local outbox (files/stats/outbox/).
package com.MelvaLor.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.MelvaLor.b.AppContext;

public final class StatsModel {
    private static File dir() {
        return new File(AppContext.context.getFilesDir(), "stats");
    }

    private static File pendingFile() {
        return new File(dir(), "pending.properties");
    }

    public static void addCustomStats(String key) {
        addCustomStats(key, 1);
    }

    public static synchronized void addCustomStats(String key, int count) {
        add(pendingFile(), key, count);
    }

    /** Adds amount to the key's count in the given counts file. */
    static synchronized void add(File file, String key, long amount) {
        Properties counts = load(file);
        long old = Long.parseLong(counts.getProperty(key, "0"));
        counts.setProperty(key, String.valueOf(old + amount));
        file.getParentFile().mkdirs();
        try {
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

    /** The counts kept in the file (none when it doesn't exist yet). */
    static synchronized Properties load(File file) {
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
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return counts;
    }

    public static void addMenuStats(String key) {
        addCustomStats(key, 1);
    }

    public static void addFunStateStats(String key) {
        addCustomStats(key, 1);
    }

    /** The plugin-click count. */
    public static void addPluginStats() {
        addCustomStats("plugin", 1);
    }

    public static void addClickPayPlugin(String pluginId, String element) {
        addCustomStats("payplugin_" + pluginId + "_" + element, 1);
    }

    public static void addAddonSpacStat(String key, String value) {
        addCustomStats(key + "_" + value, 1);
    }

    public static void addShellSelfStats(String key, String value) {
        addCustomStats(key + "_" + value, 1);
    }

    public static void addHomePageClick(int position, int count) {
        addCustomStats("homepage_" + position, count);
    }

    /** A page load through the cloud proxy, counted by network type and proxy state. */
    public static void addCustomCloudSpeedStats(String url, boolean canConnect, int networkType,
            boolean proxyMobile, boolean proxyWifi, int webAccess, int directWap) {
        addCustomStats("cloudspeed_" + networkType + "_" + (canConnect ? 1 : 0) + (proxyMobile ? 1 : 0)
                + (proxyWifi ? 1 : 0) + webAccess + directWap, 1);
    }

    /** A whole record (e.g. one video playback): one line "name<TAB>record" in files/stats/records.txt. */
    public static synchronized void addRecord(String name, String record) {
        File file = new File(dir(), "records.txt");
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file, true);
            try {
                out.write((name + "\t" + record + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Moves the counted batch to the outbox; counting starts again from nothing. */
    public static synchronized void upload() {
        File file = pendingFile();
        if (!file.exists()) {
            return;
        }
        File outbox = new File(dir(), "outbox");
        outbox.mkdirs();
        file.renameTo(new File(outbox, System.currentTimeMillis() + ".properties"));
    }
}
