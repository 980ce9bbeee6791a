// Stand-in for the first-action telemetry, which reported the user's first action after start
// (and the first click in the main menu) to a stats server. Here the action's key is counted in
// StatsModel's local file.
package com.MelvaLor.model;

public final class FirstActionStatistics {
    private static boolean actionCounted;
    static long firstFrameTime;

    /** Counts the first action of this run; later ones are ignored. */
    public static synchronized void addAction(String key) {
        if (!actionCounted) {
            actionCounted = true;
            StatsModel.addCustomStats(key);
        }
    }

    public static void markTimeStampOfFirstFrame() {
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
        }
    }

    /** The first click after the main menu was shown. */
    public static final class MainMenuFirstClickStatistics {
        private static boolean menuShown;

        /** The menu is shown: timing ends and its next click is the first one. */
        public static synchronized void stop() {
            menuShown = true;
        }

        public static synchronized void addAction(String key) {
            if (menuShown) {
                menuShown = false;
                StatsModel.addCustomStats(key);
            }
        }
    }
}
