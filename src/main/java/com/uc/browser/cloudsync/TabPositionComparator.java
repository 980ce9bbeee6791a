package com.uc.browser.cloudsync;

import java.util.Comparator;

/**
 * The Class TabPositionComparator, orders tabs by their position
 */
final class TabPositionComparator implements Comparator {

	/** The owning manager */
    final TabSyncManager owner;


    /* (non-Javadoc)
     * 
     * Constructor
     * 
     * @param manager the owning manager
     */
    TabPositionComparator(TabSyncManager manager) {
    	
        owner = manager;
        
    }


	/* (non-Javadoc)
	 * 
	 * Comparator method
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object tab1, Object tab2) {
		
		int s1 = ((TabInfo) tab1).position;
		int s2 = ((TabInfo) tab2).position;
		
		// Ascending by position, so tabs read without a position (-1) come first.
		return s1 - s2;
		
	}
}
