/*
 * The meaning of data depends on the event, and it may be null.
 */
package com.uc.widget.notify;

/**
 * Hears the notifications of the app's models (ModelAgent.notify): an event id, its status and
 * an optional object.
 */
public interface NotifyListener {
	void onNotify(int event, int status, Object data);
}
