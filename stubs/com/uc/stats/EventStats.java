// Stand-in for the event-statistics client, which sent named events to a stats server. Here each
// event is counted with the other usage keys in StatsModel's local file.
package com.uc.stats;

import com.MelvaLor.model.StatsModel;

public final class EventStats {
    public static void addEvent(String event) {
        StatsModel.addCustomStats(event);
    }
}
