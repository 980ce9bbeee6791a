/*
 * A toolbar view calls this with the item that was tapped.
 */
package com.uc.widget.toolbar;

/**
 * Told when an enabled item of a {@link ToolbarView} is tapped.
 */
public interface ToolbarListener {

    void onToolbarItemClicked(ToolbarItem item);
}
