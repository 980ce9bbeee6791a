/*
 * Stores every user setting as a string in one SharedPreferences file and derives typed reads from
 * it. Booleans, ints and longs parse the stored text and fall back to the caller's default, while
 * getValueByKey falls back to a small table of per-key defaults. Other models, such as quick mode,
 * image quality and search, build on these calls. restoreDefaults empties the file so every key
 * reads its default again.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import com.MelvaLor.b.AppContext;
import com.uc.util.system.StoragePaths;

/**
 * The user's settings: string values by key, kept in the app's SharedPreferences.
 * Booleans are stored as "1" and "0".
 */
public final class SettingModel {
    private static final String PREFS = "settings";
    private static final SettingModel sInstance = new SettingModel();

    /** The languages the app carries its own data for (the settings offer these). */
    private static final String[] HARDCODE_LANGUAGES = {"en-us", "id", "vi"};

    public static SettingModel getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * What a key reads while it is unset (a fresh install, or after restoreDefaults): the font size
     * in percent, the preread option and the cached pages' option index. SavePath reads the
     * download folder of StoragePaths.
     */
    private static final String[][] DEFAULTS = {
            {"UCCustomFontSize", "100"}, {"PrereadOptions", "1"}, {"CachePageNumber", "0"}};

    /** The value, else the key's default, else "". */
    public static String getValueByKey(String key) {
        // Reading with a null default tells an unset key apart from one stored as an empty string;
        // a stored empty string is returned as it is.
        String value = prefs().getString(key, null);
        if (value != null) {
            return value;
        }
        // SavePath's default comes from StoragePaths at each read rather than from the table.
        if ("SavePath".equals(key)) {
            return StoragePaths.getDefaultPath();
        }
        for (String[] entry : DEFAULTS) {
            if (entry[0].equals(key)) {
                return entry[1];
            }
        }
        // An unknown or unset key without a default reads empty, never null.
        return "";
    }

    public static void setValueByKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanValueByKey(String key) {
        return getBooleanValueByKey(key, false);
    }

    public static boolean getBooleanValueByKey(String key, boolean def) {
        String value = prefs().getString(key, null);
        if (value == null) {
            return def;
        }
        // Any other stored text, such as "0", "yes" or an empty string, reads false; "TRUE" reads
        // true.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static void setBooleanValueByKey(String key, boolean value) {
        setValueByKey(key, value ? "1" : "0");
    }

    /**
     * A missing or unparsable value gives def, via strToInt.
     */
    public static int getIntValueByKey(String key, int def) {
        return strToInt(prefs().getString(key, null), def);
    }

    public static long getLongValueByKey(String key, long def) {
        String value = prefs().getString(key, null);
        try {
            // Surrounding spaces are trimmed. Text that is not a number, or is too large for a
            // long, yields the default.
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The same rule applies to ints: " 42 " gives 42, while "3000000000" overflows an int and
     * gives def.
     */
    public static int strToInt(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isAnimationEnabled() {
        return getBooleanValueByKey("AnimationIsOpen");
    }

    public static boolean isFullScreenMode() {
        return getBooleanValueByKey("FullScreen");
    }

    public static String getSystemSettingLang() {
        return getValueByKey("SystemSettingLang");
    }

    /**
     * The match is exact and case-sensitive: "en-us" counts, "en-US" does not.
     */
    public static boolean isHardcodeLanguage(String lang) {
        for (String l : HARDCODE_LANGUAGES) {
            if (l.equals(lang)) {
                return true;
            }
        }
        return false;
    }

    /** Page layout "LayoutStyle": "1" zoom (keeps the page's layout), "2" adapted to the screen. */
    public static boolean isZoomMode() {
        return "1".equals(getValueByKey("LayoutStyle"));
    }

    public static boolean isAdaptedScreen() {
        return "2".equals(getValueByKey("LayoutStyle"));
    }

    /** No-image mode: image quality 0. */
    public static boolean isNoImageMode() {
        // Reads the network type 0 key, whose default is 2, so an unset quality is not no-image
        // mode.
        return SmartNoImageModel.getImageQualityValue(0) == 0;
    }

    /** Downloads go on while the app is in the background or the screen is locked. */
    public static boolean isCdOffNetSwitchOpen() {
        return getBooleanValueByKey("CdOffNetSwitch");
    }

    /** Settings of the web engine, kept with the others. */
    public static void setU3ValueByKey(String key, String value) {
        setValueByKey(key, value);
    }

    public static void setUserAgentToU3Setting(String key, String userAgent) {
        setValueByKey(key, userAgent);
    }

    /** Clears what pages left: cookies, web storage, form data and saved logins. */
    public static void clearUserData() {
        // Passing null means no callback is told when the cookies are gone; the removal itself
        // runs asynchronously.
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase db = WebViewDatabase.getInstance(AppContext.context);
        db.clearFormData();
        db.clearHttpAuthUsernamePassword();
    }

    /** A system information value (kept with the settings). */
    public String getSysInfoValue(String key) {
        return getValueByKey(key);
    }

    /** The user agent stored under the key, else the engine's default. */
    public String getUserAgent(String key) {
        String ua = getValueByKey(key);
        // An empty stored value also falls back to the system WebView's default user agent.
        return ua.length() > 0 ? ua : WebSettings.getDefaultUserAgent(AppContext.context);
    }

    /** Forgets every stored setting, so each key reads its default again. */
    public static void restoreDefaults() {
        // commit writes synchronously, so the cleared state is on disk when this returns.
        prefs().edit().clear().commit();
    }

    /** Writes pending settings to storage; sync waits until they are written. */
    public static void saveSetting(boolean sync) {
        SharedPreferences.Editor editor = prefs().edit();
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
