// Stand-in for the native network stack's traffic metrics. The app's uid bytes come from
// android.net.TrafficStats, plus the bytes that the push SDK stand-in records on its channel
// (its messages travel locally, not over the network); clearMetrics sets a baseline.
package com.uc.net.metrics;

import android.net.TrafficStats;
import android.os.Process;

import java.util.HashMap;

public final class NetMetrics {
    private static final HashMap<String, long[]> recorded = new HashMap<String, long[]>();
    private static final HashMap<String, long[]> baselines = new HashMap<String, long[]>();

    public NetMetrics(Object owner) {
    }

    /** Adds bytes that went over a channel (used by the push SDK stand-in). */
    public static synchronized void record(String channel, long received, long sent) {
        long[] c = recorded.get(channel);
        if (c == null) {
            c = new long[2];
            recorded.put(channel, c);
        }
        c[0] += received;
        c[1] += sent;
    }

    private static synchronized long[] current(String channel) {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        long[] c = recorded.get(channel);
        return new long[] {Math.max(rx, 0) + (c == null ? 0 : c[0]),
                Math.max(tx, 0) + (c == null ? 0 : c[1])};
    }

    /** Bytes since the last clearMetrics, as decimal text. */
    public synchronized String getMetric(int scope, String channel, int type) {
        long[] now = current(channel);
        long[] base = baselines.get(channel);
        int i = type == MetricsConstants.METRICS_TYPE_RECEIVED_BYTES_COUNT ? 0 : 1;
        return String.valueOf(now[i] - (base == null ? 0 : base[i]));
    }

    public synchronized void clearMetrics(int scope, String channel) {
        baselines.put(channel, current(channel));
    }
}
