/*
 * Restores the delete dialog's checkbox from a stored setting flag; ConfirmDialogListener writes
 * the same flag key back, so the dialog opens with the last choice.
 */
package com.uc.browser.myvideo;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogListener;

final class CheckBoxInitializer
    implements DialogListener
{

    final MyVideoWindow window;

    CheckBoxInitializer(MyVideoWindow myVideoWindow)
    {
        window = myVideoWindow;
    }

    @Override
    public final void onEvent(ContentDialog dialog, int event)
    {
        // Other event codes, and a dialog lacking a view with checkBoxId, leave the box untouched.
        if (event == 9507092)
        {
            CheckBox checkbox = (CheckBox) dialog.findViewById(window.checkBoxId);
            if (checkbox != null)
            {
                checkbox.setChecked(SettingFlags.getFlag("162F81E5BD306B7EC57DD96CE92A7035"));
            }
        }
    }
}
