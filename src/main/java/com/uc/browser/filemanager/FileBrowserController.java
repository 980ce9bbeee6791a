/*
 * Turns a folder request into a system tree pick and back. handleMessage stores the message the
 * asker wants and starts ACTION_OPEN_DOCUMENT_TREE on the hosting Activity. onChooserResult is
 * static because the Activity calls it: it finds this controller through WindowRegistry id 54 and
 * dispatches the stored message with the path from pathOf. Only one request is remembered at a
 * time, so a second 1411 before the result replaces the first asker's callback message.
 */
package com.uc.browser.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.DocumentsContract;

import com.uc.browser.cloudsync.CloudSyncManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;

/**
 * The controller WindowFactory creates for id 54. Message 1471 (menu and account center) opens
 * the cloud-sync window. Message 1411 opens the file chooser (the
 * system's folder picker, started on the Activity); the Activity hands its result back through
 * onChooserResult, and the chosen folder goes to the asker as the callback message of the request,
 * Bundle "bundle_filechoose_return_path".
 */
public final class FileBrowserController extends UiWindow {
    /** Request code of the file chooser on the main Activity. */
    public static final int REQUEST_FILE_CHOOSER = 2;

    /** The message the pending request wants back (bundle_filechoose_callback_msg). */
    private int callbackMessage;

    public FileBrowserController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1471) {
            CloudSyncManager.getInstance().openWindow();
        } else if (msg.what == 1411) {
            // obj must be a Bundle, and mContext must be the Activity whose result handling later
            // calls onChooserResult.
            callbackMessage = ((Bundle) msg.obj).getInt("bundle_filechoose_callback_msg");
            ((Activity) mContext).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                    REQUEST_FILE_CHOOSER);
        }
    }

    /** The chooser's result, from the main Activity. */
    public static void onChooserResult(int resultCode, Intent data) {
        FileBrowserController controller = (FileBrowserController) WindowRegistry.obtain(54);
        // A cancelled pick, or one with no URI, sends nothing, so the asker gets no reply.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_filechoose_return_path", pathOf(data.getData()));
        MessageDispatcher.sendMessage(controller.callbackMessage, 0, 0, bundle);
    }

    /** The folder path of a picked tree ("primary:Download" is Download on the shared storage). */
    static String pathOf(Uri uri) {
        // file: URIs already carry a path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A tree document id has the form volume:relative path. For example, "primary:Download"
        // gives the external storage directory plus "/Download", and "SD01:Music" gives
        // "/storage/SD01/Music".
        String id = DocumentsContract.getTreeDocumentId(uri);
        int colon = id.indexOf(':');
        String volume = id.substring(0, colon);
        String root = "primary".equals(volume) ? Environment.getExternalStorageDirectory().getPath()
                : "/storage/" + volume;
        return root + "/" + id.substring(colon + 1);
    }
}
