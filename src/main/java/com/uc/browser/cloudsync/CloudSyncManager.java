package com.uc.browser.cloudsync;

import com.uc.widget.notify.NotifyListener;

/**
 * The cloud-sync model listener the startup adds to ModelAgent.
 */
public final class CloudSyncManager implements NotifyListener {
    private static CloudSyncManager sInstance;

    public static synchronized CloudSyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudSyncManager();
        }
        return sInstance;
    }

    @Override
    public void onNotify(int event, int status, Object data) {
    }
}
