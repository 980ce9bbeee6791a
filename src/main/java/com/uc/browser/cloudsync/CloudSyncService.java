package com.uc.browser.cloudsync;

import java.util.ArrayList;

/**
 * Keeps the synced tab groups of other devices in memory, read from the cloud sync tables.
 * Listeners are told when a reload finds that the groups have changed.
 */
public interface CloudSyncService {
    /**
     * Get all the device groups
     * @return the result, each element in the list is a DeviceTabGroup
     */
    ArrayList getDeviceGroups();
    
    /**
     * Reload the data if there is nothing in the memory
     */
    void ensureLoaded();
    
    /**
     * Clear the data in the memory
     */
    void reset();

    /**
     * Add a listener, this listener is used to listen if any data has been updated
     * @param listener The listener implementation
     */
    void addListener(CloudSyncListener listener);
    
    /**
     * Reload the memory data, each time we call this, we will read data from the database
     */
	void reload();
	
    /**
     * Remove the tab item from the cloud sync
     * @param tabItem the tab item that needs to be removed
     * @return true, if succeeded, otherwise false
     */
    boolean removeTab(final TabInfo tabItem);
    
    /**
     * Remove the device item from the cloud sync
     * @param deviceItem the DeviceTabGroup that needs to be removed
     * @return true, if succeeded, otherwise false
     */
    boolean removeDevice(final DeviceTabGroup deviceItem);
}
