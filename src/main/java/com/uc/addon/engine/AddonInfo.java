/*
 * Plain holder with no logic: every field is public, the objects start null and type starts at 0
 * until someone sets them.
 */
package com.uc.addon.engine;

import android.graphics.Bitmap;

/** What an installed add-on says about itself. */
public class AddonInfo {
    public String id;
    public String name;
    /** The add-on's icon, shown on its toolbar entry. */
    public Bitmap icon;
    /** 3 = an add-on that is a web page. */
    public int type;
    public String packageName;
    /** Where the add-on saves the downloads it is handed. */
    public String savePath;
}
