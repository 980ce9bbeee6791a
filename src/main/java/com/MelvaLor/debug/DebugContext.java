/*
 * Carries the debug console's state: the Context it works in, a Handler whose dispatch turns
 * messages into alert dialogs, and the running flag and mode that start sets. collectSystemData
 * builds a text report of device, system, screen and memory facts.
 */
package com.MelvaLor.debug;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;

import com.uc.widget.c.AlertDialogBuilder;

/**
 * The debug console reached through "ucd:" addresses: it runs in a mode once started, shows
 * reports sent to its handler and collects what it knows about the device.
 */
public class DebugContext {

    /** Takes the console's messages: what 1 shows obj = {text, title} in a dialog. */
    public class Handler {
        /**
         * Any other what, or an obj that isn't an Object[], is ignored; missing parts become empty
         * strings and other values go through String.valueOf, so {"OOM", "Memory"} shows a dialog
         * titled Memory with text OOM.
         */
        public void dispatch(Message message) {
            if (message.what == 1 && message.obj instanceof Object[]) {
                Object[] parts = (Object[]) message.obj;
                String text = parts.length > 0 ? String.valueOf(parts[0]) : "";
                String title = parts.length > 1 ? String.valueOf(parts[1]) : "";
                AlertDialogBuilder builder = AlertDialogBuilder.create(context, title);
                builder.setMessage(text);
                builder.setButtons();
                builder.show();
            }
        }
    }

    public final Context context;
    public final Handler handler = new Handler();
    public boolean running;
    public DebugMode mode;

    public DebugContext(Context context) {
        this.context = context;
    }

    /** A remote switch value is on when it is "1" or "true". */
    public static boolean isSwitchOn(String value) {
        // Null gives false, since equals is called on the literals; "TRUE" counts, " 1" doesn't.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public void start(DebugMode debugMode) {
        mode = debugMode;
        running = true;
    }

    /** Device, system, screen and memory facts, one per line. */
    public String collectSystemData() {
        StringBuilder data = new StringBuilder();
        data.append("Model: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        data.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.append("Screen: ").append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                .append(" @").append(metrics.densityDpi).append("dpi\n");
        Runtime runtime = Runtime.getRuntime();
        // Heap in use is total minus free: 8388608 total and 2097152 free give 6144 KB.
        data.append("Heap: ").append((runtime.totalMemory() - runtime.freeMemory()) / 1024).append(" KB of ")
                .append(runtime.maxMemory() / 1024).append(" KB\n");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the device memory line is left out.
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            data.append("Device memory free: ").append(info.availMem / 1024).append(" KB\n");
        }
        return data.toString();
    }
}
