/*
 * Stores bookmarks as pairs in SharedPreferences, with folder and URL joined into the key so one
 * URL can sit in several folders; lookups, deletes and the upload form all address or scan those
 * keys directly.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Vector;

import com.MelvaLor.b.AppContext;
import com.uc.browser.ConfigDb;

/**
 * The user's bookmarks, kept in the app's SharedPreferences ("bookmarks"): one entry per folder
 * and URL ("<folder>\n<url>") holding the title. Every change is written at once.
 */
public final class BookmarkModel {
    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
    }

    private static String urlOf(String key) {
        return key.substring(key.indexOf('\n') + 1);
    }

    public static boolean checkHasSameBookmarkUrl(int folder, String url) {
        return prefs().contains(folder + "\n" + url);
    }

    /** Keeps the URL in the folder under the title. */
    public static void addBookmark(int folder, String title, String url) {
        // An existing bookmark for the same folder and URL gets its title replaced, not
        // duplicated.
        prefs().edit().putString(folder + "\n" + url, title).apply();
    }

    /** Removes the URL from every folder. */
    public static void delBookmark(String url) {
        SharedPreferences.Editor e = prefs().edit();
        // Removals are collected in one editor and applied once; keys without a newline, like
        // "favorec", are never treated as bookmarks.
        for (String key : prefs().getAll().keySet()) {
            if (key.indexOf('\n') >= 0 && urlOf(key).equals(url)) {
                e.remove(key);
            }
        }
        e.apply();
    }

    /**
     * The upload form: "bookmarks" with one "title\turl" line per bookmark, and "count".
     */
    public static Vector getUploadBookmarkData() {
        StringBuilder lines = new StringBuilder();
        int count = 0;
        // getAll has no fixed order, so line order may vary; two bookmarks give count "2".
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().indexOf('\n') >= 0) {
                lines.append(entry.getValue()).append('\t').append(urlOf(entry.getKey())).append('\n');
                count++;
            }
        }
        // Alternating name and value entries.
        Vector data = new Vector(4);
        data.add("bookmarks");
        data.add(lines.toString());
        data.add("count");
        data.add(String.valueOf(count));
        return data;
    }

    /** The bookmark sync address, from the configuration ("bookmark_sync_url"). */
    public static String getUploadBookmarkSynUrl() {
        return ConfigDb.getValue("bookmark_sync_url");
    }

    /** Keeps the server's recommended-favourites record. */
    public static void dealFavoRec(String value) {
        // The key has no newline, so the bookmark scans skip it.
        prefs().edit().putString("favorec", value).apply();
    }
}
