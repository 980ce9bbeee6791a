// Stand-in for the page-statistics recorder that uploaded page events. Here each event type is
// counted in StatsModel's local file as "page_<type>".
package com.MelvaLor.pagestats;

import com.MelvaLor.model.StatsModel;

public final class PageStatsRecorder {
    public static void record(int type, String url) {
        StatsModel.addCustomStats("page_" + type);
    }
}
