/*
 * Supplies PlaybackStats with its operation tables and device facts, creates one per source URL,
 * and turns a finished StatRecord into a "video" entry for StatsModel.
 */
package com.MelvaLor.MediaPlayer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.business.stat.data.model.StatRecord;
import com.MelvaLor.model.StatsModel;

/**
 * Tables and system facts for PlaybackStats, and the hand-over of its records.
 */
final class VideoStatsHelper {
    /**
     * One letter per operation (0 source set ... 10 release); index op + 10 is the code of an
     * operation that was announced with setPendingOperation.
     */
    static final String[] OPERATION_CODES = { "S", "P", "U", "K", "B", "E", "C", "X", "R", "D", "L",
            "p", "u", "k", "b", "e", "c", "x", "r", "d", "l" };

    /**
     * Readable name per operation number, in the same order as the first eleven OPERATION_CODES:
     * op 2 is "pause" with code "U", and "u" at index 12 once announced.
     */
    static final String[] OPERATION_NAMES = { "set source", "start", "pause", "seek start", "buffer start",
            "buffer end", "completion", "error", "prepared", "seek done", "release" };

    static String getCpuType() {
        return Build.CPU_ABI;
    }

    /** Total memory in MB (0 when unknown). */
    static int getTotalMemory() {
        // Needs AppContext.context to be set, or this throws NullPointerException; a missing
        // ActivityManager gives 0.
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Bytes to MB by integer division: 2147483648 bytes give 2048.
        return (int) (info.totalMem / (1024L * 1024L));
    }

    static VideoStatistics create(String url) {
        return new PlaybackStats(url);
    }

    static StatRecord newRecord() {
        return new StatRecord();
    }

    /** The record goes to the stats upload under the name "video". */
    static void commit(StatRecord record) {
        StatsModel.addRecord("video", record.dump());
    }
}
