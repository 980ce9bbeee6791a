/*
 * Lazily loads one Properties table on first access, merging the two copies so that stored keys
 * win, and caches it until onNotify drops the cache. All the static getters go through the single
 * instance's synchronized loader.
 */
package com.uc.browser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.MelvaLor.b.AppContext;
import com.uc.widget.notify.NotifyListener;

/**
 * The server-sent configuration, as key=value text: the copy shipped in the assets
 * (config/configdb.properties), overridden by the copy in app storage (files/configdb.properties).
 * A model notification reloads it.
 */
public final class ConfigDb implements NotifyListener {
    private static final ConfigDb sInstance = new ConfigDb();
    /**
     * Null means not loaded yet; values() sets it and onNotify clears it, both under the same
     * lock.
     */
    private Properties values;

    public static ConfigDb getInstance() {
        return sInstance;
    }

    private synchronized Properties values() {
        if (values == null) {
            Properties p = new Properties();
            try {
                InputStream in = AppContext.context.getAssets().open("config/configdb.properties");
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // no shipped copy
            }
            // This copy is loaded second into the same table, so a key present in both ends up
            // with the stored value, while keys found only in the shipped copy remain.
            File stored = new File(AppContext.context.getFilesDir(), "configdb.properties");
            if (stored.exists()) {
                try {
                    InputStream in = new FileInputStream(stored);
                    try {
                        p.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    com.uc.util.log.LogUtil.logCaughtException();
                }
            }
            // Cached even when both loads failed, so an empty table is returned without retrying
            // until the next notification.
            values = p;
        }
        return values;
    }

    /** The value, null when the key is missing. */
    public static String getValue(String key) {
        return sInstance.values().getProperty(key);
    }

    /** The value as a number, 0 when missing or not a number. */
    public static int getInt(String key) {
        try {
            // For a missing key, getValue gives null and trim throws NullPointerException; that
            // and NumberFormatException both land in the catch. Example: " 42 " gives 42, and "4x"
            // gives 0.
            return Integer.parseInt(getValue(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value's bytes (UTF-8), null when missing. */
    public static byte[] getBytes(String key) {
        String v = getValue(key);
        return v == null ? null : v.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The proxy address ("proxyadr"). */
    public static String getProxyUrl() {
        return getValue("proxyadr");
    }

    public static boolean isProxyEnabled() {
        String url = getProxyUrl();
        // An address that is only whitespace counts as disabled.
        return url != null && url.trim().length() > 0;
    }

    @Override
    public void onNotify(int event, int status, Object data) {
        synchronized (this) {
            // This only drops the cache, whatever event or status arrived; the reload happens on
            // the next getter call.
            values = null;
        }
    }
}
