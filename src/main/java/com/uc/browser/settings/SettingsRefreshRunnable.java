/*
 * Refreshes the controller's settings window when run, and does nothing if that window is null at
 * that moment.
 */
package com.uc.browser.settings;

/** Shows the current values in the settings main window, if it is open. */
final class SettingsRefreshRunnable implements Runnable {
    private final SettingsWindow controller;

    SettingsRefreshRunnable(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.settingsWindow != null) {
            controller.settingsWindow.refresh();
        }
    }
}
