/*
 * Immutable wrapper of a group number, made only through of(). Each call builds a new instance and
 * equals is not overridden, so bindings compare by identity.
 */
package com.uc.framework;

/**
 * A group whose controller is created as soon as it is bound, not on its first message.
 */
public final class ControllerBinding {
    public final int group;

    private ControllerBinding(int group) {
        this.group = group;
    }

    public static ControllerBinding of(int group) {
        return new ControllerBinding(group);
    }
}
