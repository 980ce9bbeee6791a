/*
 * A plain holder that PushHelper fills from the JSON and that the push classes pass around.
 */
package com.MelvaLor.push;

/**
 * One push message as the push service delivers it (JSON text, see PushHelper.parseMessage).
 */
final class PushMessage {
    /** The message as delivered. */
    String content;
    /**
     * The message id, empty when absent; it is hashed into the notification id.
     */
    String id;
    /** When the server sent it, in seconds. */
    long receiveTime;
    /** Who should act on it; empty for the browser itself. */
    String target;
    /** The message's parameters, JSON object text (see PushHelper.parseParams). */
    String extras;
}
