/*
 * On create it records the launch intent and the orientation, then builds a StartupHost and starts
 * it. Later lifecycle callbacks, saved state and key events go to the host's web window controller
 * whenever that controller exists. Foreground and orientation changes are broadcast as window
 * events, and activity results are routed by request code to the file chooser, the upload dialog
 * or the barcode loader.
 */
package com.uc.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.uc.browser.filemanager.FileBrowserController;
import com.uc.browser.upload.UploadDialog;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

/**
 * The app's main Activity: its StartupHost builds the framework and runs the startup chain; the
 * Activity's lifecycle, keys, configuration and saved state go on to the web window controller.
 */
public class InnerUCMobile extends Activity {
    /** Request code of the barcode capture screen (started by the address bar's quick button). */
    public static final int REQUEST_BARCODE = 1;
    /**
     * Created in onCreate; every later callback reads its webWindowController, which may be null,
     * so each one checks before use.
     */
    StartupHost host;
    /**
     * The last orientation seen, so onConfigurationChanged reacts only when it actually changes.
     */
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the host starts, so LaunchIntents already holds this intent during
        // startup.
        LaunchIntents.setLaunchIntent(getIntent());
        orientation = getResources().getConfiguration().orientation;
        host = new StartupHost(this);
        host.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the first one, and
        // LaunchIntents is updated before the host handles it.
        setIntent(intent);
        LaunchIntents.setLaunchIntent(intent);
        host.handleThirdParty();
    }

    /** A scanned barcode (type 1 email, 2 URI, 3 text, 4 phone, 5 SMS) loads in the current window. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two results are forwarded whatever the resultCode, each handler getting resultCode
        // and data as they came.
        if (requestCode == FileBrowserController.REQUEST_FILE_CHOOSER) {
            FileBrowserController.onChooserResult(resultCode, data);
        }
        if (requestCode == UploadDialog.REQUEST_UPLOAD) {
            UploadDialog.onPickerResult(resultCode, data);
        }
        // Only a successful barcode scan that carries data goes on; cancelled scans and other
        // request codes stop here.
        if (requestCode != REQUEST_BARCODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        LoadParams params = new LoadParams();
        // Example: type 4 with number 12345 becomes tel:12345, while an unknown type (0 when the
        // extra is missing) loads nothing.
        switch (data.getIntExtra("barcode_result_type", 0)) {
            case 1: params.url = "mailto:" + data.getStringExtra("barcode_result_string_email_address"); break;
            case 2: params.url = data.getStringExtra("barcode_result_string_uri"); break;
            case 3: params.url = data.getStringExtra("barcode_result_string"); break;
            case 4: params.url = "tel:" + data.getStringExtra("barcode_result_string_number"); break;
            case 5: params.url = "smsto:" + data.getStringExtra("barcode_result_string_number"); break;
            default: return;
        }
        params.fromUser = true;
        // Sent synchronously, so the load request is handed over before this callback returns.
        MessageDispatcher.sendMessageSync(1145, 0, 0, params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // TRUE is broadcast here and FALSE in onStop, so the two always come as a pair.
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
        // The controller is paused before the framework's own onPause runs.
        if (host.webWindowController != null) {
            host.webWindowController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (host.webWindowController != null) {
            // Window states go into the same bundle after the framework has written its part.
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
        // Broadcast before super.onStop, the reverse of onStart, where the broadcast follows
        // super.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.FOREGROUND_CHANGED, Boolean.FALSE));
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change dispatches events, and other configuration changes
        // dispatch nothing. Example: portrait to landscape sends ORIENTATION_CHANGED and then
        // LAYOUT_RESET.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            WindowEventType.dispatch(new WindowMessage(WindowEventType.ORIENTATION_CHANGED, null));
            // The home page lays itself out again for the new orientation and width.
            WindowEventType.dispatch(new WindowMessage(WindowEventType.LAYOUT_RESET, null));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the controller consumes the key, the Activity's default key handling is skipped.
        if (host.webWindowController != null && host.webWindowController.onWindowKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up goes through the same controller method as key-down; the event's action tells the
        // two apart.
        if (host.webWindowController != null && host.webWindowController.onWindowKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
