/*
 * Plain holder of a grid site's type, title, icon bitmap and url.
 */
package com.uc.browser.homepage.data;

import android.graphics.Bitmap;

/** A famous site of the grid: type 0 shows in the grid. */
public class SiteInfo {
    public int type;
    public String title;
    public Bitmap icon;
    public String url;
}
