/*
 * Shows the user a dialog listing add-ons and reports which one was chosen. selectAddon gives each
 * entry a fresh button id and keeps the ids in an array parallel to the list, and the click
 * listener maps a pressed id back to its list index.
 */
package com.uc.addon.adapter;

import android.view.Gravity;

import com.MelvaLor.b.AppContext;
import com.uc.addon.engine.AddonEntry;
import com.uc.util.id.IdGenerator;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

import java.util.ArrayList;

/** Base of the host parts that hand something to one of several add-ons. */
public abstract class AddonBase {

    /**
     * Shows a chooser with one button per add-on (its name, or its id when it has no info) and a
     * cancel button; the callback gets the index of the picked add-on, or -1 on cancel.
     */
    protected void selectAddon(ArrayList addons, final ChoiceCallback callback) {
        ContentDialog dialog = ContentDialog.create(AppContext.context);
        // Final so the listener can capture it; ids[i] is the button of addons.get(i).
        final int[] ids = new int[addons.size()];
        for (int i = 0; i < ids.length; i++) {
            AddonEntry entry = (AddonEntry) addons.get(i);
            ids[i] = IdGenerator.generateId();
            String label = entry.getInfo() != null && entry.getInfo().name != null ? entry.getInfo().name : entry.id;
            // Adding a new row before each button puts every add-on on its own row.
            dialog.addButtonRow(Gravity.CENTER_VERTICAL);
            dialog.addButton(label, ids[i]);
        }
        dialog.addBackButton().addCancelButton();
        dialog.keyListener = new DialogClickListener() {
            @Override
            public boolean onButtonClick(ContentDialog d, int buttonId) {
                // Linear search: with two add-ons, pressing the second one's button returns index
                // 1 after the dialog is dismissed.
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] == buttonId) {
                        d.dismiss();
                        callback.onChoiceSelected(i);
                        return true;
                    }
                }
                if (buttonId == ContentDialog.CANCEL_BUTTON_ID) {
                    callback.onChoiceSelected(-1);
                }
                return false;
            }
        };
        dialog.show();
    }
}
