/*
 * Checks how a URL's path ends, for example its file extension.
 */
package com.MelvaLor.media.util;

import java.util.Locale;

/**
 * Suffix checks on the path of a URL.
 */
public final class UrlMatcher {
    /** True when the path (without query or fragment) ends with suffix, ignoring case. */
    public static boolean matches(String url, String suffix) {
        if (url == null) {
            return false;
        }
        // The query is cut first, then the fragment: "v.MP4?x=1#t" with ".mp4" becomes "v.MP4" and
        // matches.
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // Locale.US keeps case folding independent of the device language; a null suffix throws.
        return path.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US));
    }
}
