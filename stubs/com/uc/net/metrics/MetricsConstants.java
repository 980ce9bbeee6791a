// Stand-in for the native network stack's metric names (see NetMetrics).
package com.uc.net.metrics;

public final class MetricsConstants {
    public static final int METRICS_TYPE_RECEIVED_BYTES_COUNT = 1;
    public static final int METRICS_TYPE_SENT_BYTES_COUNT = 2;
}
