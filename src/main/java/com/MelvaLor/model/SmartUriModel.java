/*
 * Builds a search URL from the stored template, or from a built-in one when none is set.
 */
package com.MelvaLor.model;

import android.net.Uri;

/**
 * Turns typed text into the default search engine's URL.
 */
public final class SmartUriModel {
    /** The search URL with the query in place of {q}; set in the settings as "SearchEngineUrl". */
    public static String getDefaultSearchUrl(String query) {
        String template = SettingModel.getValueByKey("SearchEngineUrl");
        if (template.length() == 0) {
            template = "https://www.google.com/search?q={q}";
        }
        // The query is percent-encoded, so "a b" becomes "a%20b", and every {q} is replaced.
        return template.replace("{q}", Uri.encode(query));
    }
}
