/*
 * Immutable pair of a language code and its display name, built by LanguageManager.getLanguages.
 */
package com.uc.browser.language;

/** A language the app offers: its code (the SystemSettingLang value) and its name. */
public class Language {
    public final String code;

    public final String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
