/*
 * Timing log for the startup chain: start stamps the clock, and StartupTask.complete calls
 * onStepFinished for every step, whatever its result.
 */
package com.uc.browser;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Records the startup: when it started and each finished step (id, result, time since start).
 */
public final class StartupMonitor {
    private static StartupMonitor sInstance;

    /** Step ids in the order their steps finished. */
    public final ArrayList<Integer> steps = new ArrayList<Integer>();
    /** Milliseconds from start to each finished step, in the same order. */
    public final ArrayList<Long> times = new ArrayList<Long>();
    private long startTime;

    public static synchronized StartupMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new StartupMonitor();
        }
        return sInstance;
    }

    public void start() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the differences.
        startTime = SystemClock.elapsedRealtime();
    }

    void onStepFinished(StartupTask task, int result) {
        steps.add(task.getStepId());
        // Example: start at 1000 ms and a step ending at 1250 ms records 250; without a prior
        // start, startTime is 0 and raw uptime is stored.
        times.add(SystemClock.elapsedRealtime() - startTime);
    }
}
