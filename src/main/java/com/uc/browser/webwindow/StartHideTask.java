package com.uc.browser.webwindow;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

final class StartHideTask implements Runnable {

    final FloatDownloadButton owner;
    StartHideTask(FloatDownloadButton FloatDownloadButton) {
        this.owner = FloatDownloadButton;
    }
    @Override
    public final void run() {
    	FloatDownloadButton floatDownloadButton = this.owner;
		// Needs both host and parentView; otherwise nothing happens.
		if (floatDownloadButton.host != null && floatDownloadButton.parentView != null) {
			floatDownloadButton.hideAnchor();
			// The standby target becomes the start point of the hide move.
			floatDownloadButton.originPoint.x = floatDownloadButton.targetPoint.x;
			floatDownloadButton.originPoint.y = floatDownloadButton.targetPoint.y;

			FrameworkService.getInstance().getResources();
			int dimension = (int) StringResources.getDimension(R.dimen.float_download_button_size);
			int dimension2 = 0;
			if (floatDownloadButton.host != null && !floatDownloadButton.host.isToolbarVisible()) {
				dimension2 = (int) StringResources.getDimension(R.dimen.float_download_button_marginY);
			}
			// New y = old y + size - (size - toolbar height) / 2, plus marginY only when the
			// toolbar is hidden. Size 48 with a visible toolbar of 40: y + 44.
			floatDownloadButton.targetPoint.y = dimension2 + floatDownloadButton.originPoint.y + dimension - ((dimension - (int) StringResources.getDimension(R.dimen.toolbar_height)) / 2);
			// Set before loadButtonDrawable, which picks its image by floatMode.
			floatDownloadButton.floatMode = 1;
			floatDownloadButton.loadButtonDrawable();
			// Set before setSequenceBitmap, which copies endTime from startTime + duration.
			floatDownloadButton.duration = 450;
			floatDownloadButton.startTime = System.currentTimeMillis();
			floatDownloadButton.setSequenceBitmap(floatDownloadButton.loadHideSequence());
			floatDownloadButton.parentView.addAnimation(floatDownloadButton);
			// Drops a pending recycle so the hide strip just loaded is not freed.
			floatDownloadButton.removeCallbacks(floatDownloadButton.recycleRunnable);
		}
	}
}
