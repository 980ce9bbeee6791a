/*
 * Posted by ListView.notifyScrollIdle, this undoes createScrollingCache on the same list: it turns
 * both child cache flags off and, unless caches are always on, invalidates so the rows are redrawn
 * without them.
 */
package com.uc.widget.listview;

/**
 * 清除缓存标志, 需要时重绘列表
 */
final class ClearScrollingCacheRunnable implements Runnable {
	final AbsListView absListView;
	/* default */ ClearScrollingCacheRunnable(final AbsListView listView) {
		this.absListView = listView;
	}

	@Override
	public final void run() {
		final AbsListView listView = this.absListView;
		// The flag is cleared first, so repeated posts do nothing until caching is set again.
		if (listView.cachingActive) {
			listView.cachingActive = false;
			listView.setChildrenDrawnWithCacheEnabled(false);
			listView.setChildrenDrawingCacheEnabled(false);
			// No invalidate happens when always-drawn-with-cache is on.
			if (!listView.isAlwaysDrawnWithCacheEnabled()) {
				listView.invalidate();
			}
		}
	}
}
