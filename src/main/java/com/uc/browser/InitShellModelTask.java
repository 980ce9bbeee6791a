/*
 * Startup step that calls the host's static shell-model initialisation and completes directly
 * afterwards; it runs between controller set-up and device work in the startup chain.
 */
package com.uc.browser;

final class InitShellModelTask extends StartupTask {
    final StartupFlow owner;

    InitShellModelTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost.initShellModel();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Init Shell Model";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.INIT_SHELL_MODEL;
    }
}
