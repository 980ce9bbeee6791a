package com.uc.widget.frame;

/**
 * Marks the receiver of the main frame's callbacks (the web window controller). The callbacks
 * themselves are declared by the window's own callback interface.
 */
public interface FrameListener {
}
