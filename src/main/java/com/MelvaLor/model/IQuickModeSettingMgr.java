/*
 * Declares quick mode: switching it on keeps the two proxy settings aside and forces both on, and
 * switching it off puts the kept values back.
 */
package com.MelvaLor.model;

/**
 * Quick mode: cloud acceleration (the two proxy settings) turned on, with the user's own proxy
 * settings kept aside to be put back when it ends.
 */
public interface IQuickModeSettingMgr {
    void turnOnOffQuickMode(boolean on);

    /** Forgets the proxy settings kept aside. */
    void clearCloudAccStore();

    /** Keeps the proxy settings aside unless some are kept already. */
    void saveCloudAccIfNeeded();

    /** Puts back the proxy settings kept aside, if any, and forgets them. */
    void restoreCloudAccIfNeeded();
}
