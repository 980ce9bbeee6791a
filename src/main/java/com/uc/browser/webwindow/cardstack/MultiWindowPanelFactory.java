/*
 * A PanelFactory that the panel manager asks for panels by id. It builds a MultiWindowListPanel
 * only for id 2, using the shared UiWindow context, and connects the controller to it as the
 * panel's listener when the controller implements PanelListener.
 */
package com.uc.browser.webwindow.cardstack;

import com.uc.framework.Panel;
import com.uc.framework.UiWindow;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.panel.PanelFactory;
import com.uc.widget.panel.PanelListener;

/**
 * Builds panel 2, the list of open windows, the first time the panel manager asks for it, with
 * the controller as its panel listener.
 */
public class MultiWindowPanelFactory implements PanelFactory {
    public static final int MULTI_WINDOW_PANEL_ID = 2;

    final UiWindow controller;

    public MultiWindowPanelFactory(UiWindow controller) {
        this.controller = controller;
    }

    @Override
    public Panel createPanel(int id) {
        // Every other id gives null, so this factory never builds any other panel.
        if (id != MULTI_WINDOW_PANEL_ID) {
            return null;
        }
        // The panel is built with the static UiWindow.mContext, so that context has to be set
        // before the panel is first asked for.
        MultiWindowListPanel panel = new MultiWindowListPanel(UiWindow.mContext);
        // The controller hears the panel's show and hide (it pauses and resumes the other windows).
        if (controller instanceof PanelListener) {
            // If the controller is not a PanelListener, the panel is created with no listener.
            panel.panelListener = (PanelListener) controller;
        }
        return panel;
    }
}
