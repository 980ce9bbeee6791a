/*
 * Small static string helpers for URLs: prefix tests, scheme fixing, unwrapping ext: commands and
 * format checks. Most of them tolerate null.
 */
package com.MelvaLor.shellnetwork;

import android.net.Uri;
import android.util.Patterns;

import java.util.regex.Pattern;

import com.uc.config.ResourcePaths;

/**
 * URL helpers.
 */
public final class URLUtil {
    private static final Pattern IP4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** Appends key=value as a query parameter. */
    public static String addParamsToUrl(String url, String key, String value) {
        // Neither key nor value is encoded. "a?x=1" with k and v gives "a?x=1&k=v", while "a"
        // gives "a?k=v".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + value;
    }

    public static boolean isUrlHasPrefix(String url, String prefix) {
        // The match is case-insensitive, and it is false for null or for a URL shorter than the
        // prefix.
        return url != null && url.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** The app's own "ext:" commands. */
    public static boolean isExtURI(String url) {
        return isUrlHasPrefix(url, "ext:");
    }

    public static boolean isFileUrl(String url) {
        return isUrlHasPrefix(url, "file:");
    }

    /** A file:// URL or a plain absolute path. */
    public static boolean isLocalFileURI(String url) {
        return isUrlHasPrefix(url, "file://") || (url != null && url.startsWith("/"));
    }

    /** The host, null when there is none. */
    public static String getHostFromUrl(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** Trimmed, with http:// added when no scheme is given. */
    public static String getValidUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() > 0 && Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        return url;
    }

    /** The web address inside an "ext:<command>:" wrapper; any other URL as it is. */
    public static String checkUrlFromSpecialProtocol(String url) {
        if (isExtURI(url)) {
            int colon = url.indexOf(':', 4);
            if (colon > 0) {
                String inner = url.substring(colon + 1);
                if (isUrlHasPrefix(inner, "http://") || isUrlHasPrefix(inner, "https://")) {
                    return inner;
                }
            }
        }
        return url;
    }

    public static boolean isBasicallyValidURI(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isValidIP4Address(String s) {
        return s != null && IP4.matcher(s).matches();
    }

    /** The help page in the data tree. */
    public static String getCurHelpPageUrl() {
        return "file://" + ResourcePaths.getHelpDir() + "index.html";
    }

    public static boolean isCurHelpPageUrl(String url) {
        return getCurHelpPageUrl().equals(url);
    }
}
