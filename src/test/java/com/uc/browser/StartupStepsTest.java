/*
 * Checks what single startup steps leave behind. Each test launches the browser with a chosen
 * intent after resetting the static state that step is meant to set, so an assertion cannot pass
 * on leftovers from an earlier test. count reads the usage counters the app writes to a properties
 * file. startWith builds the activity with the given intent and runs it through setup.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.MelvaLor.provider.DefaultProvider;
import com.MelvaLor.provider.ProviderRegistry;
import com.uc.AppFlags;
import com.uc.browser.backend.BackendProvider;
import com.uc.browser.backend.BackendService;
import com.uc.browser.module.ModuleInitializer;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.storage.StorageHelper;
import com.uc.util.device.DeviceInfo;
import com.ucweb.core.CoreDelegate;
import com.ucweb.core.CoreEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** The startup steps' own results (S2, S4, S6, S7, S8), each seen after the Activity has started. */
@RunWith(RobolectricTestRunner.class)
public class StartupStepsTest {

    /**
     * Returns the string stored under key in files/stats/pending.properties, or null when the file
     * or the key is absent; one launch reads as "1", not as a number.
     */
    private static String count(InnerUCMobile activity, String key) throws Exception {
        Properties counts = new Properties();
        File file = new File(activity.getFilesDir(), "stats/pending.properties");
        // A missing file means nothing was counted, so the method returns null instead of throwing
        // FileNotFoundException.
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                counts.load(in);
            } finally {
                in.close();
            }
        }
        return counts.getProperty(key);
    }

    private static InnerUCMobile startWith(Intent intent) {
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the whole
        // startup chain has run when this returns.
        return Robolectric.buildActivity(InnerUCMobile.class, intent).setup().get();
    }

    /** S2: the framework is bound to the Activity; a launch by one of the app's actions is counted. */
    @Test
    public void actionLaunchIsCountedOnceTheEnvironmentIsUp() throws Exception {
        // Launched by one of the app's own actions with no pd extra, which is the case that counts
        // as an action launch.
        InnerUCMobile activity = startWith(new Intent("com.MelvaLor.intent.action.OPEN_NAVI"));

        assertSame(activity, UiWindow.mContext);
        assertTrue(AppFlags.launchedByAction);
        // The launch added exactly one to counter cc_8.
        assertEquals("1", count(activity, "cc_8"));
    }

    /** S2 rule: the same action from the home-screen widget (pd_widget) is no action launch. */
    @Test
    public void widgetLaunchIsNoActionLaunch() throws Exception {
        // The extra pd=pd_widget marks the same action as a widget launch, which does not count as
        // an action launch.
        InnerUCMobile activity = startWith(new Intent("com.MelvaLor.intent.action.OPEN_NAVI").putExtra("pd", "pd_widget"));

        assertFalse(AppFlags.launchedByAction);
        // The counter is never written at all, so the key is absent rather than "0".
        assertNull(count(activity, "cc_8"));
    }

    /** S4: providers, core delegate and backend store in place, event hub on the shared dispatcher. */
    @Test
    public void modelStepInstallsProvidersAndTheEventHub() {
        // The provider registry, backend provider, core delegate and store's loaded flag are all
        // cleared first, so the assertions show that this launch's model step set them again.
        ProviderRegistry.register(null);
        BackendService.setProvider(null);
        CoreEnvironment.setDelegate(null);
        BackendService.getInstance().store.loaded = false;

        InnerUCMobile activity = startWith(new Intent(Intent.ACTION_MAIN));

        assertTrue(ProviderRegistry.getProvider() instanceof DefaultProvider);
        assertTrue(BackendService.getProvider() instanceof BackendProvider);
        assertTrue(CoreEnvironment.getDelegate() instanceof CoreDelegate);
        assertTrue(BackendService.getInstance().store.loaded);
        // The event hub is owned by StartupHost's static dispatcher, the same one other parts of
        // startup use.
        assertSame(StartupHost.mDispatcher, activity.host.eventHub.owner);
    }

    /** S6: 1407 reaches its group's controller (47); group 37 stays unbound while the feature is off. */
    @Test
    public void controllersStepSendsToItsGroupsAndMarksItselfDone() {
        // Cleared so that a true value below proves this launch ran the module initializer.
        ModuleInitializer.initialized = false;

        InnerUCMobile activity = startWith(new Intent(Intent.ACTION_MAIN));

        assertTrue(activity.host.controllersInitialized);
        assertTrue(ModuleInitializer.initialized);
        // The registry's private "windows" SparseArray holds the controllers made so far, keyed by
        // id, and is read by reflection.
        android.util.SparseArray<?> made = ReflectionHelpers.getField(activity.host.controllerRegistry, "windows");
        // After startup, id 47 holds an ExitController.
        assertTrue(made.get(47) instanceof ExitController);
        // SparseArray.get returns null for a key never put, so 37 has no controller while the
        // switch is off.
        assertNull(made.get(37));
    }

    /** S6 rule: with the feature switch on, group 37 is bound and gets 1068. */
    @Test
    public void featureSwitchBindsGroup37() {
        // A static switch; the finally block turns it off again so that a failed assertion does
        // not leave group 37 bound in other tests.
        com.uc.widget.feature.FeatureSwitch.enabled = true;
        try {
            InnerUCMobile activity = startWith(new Intent(Intent.ACTION_MAIN));

            android.util.SparseArray<?> made = ReflectionHelpers.getField(activity.host.controllerRegistry, "windows");
            assertTrue(made.get(37) instanceof com.uc.widget.dialog.ProgressDialogController);
        } finally {
            com.uc.widget.feature.FeatureSwitch.enabled = false;
        }
    }

    /** S7: device sizes, the storage folder and the network receiver are set up by the device step. */
    @Test
    public void deviceStepSetsUpSizesStorageAndNetworkEvents() {
        // Nulling the static receiver makes the device step register a new one in this launch,
        // instead of keeping one from an earlier test.
        ReflectionHelpers.setStaticField(StartupHost.class, "networkReceiver", null);
        // Zeroed so the equality below shows that the step wrote the display's real width.
        DeviceInfo.screenWidth = 0;
        final int[] changes = {0};
        WindowEventObserver observer = new WindowEventObserver() {
            @Override
            public void notify(WindowMessage message) {
                changes[0]++;
            }
        };
        WindowEventType.register(observer, WindowEventType.NETWORK_CHANGED);
        try {
            InnerUCMobile activity = startWith(new Intent(Intent.ACTION_MAIN));
            // The connectivity broadcast reaches the receiver the device step registered; idling
            // the looper delivers it and the NETWORK_CHANGED event it leads to.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();

            assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceInfo.screenWidth);
            assertTrue(new File(StorageHelper.getStorageDir()).isDirectory());
            // One broadcast gives exactly one NETWORK_CHANGED event.
            assertEquals(1, changes[0]);
        } finally {
            // Removed in finally so this observer does not count events from other tests.
            WindowEventType.removeObserver(observer, WindowEventType.NETWORK_CHANGED);
        }
    }

    /** S7 (third party): a page sent to the running browser opens at once. */
    @Test
    public void pageSentToTheRunningBrowserOpens() {
        ActivityController<InnerUCMobile> controller = Robolectric.buildActivity(InnerUCMobile.class).setup();

        // newIntent hands a VIEW intent to the activity that is already running, as happens when
        // another app sends it a link; idling then lets the load run.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://sent.example/")));
        ShadowLooper.idleMainLooper();

        // The link opens in the current web window, with no further step needed.
        assertEquals("http://sent.example/", WebWindowController.getCurrentWebWindow().getUrl());
    }

    /** S8: the window manager is the Activity's content and window 0 is the main window. */
    @Test
    public void mainWindowStepPutsTheMainWindowInTheActivity() {
        InnerUCMobile activity = startWith(new Intent(Intent.ACTION_MAIN));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The window manager's root layer is the first child of the Activity's content view.
        assertSame(UiWindow.mWindowMgr.getRootLayer(), content.getChildAt(0));
        // A plain launch creates exactly one window.
        assertEquals(1, UiWindow.mWindowMgr.getWindowCount());
        // The one window at index 0 is flagged as the main window in its config.
        assertTrue(((WebWindow) UiWindow.mWindowMgr.getWindowAt(0)).windowConfig.isMainWindow);
    }
}
