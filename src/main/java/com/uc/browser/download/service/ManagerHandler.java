/*
 * Runs on the main looper and works directly on DownloadTaskManager's fields. It reads
 * serviceConnector to check the binding and to get a Context for connectivity, and walks
 * pausedTaskIds to resume those tasks. The other handled messages only make the manager save that
 * list.
 */
package com.uc.browser.download.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * DownloadTaskManager's own handler on the main thread: 8004 (session started) and 8006 (5 s after
 * the manager was made) resume the tasks paused for want of a network once there is one again;
 * 8007 (a task resumed) and 8008 (a task paused or removed) save the list of those tasks.
 */
final class ManagerHandler extends Handler {
    private final DownloadTaskManager manager;
    private final String name;

    ManagerHandler(DownloadTaskManager manager, String name) {
        super(Looper.getMainLooper());
        this.manager = manager;
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8004:
            case 8006:
                // Both a connected service and an active network are required; otherwise nothing
                // resumes, and the ids wait for the next 8004 or 8006.
                if (manager.serviceConnector.isConnected() && isNetworkConnected(manager.serviceConnector.context)) {
                    // Loops over an array copy, so the loop is unaffected by any change
                    // setTaskPaused makes to pausedTaskIds.
                    for (Object id : manager.pausedTaskIds.toArray()) {
                        manager.setTaskPaused(((Integer) id).intValue(), false);
                    }
                }
                break;
            case 8007:
            case 8008:
                manager.savePausedTasks();
                break;
            default:
                break;
        }
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public String toString() {
        return name;
    }
}
