package com.uc.browser.share;

/**
 * Handles a tap on a share target of one share list: closes the panel and hands the target to
 * the list's listener.
 */
public final class ShareItemClickHandler {

    private final ShareListController controller;

    public ShareItemClickHandler(ShareListController controller) {
        this.controller = controller;
    }

    public void onClick(ShareItem item) {
        controller.sharePanel.dismiss();
        if (controller.listener != null) {
            controller.listener.onShareItemSelected(item);
        }
    }
}
