/*
 * Handles the delete dialog's OK button: it removes the selected items, deleting their files only
 * when the checkbox is ticked, reloads the list, then saves the checkbox state under the flag that
 * CheckBoxInitializer reads.
 */
package com.uc.browser.myvideo;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

final class ConfirmDialogListener
    implements DialogClickListener
{

    final MyVideoWindow window;

    ConfirmDialogListener(MyVideoWindow myVideoWindow)
    {
        window = myVideoWindow;
    }

    @Override
    public final boolean onButtonClick(ContentDialog dialog, int buttonId)
    {
        if (buttonId == ContentDialog.OK_BUTTON_ID)
        {
            CheckBox checkbox = (CheckBox) dialog.findViewById(window.checkBoxId);
            window.removeSelected(checkbox.isChecked());
            // onResume calls reloadItems, so the list drops what was just removed.
            window.onResume();
            SettingFlags.setFlag("162F81E5BD306B7EC57DD96CE92A7035", checkbox.isChecked());
        }
        return false;
    }
}
