package com.uc.browser.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One row of the share panel: an app that can receive the share, with its icon and title.
 */
public final class ShareItem {

    public Drawable icon;

    public String title;

    public final ShareTargetInfo target = new ShareTargetInfo();

    public ShareItemClickHandler clickHandler;

    /**
     * @param resolvedIntent the intent naming the target's activity
     * @param shareIntent the intent carrying what is shared (text, url, title, file)
     */
    public ShareItem(Intent resolvedIntent, Intent shareIntent) {
        target.resolvedIntent = resolvedIntent;
        target.shareIntent = shareIntent;
    }
}
