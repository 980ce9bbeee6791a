/*
 * Turns a stored font size into the text shown beside the setting.
 */
package com.uc.browser.settings.view;

/** The text a font size setting shows: the stored percentage with a "%" sign. */
public final class FontSizeFormatter {
    private FontSizeFormatter() {
    }

    /** "110" gives "110%"; a value that is not a number is returned as it is. */
    public static String format(String value) {
        // null gives an empty string, not "null%".
        if (value == null) {
            return "";
        }
        try {
            // Trims first, so " 90 " gives "90%"; a non-number such as "auto" comes back
            // unchanged, spaces and all.
            return Integer.parseInt(value.trim()) + "%";
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
