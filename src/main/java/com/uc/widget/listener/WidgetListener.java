package com.uc.widget.listener;

/**
 * Marks the receiver of a window's widget callbacks (the web window controller). The callbacks
 * themselves are declared by the window's own callback interface.
 */
public interface WidgetListener {
}
