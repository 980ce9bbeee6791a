/*
 * Checks typed addresses against two fixed prefix lists. handleUrl hands an address with an app
 * scheme to the system as an ACTION_VIEW intent and reports whether some app took it.
 * isInternalUrl tells whether an address uses a browser-internal prefix. Both checks go through
 * startsWithAny, which trims and lowercases before matching.
 */
package com.uc.browser.urlentry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uc.framework.LoadParams;

import java.util.Locale;

/**
 * Looks at what the user entered before it is loaded: addresses another app handles (phone,
 * mail, text message, map, store) are handed to that app instead of the page.
 */
public class UrlEntryPresenter {
    private static final String[] APP_SCHEMES = {"tel:", "mailto:", "sms:", "smsto:", "geo:", "market:"};
    private static final String[] INTERNAL_PREFIXES = {"about:", "javascript:", "data:", "file:", "content:"};

    final LoadParams params;

    public UrlEntryPresenter(LoadParams params) {
        this.params = params;
    }

    /** Returns true when url went to another app, so nothing is to be loaded. */
    public boolean handleUrl(Object sender, String url, Context context, int mode) {
        // A null url or context, or any other scheme, returns false, leaving the address to the
        // caller.
        if (url == null || context == null || !startsWithAny(url, APP_SCHEMES)) {
            return false;
        }
        // Trimmed the same way as the check, so leading spaces that passed the match do not reach
        // Uri.parse.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Browser-internal addresses (about:, javascript:, data:, file:, content:), loaded as they are. */
    public static boolean isInternalUrl(String url) {
        return url != null && startsWithAny(url, INTERNAL_PREFIXES);
    }

    private static boolean startsWithAny(String url, String[] prefixes) {
        // Locale.ENGLISH keeps lowercasing the same on every device, including locales such as
        // Turkish where the default would map "I" to a dotless i.
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        for (String prefix : prefixes) {
            if (lower.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
