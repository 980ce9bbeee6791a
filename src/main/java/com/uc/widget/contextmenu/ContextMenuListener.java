/*
 * Show is reported before the dialog appears; hide comes from the dialog's dismissal.
 */
package com.uc.widget.contextmenu;

/**
 * Told when a context menu opens and closes, and which of its items was picked.
 */
public interface ContextMenuListener {

    void onContextMenuShow();

    void onContextMenuHide();

    void onContextMenuItemClick(ContextMenuItem item, Object data);
}
