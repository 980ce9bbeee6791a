/*
 * Plain holder with public fields and no logic; all start null.
 */
package com.uc.addon.engine;

import android.graphics.Bitmap;

/** What a toolbar entry of an add-on shows. */
public class ToolbarItemInfo {
    public String id;
    public String name;
    public Bitmap icon;
}
