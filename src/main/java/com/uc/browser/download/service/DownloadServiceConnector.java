/*
 * Binds to the download service by class name as soon as it is constructed, then relays Messages
 * both ways. sendMessage sets replyTo to this connector's main-thread Messenger and sends to the
 * service's Messenger, and every reply reaches the callback through that Messenger's handler. The
 * ServiceConnection owns the shared state. On connect it sets service and state, starts the
 * callback and flushes the queued messages in order. On disconnect it clears service, falls back
 * to BINDING and stops the callback.
 */
package com.uc.browser.download.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.uc.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to the download service and carries messages both ways: requests go to the service's
 * Messenger (queued until it connects when asked), replies arrive on messenger and go to the
 * callback; the callback is started on connect and stopped on disconnect.
 */
public final class DownloadServiceConnector {
    /**
     * Used both to build the bind Intent and to match entries of the running-services list in
     * isServiceAlive.
     */
    static final String SERVICE_CLASS = DownloadService.class.getName();

    final Context context;
    private final DownloadCallback callback;
    /**
     * Stays UNBOUND when bindService returns false, since the connection callbacks then never run.
     */
    ServiceState state = ServiceState.UNBOUND;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; sendMessage and
     * isConnected test this field, not state.
     */
    Messenger service;
    final Messenger messenger;
    /**
     * Messages sent with queue true while no service was connected, kept in send order.
     */
    private final List<Message> pending = new ArrayList<Message>();

    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
            state = ServiceState.BOUND;
            callback.start();
            // Takes a snapshot and clears pending before resending, so the loop never walks a list
            // that could change, and queued messages keep their order.
            List<Message> queued = new ArrayList<Message>(pending);
            pending.clear();
            for (Message msg : queued) {
                sendMessage(msg, true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            // BINDING rather than UNBOUND because a BIND_AUTO_CREATE binding survives a service
            // crash, and the system may call onServiceConnected again once the service restarts.
            state = ServiceState.BINDING;
            callback.stop();
        }
    };

    DownloadServiceConnector(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
        // The handler runs on the main looper, so replies reach callback.handleMessage on the main
        // thread.
        this.messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DownloadServiceConnector.this.callback.handleMessage(msg);
            }
        });
        Intent intent = new Intent().setClassName(context, SERVICE_CLASS);
        // A true result means a connection is pending; BIND_AUTO_CREATE creates the service when
        // it is not running.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            state = ServiceState.BINDING;
        }
    }

    /** Sends to the service; while not connected, the message is kept for later only if queue. */
    public void sendMessage(Message msg, boolean queue) {
        // With no service, a message sent with queue false is dropped without any notice.
        if (service == null) {
            if (queue) {
                pending.add(msg);
            }
            return;
        }
        msg.replyTo = messenger;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            // A failed send is only logged; the message is not put back in pending.
            LogUtil.logCaughtException();
        }
    }

    boolean isConnected() {
        return service != null;
    }

    /** Whether the service is running (it keeps running downloads while the app is away). */
    boolean isServiceAlive() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, which is then matched on class name
        // alone.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (SERVICE_CLASS.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
