// Stand-in for the performance telemetry, which uploaded the collected statistics to a stats
// server on exit. Here it moves StatsModel's batch to the local outbox.
package com.uc.util.perf;

import com.MelvaLor.model.StatsModel;

public final class PerfStats {
    public static void save() {
        StatsModel.upload();
    }
}
