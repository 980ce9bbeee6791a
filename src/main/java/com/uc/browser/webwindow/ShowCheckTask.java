/*
 * Posted retry of tryShow, used while the app is in the background and after a drop ends.
 */
package com.uc.browser.webwindow;

final class ShowCheckTask implements Runnable {
    final FloatDownloadButton owner;
    ShowCheckTask(FloatDownloadButton button) {
        this.owner = button;
    }
    @Override
    public final void run() {
        this.owner.tryShow();
    }
}
