/*
 * The contract a tab implements so the tab bar can label it, show its view, fill its toolbar and
 * tell it of theme and state changes.
 */
package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolBarModel;

/**
 * One tab of a {@link TabBarView}: its title, content and toolbar, told when it is shown
 * (state 0), hidden (1) or prepared (2).
 */
public interface TabItem {

    String getTitle();

    View getContentView();

    void onCreateToolBar(ToolBarModel model);

    void onThemeChanged();

    void onTabStateChange(byte state);

    void onPrepare();
}
