/*
 * Reads the chosen language code from the settings and lists the three offered languages. An empty
 * setting means "en-us".
 */
package com.uc.browser.language;

import com.MelvaLor.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

/** The languages the app carries its own data for, and the one chosen in the settings. */
public final class LanguageManager {
    private LanguageManager() {
    }

    /** The code stored in SystemSettingLang; English until one is chosen. */
    public static String getCurrentLanguage() {
        String lang = SettingModel.getSystemSettingLang();
        // Falls back only on an empty string, which the settings return when no language was
        // chosen.
        return lang.length() == 0 ? "en-us" : lang;
    }

    public static List<Language> getLanguages() {
        // A new list on each call, so a caller may change it without affecting others.
        List<Language> languages = new ArrayList<Language>();
        languages.add(new Language("en-us", "English"));
        languages.add(new Language("id", "Bahasa Indonesia"));
        languages.add(new Language("vi", "Tiếng Việt"));
        return languages;
    }
}
