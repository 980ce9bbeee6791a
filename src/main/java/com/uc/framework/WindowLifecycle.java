package com.uc.framework;

/**
 * Base of the window callbacks (WindowCallback) a window reports to its controller.
 */
public interface WindowLifecycle {
}
