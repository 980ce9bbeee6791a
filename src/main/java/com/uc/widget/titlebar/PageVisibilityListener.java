/*
 * Callbacks for hiding and showing the page beneath a title bar.
 */
package com.uc.widget.titlebar;

/**
 * Told when the page under a title bar is hidden or shown (a page change starts or ends).
 */
public interface PageVisibilityListener {

    void onPageHide();

    void onPageShow();
}
