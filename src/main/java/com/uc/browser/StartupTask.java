/*
 * Base of every step: complete logs the step with StartupMonitor, then, on result 1 with a
 * non-null next link, calls next.execute inside the same call.
 */
package com.uc.browser;

/**
 * One step of the startup chain. A step ends with complete(result, arg): result 1 hands over to
 * the next step; any other result stops the chain there. Only the first call counts.
 */
public abstract class StartupTask {
    final TaskFactory factory;
    StartupTask next;
    private boolean completed;

    public StartupTask(TaskFactory factory) {
        this.factory = factory;
    }

    public abstract void execute();

    public abstract String getDescription();

    public abstract int getStepId();

    public void complete(int result, int arg) {
        // Repeat calls return before logging, so each step is logged and hands over at most once.
        if (completed) {
            return;
        }
        completed = true;
        StartupMonitor.getInstance().onStepFinished(this, result);
        if (result == 1 && next != null) {
            next.execute();
        }
    }
}
