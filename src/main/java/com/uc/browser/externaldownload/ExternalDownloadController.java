/*
 * Handles only message 1070. Any other message, or a 1070 whose obj is not a WebWindowEvent, is
 * ignored.
 */
package com.uc.browser.externaldownload;

import android.os.Message;

import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowEvent;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 21. Message 1070 (a page's file input, obj its
 * WebWindowEvent, data "upload_type") shows the upload dialog for the page's upload target.
 */
public final class ExternalDownloadController extends UiWindow {

    public ExternalDownloadController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1070 && msg.obj instanceof WebWindowEvent) {
            // Bundle.getByte yields 0 when "upload_type" is absent.
            WebWindowController.showUploadDialog(((WebWindowEvent) msg.obj).uploadTarget,
                    msg.getData().getByte("upload_type"));
        }
    }
}
