/*
 * Image view for the "+" tile that keeps a reference to the AddItem that owns it and draws its
 * picture centred without scaling.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.widget.ImageView;

/** The "+" picture of the add tile. */
final class AddItemIconView extends ImageView {
    final AddItem owner;

    AddItemIconView(AddItem owner, Context context) {
        super(context);
        this.owner = owner;
        setScaleType(ScaleType.CENTER);
    }
}
