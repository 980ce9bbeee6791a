/*
 * Supplies the panel for an id, so a panel is built only when first requested.
 */
package com.uc.widget.panel;

import com.uc.framework.Panel;

/**
 * Builds the panel for an id the first time {@link PanelController#getPanel(int, PanelFactory)}
 * asks for it.
 */
public interface PanelFactory {

    Panel createPanel(int id);
}
