/*
 * Null-tolerant string tests and small transforms; most treat null as empty or pass it through,
 * while split needs a non-null string and separator.
 */
package com.uc.util.text;

import java.util.ArrayList;

/**
 * String helpers.
 */
public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether a change of the engine setting key is told to the app: any key that has a name. */
    public static boolean shouldNotify(String key) {
        return !isEmpty(key);
    }

    public static boolean startsWithIgnoreCase(String s, String prefix) {
        // regionMatches returns false when prefix is longer than s, so no length check is needed;
        // prefix must not be null.
        return s != null && s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** Null stays null. */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** The first max characters of s. */
    public static String truncate(String s, int max) {
        // max must not be negative; for example, truncate("abcdef", 3) gives "abc".
        return s == null || s.length() <= max ? s : s.substring(0, max);
    }

    /** Splits at each occurrence of the literal separator; empty pieces are kept. */
    public static String[] split(String s, String sep) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        int at;
        // Example: split("a,,b", ",") gives ["a", "", "b"], and a trailing separator adds a final
        // "". sep must not be empty, since an empty one never moves start forward.
        while ((at = s.indexOf(sep, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + sep.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[parts.size()]);
    }
}
