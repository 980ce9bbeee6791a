/*
 * Shows an OK/Cancel prompt for a page's file upload. The dialog and the Activity result are
 * linked only through the static pending field: onButtonClick stores the target before it launches
 * the chooser, and onPickerResult hands the target one Uri or null and then clears it. A second OK
 * before the result arrives overwrites pending, so only one pick can be awaited at a time. Each
 * path ends with one onFilesChosen call for the target.
 */
package com.uc.browser.upload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.MelvaLor.Line.R;
import com.uc.browser.webwindow.UploadTarget;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * Asks whether to pick a file for a page's upload field. OK opens the system file picker on the
 * Activity, which hands its result back through onPickerResult; Cancel tells the page that no
 * file was chosen.
 */
public class UploadDialog implements DialogClickListener {
    /** Request code of the upload picker on the main Activity. */
    public static final int REQUEST_UPLOAD = 3;
    /** The page waiting for the picker's result. */
    static UploadTarget pending;

    final Context context;
    final UploadTarget target;
    final int uploadType;
    final ContentDialog dialog;

    public UploadDialog(Context context, UploadTarget target, int uploadType) {
        this.context = context;
        this.target = target;
        this.uploadType = uploadType;
        dialog = ContentDialog.create(context);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL)
                .addView(dialog.createTextView(context.getString(R.string.upload_choose_file)));
        dialog.addButtonRow(Gravity.CENTER_VERTICAL);
        dialog.addOkCancelButtons();
        // Without this listener, the dialog's buttons would not reach onButtonClick.
        dialog.keyListener = this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
            // Accepts any MIME type; CATEGORY_OPENABLE limits the picker to content that can be
            // opened as a stream.
            picker.setType("*/*");
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // Set before launching, because the result comes back only through the static
                // onPickerResult, which has no other way to find the page.
                pending = target;
                ((Activity) context).startActivityForResult(Intent.createChooser(picker, null), REQUEST_UPLOAD);
            } catch (ActivityNotFoundException e) {
                // No app can handle the chooser, so the page gets null at once and its upload
                // field gets an answer.
                target.onFilesChosen(null);
            }
        } else if (buttonId == ContentDialog.CANCEL_BUTTON_ID) {
            // Cancel answers with null, the same way as a failed launch, so the page always hears
            // back.
            target.onFilesChosen(null);
        }
        return false;
    }

    /** The picker's result, from the main Activity: the picked file, or none, goes to the page. */
    public static void onPickerResult(int resultCode, Intent data) {
        // A cancelled pick, missing data, or a result without a Uri all become null, and the page
        // receives null instead of an array.
        Uri file = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // Must run only after OK has launched the picker, because pending is used here without a
        // null check.
        pending.onFilesChosen(file == null ? null : new Uri[]{file});
        // Cleared so that a later result cannot reach this page a second time.
        pending = null;
    }
}
