package com.uc.widget.contextmenu;

/**
 * The app-wide context menu owner that controllers reach through UiWindow.getContextMenuManager().
 */
public class ContextMenuManager {
}
