// Stand-in for the native system helper: its encoder (nativeM9Encode) is native code and is not
// rebuilt here - it passes the bytes through, and m9Base64UrlEncodeStr gives them URL-safe
// Base64 without line breaks. The other members read the real device state.
package com.uc.util.system;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Base64;

import com.MelvaLor.b.AppContext;

public final class SystemHelper {
    private static final SystemHelper sInstance = new SystemHelper();

    public static SystemHelper getInstance() {
        return sInstance;
    }

    public byte[] nativeM9Encode(byte[] data) {
        return data;
    }

    public static String m9Base64UrlEncodeStr(String s) {
        byte[] encoded = sInstance.nativeM9Encode(s == null ? new byte[0] : s.getBytes());
        return Base64.encodeToString(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The app is not in front, or the screen is off or locked. */
    public static boolean isRunningInBackgroundOrScreenLock() {
        Context c = AppContext.context;
        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return !pm.isInteractive() || km.isKeyguardLocked()
                || state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Frees what the VM can give back. */
    public static void trimMemory() {
        System.gc();
    }

    /** The name of the network in use (Wi-Fi or the mobile access point), "" when none. */
    public String getCurrentIAPName() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String extra = info.getExtraInfo();
        return extra != null ? extra : info.getTypeName();
    }
}
