/*
 * The tag does not change the result; every text gets the default search URL.
 */
package com.MelvaLor.model;

/**
 * Search URLs by search tag ("web" is the default engine).
 */
public final class SuperSearchModel {
    public static String generateSearchUrlBySearchTag(String text, String tag) {
        return SmartUriModel.getDefaultSearchUrl(text);
    }
}
