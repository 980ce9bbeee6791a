package com.uc.browser.webwindow.cardstack;

import com.uc.framework.Panel;
import com.uc.framework.UiWindow;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.panel.PanelFactory;

/** Builds panel 2, the list of open windows, the first time the panel manager asks for it. */
public class MultiWindowPanelFactory implements PanelFactory {
    public static final int MULTI_WINDOW_PANEL_ID = 2;

    final UiWindow controller;

    public MultiWindowPanelFactory(UiWindow controller) {
        this.controller = controller;
    }

    @Override
    public Panel createPanel(int id) {
        if (id != MULTI_WINDOW_PANEL_ID) {
            return null;
        }
        return new MultiWindowListPanel(UiWindow.mContext);
    }
}
