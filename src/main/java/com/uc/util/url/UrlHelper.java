/*
 * Helps append parameters to a URL: containsQuery looks for a '?' and buildQuery joins the params
 * after a prefix.
 */
package com.uc.util.url;

import java.util.List;

/** Query-string helpers. */
public final class UrlHelper {

    /** True when url already has a query string. */
    public static boolean containsQuery(String url) {
        return url != null && url.indexOf('?') >= 0;
    }

    /**
     * prefix followed by the "key=value" params joined with '&'; the first param is also
     * preceded by '&' when hasQuery (it continues an existing query).
     */
    public static String buildQuery(String prefix, List params, boolean hasQuery) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < params.size(); i++) {
            // Example: prefix "u?a=1", params ["b=2", "c=3"] and hasQuery true give
            // "u?a=1&b=2&c=3". With hasQuery false the first '&' is left out, so a prefix "u?"
            // gives "u?b=2&c=3".
            if (i > 0 || hasQuery) {
                sb.append('&');
            }
            sb.append(params.get(i));
        }
        return sb.toString();
    }
}
