package com.uc.framework;

/**
 * The receiver an EventHub hands its events to (the app-wide MessageDispatcher).
 */
public interface EventReceiver {
}
