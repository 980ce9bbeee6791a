/*
 * Mutable value object passed through WindowEventType.dispatch and the registry's event routing.
 */
package com.uc.framework;

/**
 * A window event: its id (one of the WindowEventType constants) and an optional payload.
 */
public class WindowMessage {

    public byte id;

    public Object data;

    public WindowMessage(int id) {
        // The int is narrowed to a byte, so ids above 127 wrap to negative values and match no
        // WindowEventType constant.
        this.id = (byte) id;
    }

    public WindowMessage(byte id, Object data) {
        this.id = id;
        this.data = data;
    }
}
