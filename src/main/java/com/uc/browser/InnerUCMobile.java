package com.uc.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

/**
 * The app's main Activity: its StartupHost builds the framework and runs the startup chain; the
 * Activity's lifecycle, keys, configuration and saved state go on to the web window controller.
 */
public class InnerUCMobile extends Activity {
    StartupHost host;
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchIntents.setLaunchIntent(getIntent());
        orientation = getResources().getConfiguration().orientation;
        host = new StartupHost(this);
        host.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LaunchIntents.setLaunchIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowEventType.dispatch(new WindowMessage(WindowEventType.FOREGROUND_CHANGED, Boolean.TRUE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (host.webWindowController != null) {
            host.webWindowController.onResume();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (host.webWindowController != null) {
            host.webWindowController.onPostResume();
        }
    }

    @Override
    protected void onPause() {
        if (host.webWindowController != null) {
            host.webWindowController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (host.webWindowController != null) {
            host.webWindowController.saveWindowStates(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (host.webWindowController != null) {
            host.webWindowController.restoreWindows(savedInstanceState);
        }
    }

    @Override
    protected void onStop() {
        WindowEventType.dispatch(new WindowMessage(WindowEventType.FOREGROUND_CHANGED, Boolean.FALSE));
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            WindowEventType.dispatch(new WindowMessage(WindowEventType.ORIENTATION_CHANGED, null));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (host.webWindowController != null && host.webWindowController.onWindowKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (host.webWindowController != null && host.webWindowController.onWindowKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
