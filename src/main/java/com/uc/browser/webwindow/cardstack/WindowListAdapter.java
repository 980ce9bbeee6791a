/*
 * Forwards window panel and window list events to one MultiWindowView and drops them when that
 * view is null. List items are passed on by their index. Key events are never consumed, and panel
 * events are ignored.
 */
package com.uc.browser.webwindow.cardstack;

import android.view.KeyEvent;

import com.uc.framework.ToolBarView;
import com.uc.widget.multiwindowlist.MultiWindowListListener;
import com.uc.widget.multiwindowlist.WindowListItem;
import com.uc.widget.windows.panel.PanelEvent;
import com.uc.widget.windows.panel.WindowPanelListener;

public final class WindowListAdapter implements WindowPanelListener, MultiWindowListListener {
    /**
     * May be null; each method that uses it checks for null first.
     */
    private MultiWindowView target;

    public WindowListAdapter(MultiWindowView target) {
        this.target = target;
    }

    @Override
    public final void onWindowClicked(ToolBarView page, boolean flag) {
        if (this.target != null) {
            this.target.onWindowClicked(page, flag);
        }
    }

    @Override
    public final void onWindowClosed(ToolBarView page, boolean flag) {
        if (this.target != null) {
            this.target.onWindowClosed(page, flag);
        }
    }

    @Override
    public final void onWindowAdded(ToolBarView page) {
        if (this.target != null) {
            this.target.onWindowAdded(page);
        }
    }

    @Override
    public final void onWindowRemoved(ToolBarView page) {
        if (this.target != null) {
            this.target.onWindowRemoved(page);
        }
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Returns false so the key event goes on to other handlers.
        return false;
    }

    @Override
    public final void onViewDetached() {
        if (this.target != null) {
            this.target.onViewDetached();
        }
    }

    @Override
    public final void onItemClicked(WindowListItem item) {
        if (!(this.target == null || item == null)) {
            // A click scrolls the stack to the card at the item's index; a null item is ignored.
            this.target.scrollToCard(item.index);
        }
    }

    @Override
    public final void onItemRemoved(WindowListItem item) {
        if (!(this.target == null || item == null)) {
            // Removal is reported by the item's index, and a null item is ignored.
            this.target.onCardRemoved(item.index);
        }
    }

    @Override
    public final void onPanelEvent(PanelEvent type) {
    }

    @Override
    public final void onCloudSync() {
        if (this.target != null) {
            this.target.onCloudSync();
        }
    }

    @Override
    public final void onEditMode() {
        if (this.target != null) {
            this.target.onEditMode();
        }
    }
}
