/*
 * All state is static, so every caller shares one set of flags whatever the instance. The
 * singleton instance is only what getInstance returns. newTip stays false until load or refresh
 * reads the settings.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingFlags;

/**
 * The "new" tip on the menu button: whether it is showing, and whether any new-tip flag is set.
 */
public final class NewTipHelper {

    private static final NewTipHelper sInstance = new NewTipHelper();

    private static boolean showing;

    private static boolean newTip;

    /**
     * The list and share tips start as pending and can only be cleared; nothing here sets them
     * back to true, and clear and reset leave them alone.
     */
    private static boolean listTip = true;

    private static boolean shareTip = true;

    private NewTipHelper() {
    }

    public static NewTipHelper getInstance() {
        return sInstance;
    }

    public static void show() {
        showing = true;
    }

    public static void hide() {
        showing = false;
    }

    public static boolean isShowing() {
        return showing;
    }

    /** Hides the tip and forgets the loaded state. */
    public static void clear() {
        showing = false;
        newTip = false;
    }

    public static void reset() {
        clear();
    }

    /** Reads the new-tip flags. */
    public static void load() {
        // True when any of the three flags is set; evaluation stops at the first flag that is set.
        newTip = SettingFlags.getFlag("flag_webwindow_toolbar_need_show_new_tip")
                || SettingFlags.getFlag("flag_upgrade_has_new_ucbrowser")
                || SettingFlags.getFlag("flag_account_item_menupanel_show_new_tip");
    }

    public static void refresh() {
        load();
    }

    public static boolean hasNewTip() {
        return newTip;
    }

    public static void clearListTip() {
        listTip = false;
    }

    public static void clearShareTip() {
        shareTip = false;
    }

    public static boolean hasListTip() {
        return listTip;
    }

    public static boolean hasShareTip() {
        return shareTip;
    }
}
