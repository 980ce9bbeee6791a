/*
 * Creates a single instance on first use and registers it for SYNC_FINISHED at that moment, so the
 * finish event reaches it only after getInstance has run once. The window is reused while its
 * context matches the current one. sync starts the spinner and the sync flow, and notify ends the
 * flow by reloading the tabs and stopping the spinner.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.sync.SyncManager;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.widget.notify.NotifyListener;

/**
 * The cloud-sync model listener the startup adds to ModelAgent. It owns the synced tabs
 * (TabSyncManager) and the cloud-sync window: opens the window, runs a sync (this device
 * registered, its old tabs cleared, one row per open window written by the web window controller
 * on TAB_SYNC, then the exchange with the server) and reloads the tabs when SYNC_FINISHED comes.
 */
public final class CloudSyncManager implements NotifyListener, WindowEventObserver {
    private static CloudSyncManager sInstance;

    final TabSyncManager tabs = new TabSyncManager();

    CloudSyncWindow window;

    public static synchronized CloudSyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudSyncManager();
            WindowEventType.register(sInstance, WindowEventType.SYNC_FINISHED);
        }
        return sInstance;
    }

    /**
     * Model notifications are ignored; only the SYNC_FINISHED window event drives this class.
     */
    @Override
    public void onNotify(int event, int status, Object data) {
    }

    /** Pushes the cloud-sync window, its list filled from the stored tabs. */
    public void openWindow() {
        // A window made with a Context other than UiWindow.mContext is rebuilt with the current
        // one.
        if (window == null || window.getContext() != UiWindow.mContext) {
            window = new CloudSyncWindow(UiWindow.mContext, this, tabs);
        }
        tabs.reset();
        tabs.ensureLoaded();
        UiWindow.mWindowMgr.pushWindow(window, true);
    }

    void sync() {
        // The spinner runs only when a window exists; without one, the sync still proceeds.
        if (window != null) {
            window.spinner.startSpinning();
        }
        // The order matters: the device must exist and be registered, and its old tabs cleared,
        // before TAB_SYNC has the current ones written, and only then does the exchange with the
        // server start.
        SyncManager.getInstance().ensureDevice();
        TabSyncManager.registerCurrentDevice();
        TabSyncManager.clearCurrentDeviceTabs();
        WindowEventType.dispatch(new WindowMessage(WindowEventType.TAB_SYNC, "TAB"));
        SyncManager.getInstance().sync();
    }

    /** Opens the tab in a new window. */
    void openTab(TabInfo tab) {
        LoadParams params = new LoadParams();
        params.url = tab.url;
        params.newWindow = true;
        // Sends message 1146 with the LoadParams as its object, the same request ShortcutPanel
        // uses to open a page.
        MessageDispatcher.sendMessage(1146, 0, 0, params);
    }

    @Override
    public void notify(WindowMessage message) {
        if (message.id == WindowEventType.SYNC_FINISHED) {
            tabs.reload();
            if (window != null) {
                window.spinner.stopSpinning();
            }
        }
    }
}
