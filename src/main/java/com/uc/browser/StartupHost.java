/*
 * Shared state and helpers for the startup steps: the constructor publishes the Activity as the
 * app context, its data directory and the UI dispatcher through static fields that the static
 * helpers then read, so a host must be built before any step runs. Steps reach the instance
 * through their flow's host field. A static splash flag links getSplashDelay, which reports
 * whether to wait, and finishSplash, which clears it once.
 */
package com.uc.browser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.launch.LoadRequest;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.data.service.EventHub;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.storage.StorageHelper;
import com.uc.util.device.DeviceInfo;

import java.io.File;

/**
 * Holds what the startup steps share (the Activity, the dispatcher, the controller registry, the
 * web window controller) and does the host work they call; start runs StartupFlow's chain.
 */
public final class StartupHost {
    public static MessageDispatcher mDispatcher;
    public static Context mContext;

    /** The start screen shows until the main window is up (finishSplash). */
    private static boolean splashShowing;

    private static BroadcastReceiver networkReceiver;

    public final Activity activity;
    /** Model notifications and window events reach the groups' controllers through it. */
    public final WindowRegistry controllerCenter;
    public final WindowRegistry controllerRegistry;
    public WebWindowController webWindowController;
    public boolean controllersInitialized;
    public EventHub eventHub;

    public StartupHost(Activity activity) {
        this.activity = activity;
        // These statics are set before start can run, since initDeviceInfo and initDeviceReceivers
        // read mContext and the directory steps read gDataDir.
        AppContext.context = activity;
        GlobalConst.gDataDir = activity.getApplicationInfo().dataDir;
        mContext = activity;
        mDispatcher = UiWindow.mDispatcher;
        // Every new host marks the splash as showing again, so getSplashDelay returns -1 until
        // finishSplash.
        splashShowing = true;
        controllerRegistry = new WindowRegistry();
        // Both fields hold the one registry object, so a controller registered through either is
        // seen through the other.
        controllerCenter = controllerRegistry;
    }

    /** Builds StartupFlow's chain and runs it from its head. */
    public final void start() {
        // The flow is not kept; each step that completes inside its execute starts the next on
        // this same call stack.
        new StartupFlow(this).start();
    }

    static void onStartupCheckEvent() {
        StatsModel.addCustomStats("startup_check_failed");
    }

    static void onCpuCheckEvent() {
        StatsModel.addCustomStats("cpu_check_failed");
    }

    static void initModels() {
        SettingModel.getInstance();
        ConfigDb.getInstance();
    }

    static void initShellModel() {
        ModelAgent.getInstance();
    }

    /** The screen sizes of the Activity's display. */
    static void initDeviceInfo() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
    }

    static void initDeviceStorage() {
        new File(StorageHelper.getStorageDir()).mkdirs();
    }

    /** Network changes become the window event NETWORK_CHANGED (one receiver for the app). */
    static void initDeviceReceivers() {
        // The field is static, so later calls, even from a new host, keep the first receiver and
        // register nothing more.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every connectivity broadcast sends the same event with no payload, whatever the
                // new state; listeners must look the state up themselves.
                WindowEventType.dispatch(new WindowMessage(WindowEventType.NETWORK_CHANGED, null));
            }
        };
        // Registered on the application context, so the registration is not tied to this Activity
        // instance.
        mContext.getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static void initTheme() {
        FrameworkService.getInstance().getResources();
    }

    /** The main window manager becomes the Activity's content. */
    final void createMainWindow(int mode) {
        activity.setContentView(UiWindow.mWindowMgr.getRootLayer());
    }

    static void createFunctionWindow() {
    }

    /**
     * A page another app asked to view goes to the web window controller as a load request (sync
     * 1109), which holds it until startup has finished.
     */
    final void handleThirdParty() {
        Intent intent = LaunchIntents.getLaunchIntent();
        // Only a VIEW intent carrying a data URI is passed on; no intent, another action or no
        // data returns without sending anything.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        LoadRequest request = new LoadRequest();
        request.type = 0;
        request.data = intent.getData().toString();
        request.flags = 1;
        request.openMode = 1;
        request.isForeground = true;
        MessageDispatcher.sendMessageSync(1109, 0, 0, request);
    }

    /** 0 once the splash has gone, else -1: wait for SPLASH_FINISHED. */
    static long getSplashDelay(EnsureSplashFinishedTask task) {
        // Example: before finishSplash the task gets -1; once it has run, 0.
        return splashShowing ? -1 : 0;
    }

    /** Ends the splash (once) and announces it. */
    static void finishSplash() {
        // The flag check makes repeat calls do nothing, so SPLASH_FINISHED goes out once per host.
        if (splashShowing) {
            splashShowing = false;
            WindowEventType.dispatch(new WindowMessage(WindowEventType.SPLASH_FINISHED, null));
        }
    }
}
