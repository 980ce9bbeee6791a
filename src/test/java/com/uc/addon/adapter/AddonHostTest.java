/*
 * Starts the full browser activity, fetches its add-on host through a synchronous message, and
 * sends an add-on's create-tab action through that host. The test then checks that a second window
 * opens on the requested page.
 */
package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddonHostTest {

    /** W47: sync 1561 answers the running browser's add-on host; an add-on's "create tab" request through it opens a window. */
    @Test
    public void hostAnsweredBy1561OpensATabForAnAddon() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        // sendMessageSync returns a plain Object, so this cast fails with ClassCastException
        // unless the started activity answers 1561 with an AddonHost.
        AddonHost host = (AddonHost) MessageDispatcher.sendMessageSync(1561);
        assertSame(WindowRegistry.obtain(6), host.controller);

        Bundle args = new Bundle();
        args.putString("url", "http://example.com/from-addon");
        new ActionTask(host, "action_create_tab", args, null).execute();
        // Running the queued main-looper work lets whatever the action task left pending finish
        // before the window count and URL are read.
        ShadowLooper.idleMainLooper();

        // Two windows means the one the startup chain made plus the tab the add-on asked for.
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertEquals("http://example.com/from-addon", WebWindowController.getCurrentWebWindow().getUrl());
    }
}
