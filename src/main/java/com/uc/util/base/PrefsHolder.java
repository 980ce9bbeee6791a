/*
 * Two shared static slots, a SharedPreferences and its editor, which callers assign and read; both
 * start as null.
 */
package com.uc.util.base;

import android.content.SharedPreferences;

/**
 * The preferences file being written and its editor.
 */
public final class PrefsHolder {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
}
