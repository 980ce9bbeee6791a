/*
 * Each request gets a number from a counter that is also stored with the task manager, so the
 * create reply can be matched to it; the manager's service connector carries the message to the
 * service.
 */
package com.uc.browser.download;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.uc.addon.adapter.DownloadEventDispatcher;
import com.uc.addon.adapter.DownloadEventListener;
import com.uc.browser.download.service.DownloadTaskManager;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 9: it creates the download task manager, which
 * binds to the download service, and turns each download request (1163) into a task created on
 * the service (1001, answered by 1012), saved under its sanitised file name. A page's download is
 * first offered to the installed download add-ons.
 */
public final class DownloadController extends UiWindow {
    public final DownloadTaskManager taskManager;
    /**
     * Starts at 0 and is incremented before use, so the first request id is 1.
     */
    private int lastRequestId;
    private final DownloadEventListener addonDownloads = new DownloadEventDispatcher();

    public DownloadController() {
        taskManager = new DownloadTaskManager(mContext);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message, or 1163 without a DownloadTask, is ignored.
        if (msg.what == 1163 && msg.obj instanceof DownloadTask) {
            DownloadTask request = (DownloadTask) msg.obj;
            String name = request.fileName != null ? request.fileName : Uri.parse(request.url).getLastPathSegment();
            if (request.fromWebPage) {
                // Add-ons only hear about the download; the task is created either way.
                addonDownloads.dispatchDownloadEvent(request.url, name, request.referer);
            }
            Bundle data = new Bundle();
            data.putString("download_taskurl", request.url);
            data.putString("download_taskname", DownloadTaskManager.sanitizeFileName(name));
            data.putString("download_taskpath", request.savePath);
            data.putString("download_referer", request.referer);
            data.putString("download_useragent", request.userAgent);
            // Silent requests go in group 1, the rest in group 0.
            data.putInt("download_group", request.silent ? 1 : 0);
            int requestId = ++lastRequestId;
            // Recorded before sending, so the 1012 reply, which carries this id as arg1, is
            // already expected when it arrives.
            taskManager.requestIds.add(requestId);
            Message create = Message.obtain(null, 1001, requestId, 0);
            create.setData(data);
            taskManager.serviceConnector.sendMessage(create, true);
        }
    }
}
