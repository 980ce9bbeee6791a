/*
 * Holds one ContextMenu and one reusable ContextMenuView. show replaces any open dialog, rebuilds
 * one text row per item and wraps the view in a new untitled dialog, whose dismissal always ends
 * with onContextMenuHide.
 */
package com.uc.widget.contextmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The app-wide context menu, reached through UiWindow.getContextMenuManager(). A caller fills
 * {@link #menu} and calls show(listener): the items are listed in a dialog, and the listener hears
 * the show, the picked item (with the menu's tag, or else its anchor view, as data) and the hide.
 */
public class ContextMenuManager {

    public final ContextMenu menu = new ContextMenu();

    public final ContextMenuView menuView;

    private final Context context;

    private Dialog dialog;

    public ContextMenuManager(Context context) {
        this.context = context;
        this.menuView = new ContextMenuView(context);
    }

    public void show(final ContextMenuListener listener) {
        // Dismissing the previous dialog runs its dismiss listener, so the previous listener hears
        // its hide before this show starts.
        hide();
        // Picked once here, so later changes to menu.tag or anchorView do not reach rows already
        // built.
        final Object data = menu.tag != null ? menu.tag : menu.anchorView;
        menuView.removeAllViews();
        // The view may still sit in the last dialog, and a view that has a parent cannot be added
        // to another.
        if (menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        // 12 density-independent pixels: at density 2.0 that gives 24 px vertically and 48 px
        // horizontally per row.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final ContextMenuItem item : menu.items) {
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears the click before the dialog is dismissed, and then the
                    // hide.
                    listener.onContextMenuItemClick(item, data);
                    hide();
                }
            });
            menuView.addView(row);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(menuView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onContextMenuHide();
            }
        });
        listener.onContextMenuShow();
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            Dialog d = dialog;
            // Cleared before dismissing, so a hide or show called from the dismiss listener finds
            // no dialog to dismiss twice.
            dialog = null;
            d.dismiss();
        }
    }
}
