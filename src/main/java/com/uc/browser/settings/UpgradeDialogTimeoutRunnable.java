/*
 * Clears the pending-update flag and then dismisses the checking dialog, the same two steps the
 * back-key listener takes.
 */
package com.uc.browser.settings;

/** Ends the upgrade checking dialog once its time is up. */
final class UpgradeDialogTimeoutRunnable implements Runnable {
    private final SettingsWindow controller;

    UpgradeDialogTimeoutRunnable(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.pendingUpdate = false;
        SettingsWindow.dismissUpgradeCheckDialog(controller);
    }
}
