package com.uc.browser.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One share: the intent that is shared (also the query for the apps that take it), the panel that
 * lists those apps and the listener told of the chosen one.
 */
public final class ShareListController {

    public ShareItemListener listener;

    public final Context context;

    public final Intent queryIntent;

    /** The intent each target sends: the share itself. */
    public final Intent shareConfig;

    public final SharePanel sharePanel;

    public ShareListController(Context context, Intent intent) {
        this.context = context;
        this.queryIntent = intent;
        this.shareConfig = intent;
        this.sharePanel = new SharePanel(context, intent == null ? null : intent.getStringExtra("dialog_title"));
    }

    /** The targets to show; null when there are none. */
    public ArrayList filterItems(ArrayList<ShareItem> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items;
    }
}
