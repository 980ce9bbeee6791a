package com.uc.framework.menu;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final MenuPanel panel;

    MenuClickListener(MenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Ignores views without an id (View.NO_ID) and clicks that arrive before a listener is
        // set.
        if (this.panel.listener != null && v.getId() != View.NO_ID) {
            this.panel.listener.onItemClick(v.getId());
        }
    }
}
