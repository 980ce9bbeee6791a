/*
 * A toolbar item with a caller-given id, an icon and background given by name, and no text.
 */
package com.uc.widget.toolbar;

import android.content.Context;

/**
 * The menu item of a toolbar (the landscape title bar gives it id 30029).
 */
public class ToolbarMenuItem extends ToolbarItem {

    public ToolbarMenuItem(Context context, int id, String icon, String background) {
        super(context, id, icon, background, null);
    }
}
