package com.uc.browser.cloudsync;

/**
 * The Class TabInfo <p>represents the tab details</p>
.
 */
public final class TabInfo {
	
	/** The tab url. */
	String url = null;
	
	/** The tab title. */
	String title = null;
	
	/** The tab row id. */
	int id = -1;
	
	/** The tab icon path. */
	String iconPath = null;
	
	/** The tab position. */
	int position = 0;

	/**
	 * Default constructor.
	 */
	public TabInfo() {
		
	}

	/* (non-Javadoc)
	 * 
	 * Returns hashcode for the tabinfo
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {

		int prime = 31;
		int result = 1;
		// Only title and url are hashed, matching equals. When both are null the result is 31 * 31
		// = 961.
		result = prime * result + (title == null ? 0 : title.hashCode());
		result = prime * result + (url == null ? 0 : url.hashCode());

		return result;
	}

	/* (non-Javadoc)
	 * 
	 * Tabs are compared based on the title and url values
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Id, position and iconPath take no part, so two rows with the same title and url are
		// equal.
		if (getClass() != obj.getClass())
			return false;

		TabInfo other = (TabInfo) obj;
		
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;

		return true;

	}

}
