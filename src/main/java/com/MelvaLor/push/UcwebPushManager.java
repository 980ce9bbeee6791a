/*
 * Owns one background HandlerThread, created with the lazy singleton, on which every push job runs
 * in the order it was posted. start queues registration before tagging, and incoming messages and
 * heartbeats are posted the same way, so none of them blocks the caller. It also looks up the
 * app's own components and the network type, and records a successful user bind in SettingFlags.
 */
package com.MelvaLor.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.ucweb.message.BindCallback;

/**
 * Runs the push work off the UI thread: registration and tags when the app starts, each incoming
 * message through PushStatsTask, each heartbeat through PushTrafficManager.
 */
public final class UcwebPushManager implements BindCallback {
    private static UcwebPushManager instance;
    final Handler handler;

    private UcwebPushManager() {
        HandlerThread thread = new HandlerThread("UcwebPush");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * synchronized so that two first callers cannot create two threads.
     */
    static synchronized UcwebPushManager getInstance() {
        if (instance == null) {
            instance = new UcwebPushManager();
        }
        return instance;
    }

    /** At start: register (or unregister) with push, then send the tags. */
    public static void start(Context context) {
        UcwebPushManager m = getInstance();
        // Both tasks go to the same looper, so the tag task always runs after registration has
        // finished.
        m.handler.post(new PushRegisterTask(m));
        m.handler.post(new PushTagTask(m));
    }

    void onMessage(String content) {
        handler.post(new PushStatsTask(this, content));
    }

    void onHeartbeat() {
        handler.post(new Runnable() {
            public void run() {
                PushTrafficManager.onHeartbeat();
            }
        });
    }

    /** The component of this app that handles the target action, null if none. */
    Object findTarget(String target) {
        Context context = AppContext.context;
        Intent intent = new Intent(target).setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        // Flag 0 adds no match restrictions; an activity wins over a service when both handle the
        // action.
        Object activity = pm.resolveActivity(intent, 0);
        return activity != null ? activity : pm.resolveService(intent, 0);
    }

    /** "wifi", "mobile" or "none". */
    static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any other connected type, such as Ethernet, counts as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The user is bound once: the flag stops PushTagTask from binding again. */
    public void onBindResult(String user, String userId, boolean success) {
        // A failed bind leaves the flag unset.
        if (success) {
            SettingFlags.setFlag("fccbd7e9f979aaee181abe64a78727ce", true);
        }
    }
}
