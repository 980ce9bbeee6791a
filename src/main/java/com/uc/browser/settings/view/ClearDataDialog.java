/*
 * Builds a dialog with a title, one check box per data kind and an OK/Cancel row, presets the
 * boxes from a flag string and reads them back as a new flag. COOKIES, FORM_DATA and CACHE are
 * indexes into both TITLES and boxes, so their order must match.
 */
package com.uc.browser.settings.view;

import android.content.Context;
import android.view.Gravity;

import com.MelvaLor.Line.R;
import com.uc.util.id.IdGenerator;
import com.uc.widget.CheckBox;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;
import com.uc.widget.c.ItemType;

/**
 * Asks which data to clear: one check box per kind. The choice is a flag string with one
 * character per kind, '1' checked; an empty flag checks them all.
 */
public class ClearDataDialog {
    public static final int COOKIES = 0;

    public static final int FORM_DATA = 1;

    public static final int CACHE = 2;

    private static final int[] TITLES = {R.string.setting_clear_cookies,
            R.string.setting_clear_form, R.string.setting_clear_cache};

    public final ContentDialog dialog;

    private final CheckBox[] boxes = new CheckBox[TITLES.length];

    private ClearDataDialog(Context context, String flag) {
        dialog = ContentDialog.create(context);
        dialog.addItem(ItemType.TITLE, context.getString(R.string.setting_clear_data), false);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = dialog.createCheckBox(context.getString(TITLES[i]),
                    IdGenerator.generateId());
            // A box is checked when the flag is null, too short to reach it or has '1' there; for
            // example "0" checks only FORM_DATA and CACHE, and "" checks all three.
            boxes[i].setChecked(flag == null || flag.length() <= i || flag.charAt(i) == '1');
            // Each box goes in a row of its own.
            dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(boxes[i]);
        }
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addOkCancelButtons();
    }

    public static ClearDataDialog create(Context context, String flag) {
        return new ClearDataDialog(context, flag);
    }

    public boolean isChecked(int kind) {
        // kind must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return boxes[kind].isChecked();
    }

    /** The choice as a flag string, e.g. "101". */
    public String getFlag() {
        StringBuilder flag = new StringBuilder();
        for (CheckBox box : boxes) {
            flag.append(box.isChecked() ? '1' : '0');
        }
        return flag.toString();
    }

    public void setListener(DialogClickListener listener) {
        // Writes the dialog's one keyListener field, so a second call replaces the earlier
        // listener.
        dialog.keyListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
