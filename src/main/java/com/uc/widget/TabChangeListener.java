/*
 * Callbacks from TabWidget around each tab switch; lastIndex is -1 if no tab was current.
 */
package com.uc.widget;

/**
 * Told by a {@link TabWidget} when its current tab changes.
 */
public interface TabChangeListener {

    void onTabChanging(int index, int lastIndex);

    void onTabChanged(int index, int lastIndex);

    void onTabSelected(int index);
}
