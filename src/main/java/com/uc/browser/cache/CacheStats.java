/*
 * Keeps three numbers about the cache in a lazily created singleton. refresh reads the saved base
 * size and prompt time from the "cache_stats" preferences and measures the cache directory.
 * markPrompted saves the current size as the new base, together with the current time. Call
 * refresh before markPrompted, because markPrompted records whatever currentSize holds at that
 * moment.
 */
package com.uc.browser.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.b.AppContext;

import java.io.File;

/**
 * Sizes of the app's cache, for the "clean up the cache" prompt: the size now, the size when the
 * user was last prompted, and when that was.
 */
public class CacheStats {
    private static final String PREFS = "cache_stats";

    private static CacheStats sInstance;

    public long currentSize;
    public long baseSize;
    public long lastPromptTime;

    public static synchronized CacheStats getInstance() {
        if (sInstance == null) {
            sInstance = new CacheStats();
        }
        return sInstance;
    }

    /** Measures the cache directory and reads the stored base size and prompt time. */
    public void refresh() {
        Context context = AppContext.context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Both values read as 0 until markPrompted has saved them once.
        baseSize = prefs.getLong("base_size", 0L);
        lastPromptTime = prefs.getLong("last_prompt_time", 0L);
        currentSize = sizeOf(context.getCacheDir());
    }

    /** Records that the user was prompted now, at the current size. */
    public void markPrompted() {
        baseSize = currentSize;
        // The time is in wall-clock milliseconds; apply writes the preferences in the background
        // and does not wait.
        lastPromptTime = System.currentTimeMillis();
        AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("base_size", baseSize).putLong("last_prompt_time", lastPromptTime).apply();
    }

    /** Drops the shared instance; the next getInstance starts afresh. */
    public static synchronized void release() {
        // Values not yet saved are lost; the saved ones come back on the next refresh.
        sInstance = null;
    }

    /**
     * Walks the tree recursively and sums the file lengths; a missing path counts as 0, and a
     * directory whose listFiles returns null adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
