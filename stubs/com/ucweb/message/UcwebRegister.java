// Stand-in for the push SDK's registration client (the SDK and its push server are not
// available). Registration, the bound user id and the tag set are kept per user in
// SharedPreferences "push_sdk"; deliver hands a message to the app's push intent service as the
// server's connection would, and counts its bytes on the "taobaopush" traffic channel.
package com.ucweb.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.MelvaLor.b.AppContext;
import com.uc.net.metrics.NetMetrics;

import java.util.HashSet;
import java.util.Set;

public final class UcwebRegister {
    /** The traffic channel of the push connection. */
    public static final String CHANNEL = "taobaopush";
    /** The intent extra that carries a delivered message (JSON text). */
    public static final String EXTRA_MESSAGE = "message";
    /** The app's service that receives messages (a subclass of UcwebBaseIntentService). */
    public static final String SERVICE_CLASS = "com.MelvaLor.push.UcwebIntentService";

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isRegistered(String user) {
        return prefs().contains("appkey_" + user);
    }

    public static void register(String user, String appKey, String appSecret, String businessId) {
        prefs().edit().putString("appkey_" + user, appKey)
                .putString("business_" + user, businessId).commit();
        NetMetrics.record(CHANNEL, 0, user.length() + appKey.length() + appSecret.length());
    }

    public static void unregister(String user) {
        prefs().edit().remove("appkey_" + user).remove("business_" + user)
                .remove("userid_" + user).remove("tags_" + user).commit();
    }

    /** Binds a user id to the registration and answers the callback. */
    public static void bindUser(String user, String userId, BindCallback callback) {
        boolean ok = isRegistered(user);
        if (ok) {
            prefs().edit().putString("userid_" + user, userId).commit();
        }
        callback.onBindResult(user, userId, ok);
    }

    /** Replaces the registration's tag set. */
    public static void updateTag(String user, Set<String> tags) {
        if (isRegistered(user)) {
            prefs().edit().putStringSet("tags_" + user, new HashSet<String>(tags)).commit();
            NetMetrics.record(CHANNEL, 0, tags.toString().length());
        }
    }

    public static String getUserId(String user) {
        return prefs().getString("userid_" + user, null);
    }

    public static Set<String> getTags(String user) {
        return prefs().getStringSet("tags_" + user, null);
    }

    /** The server sends a message: the app's push service is started with it. */
    public static void deliver(Context context, String json) {
        NetMetrics.record(CHANNEL, json.length(), 0);
        Intent intent = new Intent().setComponent(new ComponentName(context, SERVICE_CLASS));
        intent.putExtra(EXTRA_MESSAGE, json);
        context.startService(intent);
    }

    /** The push connection's keep-alive: the app's push service is told of it. */
    public static void heartbeat(Context context) {
        Intent intent = new Intent().setComponent(new ComponentName(context, SERVICE_CLASS));
        context.startService(intent);
    }
}
