package com.uc.browser.upload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.MelvaLor.Line.R;
import com.uc.browser.webwindow.UploadTarget;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * Asks whether to pick a file for a page's upload field. OK opens the system file picker,
 * Cancel tells the page that no file was chosen.
 */
public class UploadDialog implements DialogClickListener {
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
        dialog.keyListener = this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
            picker.setType("*/*");
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                context.startActivity(Intent.createChooser(picker, null));
            } catch (ActivityNotFoundException e) {
                target.onFilesChosen(null);
            }
        } else if (buttonId == ContentDialog.CANCEL_BUTTON_ID) {
            target.onFilesChosen(null);
        }
        return false;
    }
}
