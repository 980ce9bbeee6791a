/*
 * Plain holder of two package-visible fields with no logic; its users read and set them directly.
 */
package com.uc.browser.webwindow;

import com.uc.widget.toolbar.ToolbarView;

/**
 * A window's toolbar new-tip state: whether the tip dot shows, and the toolbar that holds the
 * item carrying it (item 30070, see WebWindowController.syncToolbarStatus).
 */
final class ToolbarTipController {

	boolean hasNewTip;

	ToolbarView toolBar;
}
