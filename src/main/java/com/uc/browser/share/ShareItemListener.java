package com.uc.browser.share;

/**
 * Told which share target the user chose in the share panel.
 */
public interface ShareItemListener {

    void onShareItemSelected(ShareItem item);
}
