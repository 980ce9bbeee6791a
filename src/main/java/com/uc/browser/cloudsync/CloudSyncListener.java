package com.uc.browser.cloudsync;

/**
 * This listener is used to listen if any synced tab data has been updated
 */
public interface CloudSyncListener {
	/**
	 * Event: the synced tab data has changed
	 */
	void onDataChanged();
}
