/*
 * Callback that receives the integer tag of a tapped menu entry.
 */
package com.uc.browser.webwindow.cardstack;

public interface MenuItemListener {
    void onItemSelected(int i);
}
