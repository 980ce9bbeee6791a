/*
 * Handles the clear-data dialog's buttons: on OK it saves the chosen flag, then clears cookies,
 * stored form data with HTTP auth logins, and the cache directory's contents, each only when its
 * box is checked in the dialog given to the constructor.
 */
package com.uc.browser.settings;

import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import com.uc.browser.settings.view.ClearDataDialog;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

import java.io.File;

/** OK of the clear-data dialog: clears the checked kinds and keeps the choice (ClearDataFlag). */
final class ClearDataListener implements DialogClickListener {
    private final SettingsWindow controller;

    private final ClearDataDialog dialog;

    ClearDataListener(SettingsWindow controller, ClearDataDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        // Any button other than OK saves and clears nothing.
        if (buttonId != ContentDialog.OK_BUTTON_ID) {
            return false;
        }
        // The flag is saved before any clearing, so the same boxes come up checked next time even
        // if a later step throws.
        controller.applySetting("ClearDataFlag", dialog.getFlag());
        if (dialog.isChecked(ClearDataDialog.COOKIES)) {
            // A null callback means the result of the asynchronous removal is not reported back.
            CookieManager.getInstance().removeAllCookies(null);
        }
        if (dialog.isChecked(ClearDataDialog.FORM_DATA)) {
            WebViewDatabase db = WebViewDatabase.getInstance(SettingsWindow.mContext);
            db.clearFormData();
            db.clearHttpAuthUsernamePassword();
        }
        if (dialog.isChecked(ClearDataDialog.CACHE)) {
            // Only the contents go; the cache directory itself is kept.
            deleteContents(SettingsWindow.mContext.getCacheDir());
        }
        return false;
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a non-directory or on an I/O error, and both cases stop here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied before its own delete, since File.delete cannot remove a
                // non-empty directory; a failed delete is ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
