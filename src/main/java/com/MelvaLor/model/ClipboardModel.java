/*
 * Keeps an in-memory list of copied texts, newest first; copying here also sets the system
 * clipboard, and the system clipboard's text can be pulled into the list.
 */
package com.MelvaLor.model;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;

import com.MelvaLor.b.AppContext;

/**
 * The app's clipboard: copied texts, newest first, each also put on the system clipboard.
 */
public final class ClipboardModel {
    private static final ClipboardModel sInstance = new ClipboardModel();
    /**
     * Lives only as long as the process.
     */
    private final ArrayList<String> items = new ArrayList<String>();

    public static ClipboardModel getInstance() {
        return sInstance;
    }

    private static ClipboardManager system() {
        return (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void addClipboardData(String text) {
        addItem(text);
        system().setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Takes the system clipboard's text in as the newest item. */
    public void addSystemClipboardDataToUcClipboard() {
        ClipData clip = system().getPrimaryClip();
        // Only the first clip item's text is taken; empty clipboards and non-text clips are
        // ignored.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            addItem(clip.getItemAt(0).getText().toString());
        }
    }

    private void addItem(String text) {
        // Removing an equal string first moves a duplicate to the front: [b, a] plus "a" gives [a,
        // b].
        items.remove(text);
        items.add(0, text);
    }

    public int getItemCount() {
        return items.size();
    }

    /** The newest item, null when there is none. */
    public String getFirstClipboardData() {
        return items.isEmpty() ? null : items.get(0);
    }
}
