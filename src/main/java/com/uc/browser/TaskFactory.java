/*
 * Base for chain builders: start builds a fresh chain each call and executes its head; a null head
 * runs nothing.
 */
package com.uc.browser;

/**
 * Builds a chain of startup steps; start runs it from its head.
 */
public abstract class TaskFactory {

    public abstract StartupTask buildTaskChain();

    public final void start() {
        StartupTask head = buildTaskChain();
        if (head != null) {
            head.execute();
        }
    }
}
