/*
 * Receives the views of a panel controller's panels as they are added, removed or changed.
 */
package com.uc.widget.panel;

import android.view.View;

/**
 * The place a {@link PanelController} puts its panels in.
 */
public interface PanelHost {

    boolean addPanel(View view);

    boolean removePanel(View view);

    void onPanelChanged(View view);
}
