/*
 * Turns one push message's params into a system notification. Tapping it starts the browser
 * activity by class name and views the url when there is one.
 */
package com.MelvaLor.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.MelvaLor.b.AppContext;

import java.util.HashMap;

/**
 * Shows a push message as a notification (params "title", "content"); tapping it opens the
 * message's "url" in the browser.
 */
final class PushDispatcher {
    static final String CHANNEL_ID = "push";

    static void dispatch(PushMessage message, HashMap params) {
        Context context = AppContext.context;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on. Creating a channel that already exists
        // leaves the first one in place, so repeating this on every call changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent().setClassName(context, "com.uc.browser.InnerUCMobile");
        String url = (String) params.get("url");
        // Without a url the intent only names the activity, so a tap just opens the browser.
        if (url != null) {
            open.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // FLAG_IMMUTABLE marks the wrapped intent as not to be changed by whoever fires it.
        b.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle((String) params.get("title"))
                .setContentText((String) params.get("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The id's hash is the notification id, so a message arriving again with the same id
        // replaces the earlier notification instead of adding one.
        nm.notify(message.id == null ? 0 : message.id.hashCode(), b.build());
    }
}
