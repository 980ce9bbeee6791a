package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.b.AppContext;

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

    /** The value, "" when the key is unset. */
    public static String getValueByKey(String key) {
        return prefs().getString(key, "");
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
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static void setBooleanValueByKey(String key, boolean value) {
        setValueByKey(key, value ? "1" : "0");
    }

    public static int getIntValueByKey(String key, int def) {
        return strToInt(prefs().getString(key, null), def);
    }

    public static long getLongValueByKey(String key, long def) {
        String value = prefs().getString(key, null);
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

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

    public static boolean isHardcodeLanguage(String lang) {
        for (String l : HARDCODE_LANGUAGES) {
            if (l.equals(lang)) {
                return true;
            }
        }
        return false;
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
