package com.uc.browser.i;

/**
 * Something that follows the theme (a dialog, a window); kept by {@link ThemeManager} while
 * it is shown.
 */
public interface ThemeListener {
}
