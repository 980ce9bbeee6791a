/*
 * Pairs a controller group with the message ids routed to it; of stores the id array as given, so
 * later edits to that array show through.
 */
package com.uc.framework;

/**
 * Message ids whose messages go to the controller of a group.
 */
public final class MessageBinding {
    public final int group;
    public final int[] ids;

    private MessageBinding(int group, int[] ids) {
        this.group = group;
        this.ids = ids;
    }

    public static MessageBinding of(int group, int[] ids) {
        return new MessageBinding(group, ids);
    }
}
