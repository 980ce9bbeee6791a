/*
 * Callback that receives the view id of a clicked menu entry.
 */
package com.uc.framework.menu;

public interface MenuItemClickListener {
    void onItemClick(int i);
}
