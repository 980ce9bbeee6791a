/*
 * A toolbox tile whose icon view is a ShortcutItemView. applyIcons stores both bitmaps in that
 * view, with matrices that fit them to the view's icon and switch sizes, and setShowNewFlag
 * forwards to it.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** A toolbox tile of an add-on: its icon with a switch icon over it and a "new" flag. */
public final class SwitchableItem extends ShortcutItem {

    public SwitchableItem(Context context) {
        super(context);
    }

    @Override
    protected final View createIconView() {
        return new ShortcutItemView(this, getContext());
    }

    /** Draws the icon scaled to the icon size and the switch icon scaled to the switch size. */
    @Override
    protected final void applyIcons(Bitmap surface, Bitmap switcher) {
        ShortcutItemView v = (ShortcutItemView) mIconView;
        v.icon = surface;
        // Each matrix is reset before scaling, so every call replaces the old scale instead of
        // adding to it; a null bitmap leaves an identity matrix.
        v.iconMatrix.reset();
        if (surface != null) {
            v.iconMatrix.postScale(v.iconSize / surface.getWidth(), v.iconSize / surface.getHeight());
        }
        v.switcherIcon = switcher;
        v.switcherMatrix.reset();
        if (switcher != null) {
            v.switcherMatrix.postScale(v.switcherSize / switcher.getWidth(), v.switcherSize / switcher.getHeight());
        }
        // One redraw covers both changes.
        v.invalidate();
    }

    public final void setShowNewFlag(boolean show) {
        ((ShortcutItemView) mIconView).setShowNewFlag(show);
        mIconView.invalidate();
    }
}
