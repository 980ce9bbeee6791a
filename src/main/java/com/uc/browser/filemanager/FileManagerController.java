/*
 * Reacts only to 1479, opening the window through the CloudSyncManager singleton; every other
 * message is ignored.
 */
package com.uc.browser.filemanager;

import android.os.Message;

import com.uc.browser.cloudsync.CloudSyncManager;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 44: the window list's cloud-sync button (1479)
 * opens the cloud-sync window.
 */
public final class FileManagerController extends UiWindow {

    public FileManagerController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1479) {
            CloudSyncManager.getInstance().openWindow();
        }
    }
}
