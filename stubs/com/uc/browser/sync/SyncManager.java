// Stand-in for the cloud-sync server's client: the account the sync runs for is the signed-in one.
package com.uc.browser.sync;

import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.AccountStore;

public final class SyncManager {
    private static final SyncManager sInstance = new SyncManager();

    public static SyncManager getInstance() {
        return sInstance;
    }

    /** The user name the tabs are synced under, null when no one is signed in. */
    public static String getSyncAccountName() {
        AccountInfo info = AccountStore.getCurrentAccount();
        return info == null ? null : info.userName;
    }
}
