/*
 * Callback for when a page load finishes.
 */
package com.uc.widget.progress;

/**
 * Hears the end of a page load.
 */
public interface LoadingListener {
	void onLoadFinished();
}
