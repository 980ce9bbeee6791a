/*
 * Callback for window events, called on the thread that dispatches them.
 */
package com.uc.framework;

/**
 * Receives the window events it registered for with WindowEventType.register.
 */
public interface WindowEventObserver {

    void notify(WindowMessage message);
}
