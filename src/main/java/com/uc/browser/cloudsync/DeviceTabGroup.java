/*
 * Compares two snapshots of one device's synced tabs field by field, so a caller can tell whether
 * anything it shows has changed since the last sync.
 */
package com.uc.browser.cloudsync;

import java.util.ArrayList;

/**
 * The synced tabs of one other device: its name, type (0 pc, 1 pad, 2 phone) and icon, the time
 * of its newest sync in milliseconds and its tabs in position order.
 */
public final class DeviceTabGroup {

    String deviceId;

    /** The device's row ref in data_cloudsync_tab. */
    int rowId;

    String deviceName;

    int deviceType;

    String iconPath;

    Long lastSyncTime;

    ArrayList tabs;

    /**
     * Same device, row, name, type and sync time, and equal tabs with the same rows in the same
     * order (a new sync writes new rows, which the window must take for its long presses).
     */
    final boolean isSameAs(DeviceTabGroup other) {
        // Nullable strings and the boxed time go through String.valueOf, so two nulls compare
        // equal without a separate null check.
        return other != null && deviceType == other.deviceType && rowId == other.rowId
                && String.valueOf(deviceId).equals(String.valueOf(other.deviceId))
                && String.valueOf(deviceName).equals(String.valueOf(other.deviceName))
                && String.valueOf(lastSyncTime).equals(String.valueOf(other.lastSyncTime))
                && tabsEqual(other.tabs);
    }

    /**
     * Lists that differ by equals are unequal; equal lists are then checked position by position
     * for the same TabInfo id, so an equal tab with id 5 against one with id 7 gives false. A null
     * list matches only a null list.
     */
    private boolean tabsEqual(ArrayList others) {
        if (tabs == null || others == null || !tabs.equals(others)) {
            return tabs == others;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (((TabInfo) tabs.get(i)).id != ((TabInfo) others.get(i)).id) {
                return false;
            }
        }
        return true;
    }
}
