package com.uc.util.ui;

/**
 * UI layout choices.
 */
public final class UiConfig {
    /** The toolbar sits on top, in the title bar (set by TitleBarView.applyBarMode). */
    public static boolean useTopToolbar;
    /** Window snapshots are drawn plainly. */
    public static boolean simpleSnapshot;
}
