/*
 * One-method callback carrying the picked tab and the tab picked before it.
 */
package com.uc.widget;

/**
 * Told when a tab is picked: the new tab and the one before it.
 */
public interface TabListener {
    void onMenuItemAction(int tab, int previous);
}
