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

    /** Same device, name, type and sync time, and equal tabs in the same order. */
    final boolean isSameAs(DeviceTabGroup other) {
        return other != null && deviceType == other.deviceType
                && String.valueOf(deviceId).equals(String.valueOf(other.deviceId))
                && String.valueOf(deviceName).equals(String.valueOf(other.deviceName))
                && String.valueOf(lastSyncTime).equals(String.valueOf(other.lastSyncTime))
                && tabsEqual(other.tabs);
    }

    private boolean tabsEqual(ArrayList others) {
        return tabs == null ? others == null : tabs.equals(others);
    }
}
