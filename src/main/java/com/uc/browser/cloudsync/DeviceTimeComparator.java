package com.uc.browser.cloudsync;

import java.util.Comparator;

/**
 * 
 * The Class DeviceTimeComparator, orders device groups by their newest sync time first
 */
final class DeviceTimeComparator implements Comparator {

	/** The owning manager */
	final TabSyncManager owner;

	/* (non-Javadoc)
	 * 
	 * Constructor
	 * 
	 * @param manager the owning manager
	 */
	DeviceTimeComparator(TabSyncManager manager) {
		owner = manager;
	}

	/* (non-Javadoc)
	 * 
	 * Comparator method
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object group1, Object group2) {

		Long s1 = ((DeviceTabGroup) group1).lastSyncTime;
		Long s2 = ((DeviceTabGroup) group2).lastSyncTime;

		// A larger lastSyncTime sorts first, so the most recently synced device heads the list and
		// devices with time 0 go last; equal times compare as equal.
		return s2.compareTo(s1);

	}

}
