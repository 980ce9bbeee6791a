/*
 * Window controller that turns message 1037 into a new bookmark in folder 0.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 68. Message 1037 ({title, url}, sent by the
 * bookmark menu's "add") adds the page to the first bookmark folder, the one the bookmark menu
 * checks.
 */
public final class BookmarkFolderController extends UiWindow {

    public BookmarkFolderController() {
    }

    @Override
    public void handleMessage(Message msg) {
        // Other messages, and 1037 without a Bundle, are ignored; a missing title or url reaches
        // addBookmark as null.
        if (msg.what == 1037 && msg.obj instanceof Bundle) {
            Bundle page = (Bundle) msg.obj;
            BookmarkModel.addBookmark(0, page.getString("title"), page.getString("url"));
        }
    }
}
