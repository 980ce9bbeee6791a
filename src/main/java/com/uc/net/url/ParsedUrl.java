/*
 * Splits typed text into a lower-cased scheme and a host, both left null when the text is empty,
 * contains whitespace or names no host, and isValid then reports whether a host was found. Text
 * with "://" after its first character is parsed by java.net.URI. Other text is cut at its first
 * '/', ':', '?' or '#', and that head is kept only if it is a dotted host name or localhost.
 */
package com.uc.net.url;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Typed address-bar text taken apart as a URL. It is valid when it has a scheme and a host
 * ("http://example.com/a") or is a bare host name with a dot ("example.com/a", "10.0.0.1:8080").
 */
public class ParsedUrl {
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");

    public final String scheme;
    public final String host;

    /** Throws IllegalArgumentException for null text. */
    public ParsedUrl(String text) {
        if (text == null) {
            throw new IllegalArgumentException("url is null");
        }
        String url = text.trim();
        String parsedScheme = null;
        String parsedHost = null;
        // Whitespace anywhere after trimming makes the text count as blank, so "a b.com" yields no
        // host.
        boolean blank = url.length() == 0 || url.matches(".*\\s.*");
        if (!blank) {
            int sep = url.indexOf("://");
            // sep > 0 needs at least one character before "://", so text starting with "://" takes
            // the bare-host branch instead; URI.getHost may also return null, which leaves isValid
            // false.
            if (sep > 0) {
                try {
                    URI uri = new URI(url);
                    parsedScheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.ENGLISH);
                    parsedHost = uri.getHost();
                } catch (URISyntaxException e) {
                    parsedScheme = null;
                }
            } else {
                int end = url.length();
                for (char c : new char[]{'/', ':', '?', '#'}) {
                    int i = url.indexOf(c);
                    if (i >= 0 && i < end) {
                        end = i;
                    }
                }
                String candidate = url.substring(0, end);
                if (HOST.matcher(candidate).matches() || "localhost".equalsIgnoreCase(candidate)) {
                    parsedHost = candidate;
                }
            }
        }
        scheme = parsedScheme;
        host = parsedHost;
    }

    public boolean isValid() {
        return host != null && host.length() > 0;
    }
}
