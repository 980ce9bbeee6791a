/*
 * Integer ids returned by each step's getStepId, logged by StartupMonitor and passed by
 * StartupCheckTask to its TaskCallback as the failure id.
 */
package com.uc.browser;

/**
 * Step ids of the startup chain, in chain order, and the ids the library step reports.
 */
public final class StartupSteps {
    /**
     * A new step needs an id of its own; two steps sharing one could not be told apart in the
     * monitor's log.
     */
    public static final int INIT_BASIC_ENVIRONMENT = 1;
    public static final int PREPARE_STARTUP = 2;
    public static final int STARTUP_CHECK = 3;
    public static final int CPU_CHECK = 4;
    public static final int LOAD_LIBRARY = 5;
    public static final int PRE_MODEL = 6;
    public static final int INIT_INTER_MODEL = 7;
    public static final int POST_MODEL = 8;
    public static final int INIT_ALL_CONTROLLERS = 9;
    public static final int INIT_SHELL_MODEL = 10;
    public static final int DEVICE_WORK = 11;
    public static final int HANDLE_THIRD_PARTY = 12;
    public static final int LOAD_WEBCORE = 13;
    public static final int INIT_THEME = 14;
    public static final int CREATE_MAIN_WINDOW = 15;
    public static final int POST_MAIN_WINDOW = 16;
    public static final int CREATE_FUNCTION_WINDOW = 17;
    public static final int ENSURE_SPLASH_FINISHED = 18;
    public static final int POST_SPLASH = 19;
    public static final int FINISH_STARTUP = 20;

    /** The library could not be unpacked: too little free internal storage. */
    public static final int DIALOG_ROM_CLEANUP = 101;
    /** The library is missing or broken. */
    public static final int DIALOG_INVALID_LIB = 102;

    /**
     * Private, so no instance can be made from outside; only the constants are used.
     */
    private StartupSteps() {
    }
}
