/*
 * Marks an update as pending, shows the checking dialog, then sends the check message, in that
 * order.
 */
package com.uc.browser.settings;

/** Starts an upgrade check: shows the checking dialog and asks for the check (message 1247). */
final class UpgradeCheckRunnable implements Runnable {
    private final SettingsWindow controller;

    UpgradeCheckRunnable(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Set first so the flag is already true when the dialog and the message go out.
        controller.pendingUpdate = true;
        SettingsWindow.showUpgradeCheckDialog(controller);
        SettingsWindow.sendUpgradeCheckMessage();
    }
}
