/*
 * Holds the flush of the bookmark preferences file.
 */
package com.uc.browser.bookmark;

import android.content.Context;

import com.MelvaLor.b.AppContext;

/** Where BookmarkModel keeps the bookmarks: the app's "bookmarks" preferences. */
public final class BookmarkStore {

    /**
     * Writes the bookmarks to storage now, waiting for changes still being written in the
     * background (BookmarkModel applies each change without waiting).
     */
    public static void save() {
        // commit is synchronous, so this blocks the calling thread until pending writes to the
        // file are done.
        AppContext.context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).edit().commit();
    }
}
