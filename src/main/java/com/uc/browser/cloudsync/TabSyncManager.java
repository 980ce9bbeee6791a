/*
 * Builds an in-memory view of other devices' synced tabs from the DataManager tables
 * "data_cloudsync_tab" and "data_cloudsync_devicelist", and writes this device's own name, id and
 * tabs into those same tables. reload is the central path: it rebuilds deviceGroups in place,
 * sorts tabs by position and devices by newest sync time, then compares the result with
 * syncedDeviceGroups to decide whether registered listeners get onDataChanged. ensureLoaded,
 * removeTab and removeDevice all lead into reload, while reset empties both lists so the next
 * reload starts fresh. The static helpers find the current device's tab node through
 * findTabIndexByDevice before they read or change its children.
 */
package com.uc.browser.cloudsync;

import android.os.Build;
import android.text.TextUtils;

import com.uc.browser.webwindow.WindowItem;
import com.uc.util.system.AppInfo;
import com.uc.util.device.DeviceInfo;
import com.ucweb.data.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The Class TabSyncManager loads the synced tabs of other devices and notifies
 * the listeners when this data has changed.
 */
public final class TabSyncManager implements CloudSyncService {
    public static boolean enabled = false;
    /**
     * Live list handed out by getDeviceGroups; reload clears and refills this same object, so a
     * caller holding the reference sees the new content without asking again.
     */
    private ArrayList deviceGroups = new ArrayList();
    /**
     * The group order from the last reload that notified listeners; reload compares the new groups
     * with it, one index at a time, to decide whether anything changed.
     */
    private ArrayList syncedDeviceGroups = new ArrayList();

    @Override
    public final void reload() {
        // Aliases the field instead of making a new list, so the clear below also empties what
        // getDeviceGroups returned until the loop refills it.
        ArrayList newDeviceGroups = this.deviceGroups;
        newDeviceGroups.clear();
        DataManager cloudsyncTabDataManager = DataManager.getInstance();
        int tabdataCount = cloudsyncTabDataManager.getCount("data_cloudsync_tab");
        for (int j = 0; j < tabdataCount; j++) {
            int deviceRowRef = cloudsyncTabDataManager.getRowAt("data_cloudsync_tab", j);
            String syncedDeviceId = cloudsyncTabDataManager.getString("data_cloudsync_tab", "device-id", deviceRowRef, "");
            String currentDeviceID = DeviceInfo.getDeviceId();
            // An empty stored id never counts as this device, so rows without an id are shown as
            // another device.
            boolean isCurrentDevice = TextUtils.isEmpty(syncedDeviceId) ? false : syncedDeviceId.equals(currentDeviceID);
            if (!isCurrentDevice) {
                DeviceTabGroup deviceGroup = new DeviceTabGroup();
                deviceGroup.deviceId = syncedDeviceId;
                deviceGroup.rowId = deviceRowRef;
                DataManager cloudsyncDeviceDataManager = DataManager.getInstance();
                int deviceCount = cloudsyncDeviceDataManager.getCount("data_cloudsync_devicelist");
                // Falls back to the raw device id when no device list row with a positive ref
                // carries the same non-empty id.
                String deviceName = syncedDeviceId;
                for (int i = 0; i < deviceCount; i++) {
                    int cloudsyncDevice = cloudsyncDeviceDataManager
                            .getRowAt("data_cloudsync_devicelist", i);
                    if (cloudsyncDevice > 0) {
                        String dbDeviceID = cloudsyncDeviceDataManager.getString(
                                "data_cloudsync_devicelist", "device-id",
                                cloudsyncDevice, "");
                        if (!TextUtils.isEmpty(dbDeviceID)
                                && dbDeviceID.equals(syncedDeviceId)) {
                            deviceName = cloudsyncDeviceDataManager
                                    .getString("data_cloudsync_devicelist", "device-name",
                                            cloudsyncDevice, "");
                            break;
                        }
                    }
                }
                deviceGroup.deviceName = deviceName;
                DataManager typeDataManager = DataManager.getInstance();
                // The type is read from tab-devicetype on the first child of the ref that
                // findTabIndexByDevice returns; with no ref or no child, the type stays phone.
                int deviceTabIndex = findTabIndexByDevice(syncedDeviceId);
                String deviceTypeName = "phone";
                if (deviceTabIndex != -1
                        && typeDataManager.getChildCount("data_cloudsync_tab", deviceTabIndex) > 0) {
                    int firstTab = typeDataManager.getChildAt("data_cloudsync_tab", 0,
                            deviceTabIndex);
                    deviceTypeName = typeDataManager.getString("data_cloudsync_tab", "tab-devicetype",
                            firstTab, "");
                }
                // 0: pc, 1: pad, 2: phone
                int syncedDeviceType = 2;
                // Only "pc" and "pad" change the type; an empty or unknown string keeps 2, which
                // selects the phone icon below.
                if (deviceTabIndex != -1) {
                    if (deviceTypeName.equals("pc")) {
                        syncedDeviceType = 0;
                    } else if (deviceTypeName.equals("pad")) {
                        syncedDeviceType = 1;
                    }
                }
                deviceGroup.deviceType = syncedDeviceType;
                if (deviceGroup.deviceType == 1) {
                    deviceGroup.iconPath = "bookmark_dir_pad.png";
                } else if (deviceGroup.deviceType == 0) {
                    deviceGroup.iconPath = "bookmark_dir_pc.png";
                } else {
                    deviceGroup.iconPath = "bookmark_dir_phone.png";
                }
                // The tabs are read from the children of the row's first child ref, and a row
                // whose first child ref is missing or not positive adds no group at all.
                int syncedDeviceTabIndex = -1;
                if (cloudsyncTabDataManager.getChildCount("data_cloudsync_tab",
                        deviceRowRef) > 0) {
                    syncedDeviceTabIndex = cloudsyncTabDataManager.getChildAt(
                            "data_cloudsync_tab", 0, deviceRowRef);
                }
                if (syncedDeviceTabIndex > 0) {
                    // newest sync time among the device's tabs, in milliseconds
                    DataManager timeDataManager = DataManager.getInstance();
                    int timeTabIndex = findTabIndexByDevice(syncedDeviceId);
                    long lastSyncTime;
                    if (-1 == timeTabIndex) {
                        lastSyncTime = 0L;
                    } else {
                        // Takes the largest positive tab-cloudsync-last-time over the children,
                        // starting from 0, so a device whose tabs all lack that value gets
                        // lastSyncTime 0 and sorts last.
                        int timeTabCount = timeDataManager.getChildCount("data_cloudsync_tab", timeTabIndex);
                        int newestSyncTime = 0;
                        for (int k = 0; k < timeTabCount; k++) {
                            int timeTabRef = timeDataManager.getChildAt("data_cloudsync_tab", k, timeTabIndex);
                            if (timeTabRef > 0) {
                                int tabSyncTime = timeDataManager.getInt("data_cloudsync_tab",
                                        "tab-cloudsync-last-time", timeTabRef, 0);
                                if (tabSyncTime > newestSyncTime) {
                                    newestSyncTime = tabSyncTime;
                                }
                            }
                        }
                        // The stored value is treated as seconds; the 1000L operand widens the
                        // product to long before multiplying, so 120 becomes 120000 without int
                        // overflow.
                        lastSyncTime = newestSyncTime * 1000L;
                    }
                    deviceGroup.lastSyncTime = Long.valueOf(lastSyncTime);
                    int tabCount = cloudsyncTabDataManager.getChildCount("data_cloudsync_tab",
                            syncedDeviceTabIndex);
                    ArrayList deviceGroupItems = new ArrayList();
                    for (int k = 0; k < tabCount; k++) {
                        TabInfo tab = new TabInfo();
                        int tabRef = cloudsyncTabDataManager.getChildAt(
                                "data_cloudsync_tab", k, syncedDeviceTabIndex);
                        String tabURL = cloudsyncTabDataManager.getString("data_cloudsync_tab",
                                "tab-url", tabRef, "");
                        String tabTitle = cloudsyncTabDataManager.getString("data_cloudsync_tab",
                                "tab-title", tabRef, "");
                        // A missing tab-position reads as -1, which puts that tab ahead of every
                        // tab with position 0 or more after the sort.
                        int tabPosition = cloudsyncTabDataManager.getInt("data_cloudsync_tab",
                                "tab-position", tabRef, -1);
                        tab.iconPath = "bookmark_item_lefticon.png";
                        tab.url = tabURL;
                        tab.title = tabTitle;
                        tab.position = tabPosition;
                        // The DataManager ref is kept as the id so removeTab can delete this exact
                        // entry later.
                        tab.id = tabRef;
                        deviceGroupItems.add(tab);
                    }
                    Collections.sort(deviceGroupItems, new TabPositionComparator(this));
                    deviceGroup.tabs = deviceGroupItems;
                    // Groups with no tabs are dropped, so getDeviceGroups lists only devices with
                    // at least one tab.
                    if (deviceGroup.tabs.size() > 0) {
                        newDeviceGroups.add(deviceGroup);
                    }
                }
            }
        }
        Collections.sort(newDeviceGroups, new DeviceTimeComparator(this));
        boolean synced = false;
        // Two empty lists don't count as synced, so a reload that finds no groups notifies
        // listeners every time, including right after reset.
        if (newDeviceGroups.size() == this.syncedDeviceGroups.size()
                && newDeviceGroups.size() != 0) {
            synced = true;
            for (int i = 0; i < newDeviceGroups.size(); i++) {
                if (!((DeviceTabGroup) newDeviceGroups.get(i))
                        .isSameAs((DeviceTabGroup) this.syncedDeviceGroups.get(i))) {
                    synced = false;
                    break;
                }
            }
        }
        if (!synced) {
            // Replaces the snapshot with the same DeviceTabGroup objects that deviceGroups holds,
            // in the newly sorted order, rather than with copies.
            this.syncedDeviceGroups.clear();
            Iterator iterator = newDeviceGroups.iterator();
            while (iterator.hasNext()) {
                DeviceTabGroup deviceTabItem = (DeviceTabGroup) iterator.next();
                this.syncedDeviceGroups.add(deviceTabItem);
            }
            notifyListeners();
        }
    }

    /**
     * Writes the model name and device id into the first device list row whose device-cloudsync-id
     * is 0; a missing value reads as -1 and doesn't match. The commit runs even when no such row
     * exists.
     */
    static void registerCurrentDevice() {
        String model = Build.MODEL;
        String deviceID = DeviceInfo.getDeviceId();
        DataManager cloudsyncDataManager = DataManager.getInstance();
        int deviceCount = cloudsyncDataManager.getCount("data_cloudsync_devicelist");
        for (int i = 0; i < deviceCount; i++) {
            int deviceRef = cloudsyncDataManager.getRowAt("data_cloudsync_devicelist", i);
            // the local device entry has the cloud sync id 0
            if (cloudsyncDataManager.getInt("data_cloudsync_devicelist", "device-cloudsync-id", deviceRef, -1) == 0) {
                cloudsyncDataManager.setString("data_cloudsync_devicelist", "device-name", model, deviceRef);
                cloudsyncDataManager.setString("data_cloudsync_devicelist", "device-id", deviceID, deviceRef);
                break;
            }
        }
        cloudsyncDataManager.commit("data_cloudsync_devicelist");
    }

    /**
     * Returns the first child ref of the first row whose device-id equals deviceId and which has
     * children, or -1. Scanning stops at the first non-positive row ref, and an empty stored id
     * never matches.
     */
    static int findTabIndexByDevice(final String deviceId) {
        int index = -1;
        DataManager cloudsyncDataManager = DataManager.getInstance();
        int loopCount = cloudsyncDataManager.getCount("data_cloudsync_tab");
        for (int i = 0; i < loopCount; ++i) {
            int tabdataRef = cloudsyncDataManager.getRowAt("data_cloudsync_tab", i);
            if (tabdataRef <= 0)
                break;
            String loopDeviceID = cloudsyncDataManager.getString("data_cloudsync_tab", "device-id", tabdataRef, "");
            boolean isCurrentDevice = TextUtils.isEmpty(loopDeviceID) ? false : loopDeviceID.equals(deviceId);
            if (isCurrentDevice && cloudsyncDataManager.getChildCount("data_cloudsync_tab", tabdataRef) > 0) {
                index = cloudsyncDataManager.getChildAt("data_cloudsync_tab", 0, tabdataRef);
                break;
            }
        }
        return index;
    }

    @Override
    public final void addListener(CloudSyncListener listener) {
        // Listeners already present by equals are ignored, so each one gets at most one call per
        // notification.
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }

    /**
     * Declared after the methods that use it, but field initializers run at construction, so the
     * list exists before any of those calls.
     */
    private ArrayList listeners = new ArrayList();

    /**
     * Listeners run synchronously inside reload in registration order; size is read again on each
     * pass, so a listener added during a callback is also called in that same round.
     */
    private void notifyListeners() {
        if (this.listeners != null)
            for (int i = 0; i < this.listeners.size(); i++)
                ((CloudSyncListener) this.listeners.get(i)).onDataChanged();
    }

    @Override
    public final ArrayList getDeviceGroups() {
        return deviceGroups;
    }

    /**
     * Each pass reads child 0 instead of child i and runs tabCount times against whatever ref is
     * first at that moment; a non-positive ref skips that pass. Nothing is committed when the
     * device has no tab node.
     */
    static void clearCurrentDeviceTabs() {
        DataManager cloudsyncDataManager = DataManager.getInstance();
        int index = findTabIndexByDevice(DeviceInfo.getDeviceId());
        if (-1 != index) {
            int tabCount = cloudsyncDataManager.getChildCount("data_cloudsync_tab", index);
            for (int i = 0; i < tabCount; ++i) {
                int tabRef = cloudsyncDataManager.getChildAt("data_cloudsync_tab", 0, index);
                if (tabRef > 0)
                    cloudsyncDataManager.delete("data_cloudsync_tab", tabRef);
            }
            cloudsyncDataManager.commit("data_cloudsync_tab");
        }
    }

    /**
     * Writes nothing for a null windowItem, when the current device has no tab node, or when
     * appendChild returns a negative ref; position is stored as given.
     */
    public static void addTab(int position, WindowItem windowItem) {
        int tabCloudSyncId = 0;
        if (windowItem != null) {
            DataManager tabDataManager = DataManager.getInstance();
            int deviceTabIndex = findTabIndexByDevice(DeviceInfo.getDeviceId());
            if (-1 != deviceTabIndex) {
                int tabRef = tabDataManager.appendChild("data_cloudsync_tab", deviceTabIndex);
                if (tabRef >= 0) {
                    // take the next tab cloud sync id from the settings
                    DataManager settingDataManager = DataManager.getInstance();
                    // The counter is read, incremented and committed before any tab field is
                    // written. A missing setting-value-int reads as -1, so the first id becomes 0;
                    // a stored 41 gives this tab 42 and leaves 42 stored. Without a
                    // tab-cloudsync-id setting the tab keeps id 0.
                    int settingsRef = settingDataManager.findItem("data_cloudsync", -1, "cloudsync_itemtype", 3);
                    int settingCount = settingDataManager.getChildCount("data_cloudsync", settingsRef);
                    for (int i = 0; i < settingCount; i++) {
                        int settingRef = settingDataManager.getChildAt("data_cloudsync", i, settingsRef);
                        if (settingRef > 0 && settingDataManager.getString("data_cloudsync", "setting-key", settingRef, "").equals("tab-cloudsync-id")) {
                            tabCloudSyncId = settingDataManager.getInt("data_cloudsync", "setting-value-int", settingRef, -1) + 1;
                            settingDataManager.setInt("data_cloudsync", "setting-value-int", tabCloudSyncId, settingRef);
                            settingDataManager.commit("data_cloudsync");
                            break;
                        }
                    }
                    tabDataManager.setInt("data_cloudsync_tab", "tab_itemtype", 3, tabRef);
                    tabDataManager.setInt("data_cloudsync_tab", "tab-cloudsync-id", tabCloudSyncId, tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-url", windowItem.url, tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-device-id", DeviceInfo.getDeviceId(), tabRef);
                    tabDataManager.setInt("data_cloudsync_tab", "tab-position", position, tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-platformtype", "android", tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-devicetype", "phone", tabRef);
                    AppInfo.getInstance();
                    tabDataManager.setString("data_cloudsync_tab", "tab-bundle-id", AppInfo.getBundleId(), tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-title", windowItem.title, tabRef);
                    tabDataManager.setString("data_cloudsync_tab", "tab-device-id", DeviceInfo.getDeviceId(), tabRef);
                    // The tab url is also stored as tab-icon.
                    tabDataManager.setString("data_cloudsync_tab", "tab-icon", windowItem.url, tabRef);
                    // One commit covers all the tab fields set above.
                    tabDataManager.commit("data_cloudsync_tab");
                    return;
                }
            }
        }
    }

    @Override
    public final void ensureLoaded() {
        // An empty list triggers a reload, which is also the case when no other device has tabs,
        // so such calls read the database each time.
        if (deviceGroups.size() == 0) {
            reload();
        }
    }

    @Override
    public final void reset() {
        // Clearing syncedDeviceGroups as well means the next reload that finds any groups will
        // notify, since an empty snapshot can't match a non-empty list.
        deviceGroups.clear();
        syncedDeviceGroups.clear();
    }

    @Override
    public final boolean removeTab(TabInfo item) {
        boolean removedResult = false;
        if (item == null)
            return removedResult;
        DataManager dataManager = DataManager.getInstance();
        // The delete uses the ref that reload stored in TabInfo.id, not the url or title that
        // equals compares, so a TabInfo built by hand keeps its default -1 as the ref.
        removedResult = dataManager.delete("data_cloudsync_tab", item.id);
        // reload runs only when the delete reported success, and before the commit; the commit
        // runs in both cases.
        if (removedResult)
            reload();
        dataManager.commit("data_cloudsync_tab");
        return removedResult;
    }

    @Override
    public final boolean removeDevice(DeviceTabGroup item) {
        boolean removedResult = false;
        if (item == null)
            return removedResult;
        DataManager dataManager = DataManager.getInstance();
        // rowId is the device's row ref in data_cloudsync_tab as recorded by reload; a null item
        // returns false without touching the store.
        removedResult = dataManager.delete("data_cloudsync_tab", item.rowId);
        if (removedResult)
            reload();
        dataManager.commit("data_cloudsync_tab");
        return removedResult;
    }
}
