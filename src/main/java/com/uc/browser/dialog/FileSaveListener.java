/*
 * Callback for the directory and name confirmed in the save dialog.
 */
package com.uc.browser.dialog;

/** Told where the user chose to save a file, when the save dialog's OK is pressed. */
public interface FileSaveListener {
    void onSave(String directory, String fileName);
}
