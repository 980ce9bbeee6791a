/*
 * Frees the button's strip bitmap and drops its static drawable once they are no longer drawn. The
 * task is posted after the show task and at the end of a mode-1 run.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import com.uc.util.log.LogUtil;

final class RecycleFrameTask implements Runnable {
    final FloatDownloadButton owner;
    RecycleFrameTask(FloatDownloadButton button) {
        this.owner = button;
    }
    public final void run() {
    	FloatDownloadButton button = this.owner;
		FrameSequence frameSequence = button.sequence;
		if (frameSequence != null) {
			Bitmap bitmap = frameSequence.bitmap;
			// The field is cleared before recycling, so the sequence no longer holds the bitmap
			// once it is freed.
			frameSequence.bitmap = null;
			if (bitmap != null && !bitmap.isRecycled()) {
				try {
					if (button.debugEnabled) {
						String.format("===recycle sequence image:%s", bitmap);
					}
					bitmap.recycle();
				} catch (Throwable e) {
					LogUtil.logException();
				}
			}
		}
		this.owner.drawable = null;
	}
}
