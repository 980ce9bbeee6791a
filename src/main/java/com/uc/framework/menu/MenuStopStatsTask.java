/*
 * Runnable that MenuPanel posts after showing; running it stops the main-menu first-click
 * statistics.
 */
package com.uc.framework.menu;

import com.MelvaLor.model.FirstActionStatistics;

final class MenuStopStatsTask implements Runnable {
    final MenuPanel panel;

    MenuStopStatsTask(MenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        FirstActionStatistics.MainMenuFirstClickStatistics.stop();
    }
}
