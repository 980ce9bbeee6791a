/*
 * A toolbar item with the fixed id 30036, an icon and background given by name, and no text.
 */
package com.uc.widget.toolbar;

import android.content.Context;

/**
 * The forward item (id 30036) of the landscape toolbar.
 */
public class ForwardItem extends ToolbarItem {

    public static final int ID = 30036;

    public ForwardItem(Context context, String icon, String background) {
        super(context, ID, icon, background, null);
    }
}
