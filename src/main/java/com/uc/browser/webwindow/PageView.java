/*
 * Holds one public mode value; refreshMode overwrites it with the value passed in.
 */
package com.uc.browser.webwindow;

/**
 * The display mode of a page (mode), re-applied by refreshMode when settings change.
 */
public class PageView {

    public int mode;

    public void refreshMode(int mode) {
        this.mode = mode;
    }
}
