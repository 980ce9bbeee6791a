/*
 * Runs after a mode-0 flight. It shows the button again if the app is in the foreground and
 * otherwise posts a recheck. It reveals the host's SequenceView and starts it for the button type,
 * or hides it after a cancel, and then posts the recycle task.
 */
package com.uc.browser.webwindow;

import android.view.View;

import com.uc.util.system.SystemUtil;

final class ShowAfterAnimTask implements Runnable {

    final FloatDownloadButton owner;

    ShowAfterAnimTask(FloatDownloadButton button) {
        this.owner = button;
    }

    @Override
    public final void run() {
    	boolean isShown = SystemUtil.isAppInForeground();
        if (isShown) {
            this.owner.tryShow();
        } else {
            this.owner.post(this.owner.checkRunnable);
        }
        //  如果已被取消，则直接隐藏锚点视图
        if (!this.owner.cancelled) {
        	if (this.owner.host  != null) {
        		if (this.owner.host.contentView instanceof SequenceView) {
        			View contentView = this.owner.host.contentView;
        			contentView.setVisibility(View.VISIBLE);
        			SequenceView sequenceView = (SequenceView) contentView;
        			sequenceView.startSequence(owner.buttonType);
        		}
        	}
        } else {
        	this.owner.hideAnchor();
        }
        // Recycling is posted last, after the show and anchor steps above.
        this.owner.post(this.owner.recycleRunnable);
    }
}
