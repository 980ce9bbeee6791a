package com.uc.widget.windows.panel;

/**
 * An event of a window panel, passed to WindowPanelListener.onPanelEvent.
 */
public final class PanelEvent {
}
