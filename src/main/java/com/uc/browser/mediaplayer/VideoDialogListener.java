/*
 * Links the play-or-download dialog to the rest of the app. OK hands the download task to
 * VideoPlayManager.play, which asks the media player window to play it. Cancel posts the task to
 * the message dispatcher instead, and any other button id does nothing.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.download.DownloadTask;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** The buttons of the "play or download this media file?" dialog (OK: play, Cancel: download). */
public class VideoDialogListener implements DialogClickListener {
    private final VideoPlayManager manager;
    private final DownloadTask task;

    public VideoDialogListener(VideoPlayManager manager, DownloadTask task, AlertDialogBuilder builder) {
        this.manager = manager;
        this.task = task;
    }

    /** OK plays the file, Cancel downloads it; the dialog then closes. */
    @Override
    public boolean onButtonClick(ContentDialog dialog, int buttonId) {
        // Only the dialog's own OK and Cancel ids are matched, so a dialog built with other button
        // ids falls through both branches.
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            manager.play(task);
        } else if (buttonId == ContentDialog.CANCEL_BUTTON_ID) {
            // The web window controller downloads the task it receives with message 1571.
            MessageDispatcher.sendObjectMessage(1571, 0, 0, task);
        }
        return false;
    }
}
