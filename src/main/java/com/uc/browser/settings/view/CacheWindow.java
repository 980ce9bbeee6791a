/*
 * Builds the cache settings list: a size row, a page-count choice, a cloud acceleration choice and
 * a clear-data action. The size shown comes from the static cacheSize, so prepare must run before
 * the window is built or reloaded, or the row shows the last measured value, 0 if never measured.
 */
package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.browser.account.SettingItem;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import java.io.File;

/** The cache window: the size of the cache, the number of cached pages and cloud acceleration. */
public class CacheWindow extends SettingListWindow {
    /** The cache size in bytes, measured by prepare. */
    static long cacheSize;

    private final SettingItem sizeItem;

    public CacheWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_cache);
        sizeItem = addInfo(null, R.string.setting_cache_size);
        // The framework strings are read right after, so its service must be set up before the
        // getString calls.
        FrameworkService.getInstance().ensureInit();
        String[] labels = {StringResources.getString(820), StringResources.getString(821),
                StringResources.getString(822), StringResources.getString(823)};
        addChoice("CachePageNumber", R.string.setting_cache_pages, labels, null);
        addChoice("KEY_CLOUDACCELERATE", R.string.setting_cloud_accelerate, new String[] {
                context.getString(R.string.setting_cloud_off),
                context.getString(R.string.setting_cloud_mobile),
                context.getString(R.string.setting_cloud_all)}, null);
        addAction(null, R.string.setting_clear_data, 11);
        // Fills the size row from cacheSize when the window is first built.
        reload();
    }

    /** Measures the app's cache, shown by the cache window. */
    public static void prepare() {
        cacheSize = sizeOf(AppContext.context.getCacheDir());
    }

    /**
     * Adds up file lengths under the directory recursively; a missing file counts 0 and a
     * directory that cannot be listed adds nothing. For example a directory holding files of 100
     * and 250 bytes gives 350.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public void reload() {
        // formatFileSize turns the byte count into locale text with a unit.
        sizeItem.setValue(android.text.format.Formatter.formatFileSize(getContext(), cacheSize));
        refresh();
    }
}
