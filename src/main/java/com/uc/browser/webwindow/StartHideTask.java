/*
 * Starts the mode-1 drop. It hides the anchor and restarts from the old target. It then aims lower
 * by the button size, adjusted for the toolbar height and by a margin when the toolbar is hidden,
 * and runs a 450 ms animation with the hide strip.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

final class StartHideTask implements Runnable {

    final FloatDownloadButton owner;
    StartHideTask(FloatDownloadButton button) {
        this.owner = button;
    }
    @Override
    public final void run() {
    	FloatDownloadButton button = this.owner;
		if (button.host != null && button.parentView != null) {
			button.hideAnchor();
			button.originPoint.x = button.targetPoint.x;
			button.originPoint.y = button.targetPoint.y;

			FrameworkService.getInstance().getResources();
			int buttonSize = (int) StringResources.getDimension(R.dimen.float_download_button_size);
			int marginY = 0;
			if (button.host != null && !button.host.isToolbarVisible()) {
				marginY = (int) StringResources.getDimension(R.dimen.float_download_button_marginY);
			}
			// Example: size 80, toolbar 60, no margin and origin y 1000 give 1000 + 80 − (20 / 2)
			// = 1070.
			button.targetPoint.y = marginY + button.originPoint.y + buttonSize - ((buttonSize - (int) StringResources.getDimension(R.dimen.toolbar_height)) / 2);
			button.floatMode = 1;
			button.loadButtonDrawable();
			button.duration = 450;
			// startTime must be set before setSequenceBitmap, because the strip's end time is
			// derived from it.
			button.startTime = System.currentTimeMillis();
			button.setSequenceBitmap(button.loadHideSequence());
			button.parentView.addAnimation(button);
			button.removeCallbacks(button.recycleRunnable);
		}
	}
}
