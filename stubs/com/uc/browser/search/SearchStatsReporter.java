// Stand-in for the search-statistics report, which told a stats server about each search (its
// source and mode). Here each search is counted under "search_<source>_<mode>" in StatsModel's
// local file.
package com.uc.browser.search;

import android.content.Context;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadParams;

public final class SearchStatsReporter {
    private final LoadParams params;

    public SearchStatsReporter(LoadParams params) {
        this.params = params;
    }

    /** Counts one search of url; sender may be null. */
    public void report(Object sender, String url, Context context, int mode) {
        StatsModel.addCustomStats("search_" + (params == null ? 0 : params.source) + "_" + mode);
    }
}
