/*
 * Strips the parameters after the first semicolon, trims, and lower-cases in a fixed locale so the
 * result does not depend on the device language.
 */
package com.uc.browser;

import java.util.Locale;

/** Reads the mime type out of a Content-Type header value. */
public final class ContentTypeParser {

    /** "Text/HTML; charset=utf-8" gives "text/html"; null or blank gives null. */
    public static String parse(String contentType) {
        if (contentType == null) {
            return null;
        }
        int semicolon = contentType.indexOf(';');
        String type = (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
        // Example: "; charset=x" trims to an empty string and gives null.
        return type.length() == 0 ? null : type.toLowerCase(Locale.ENGLISH);
    }
}
