/*
 * Android service that runs a local HTTP file server. The first usable start intent registers a
 * native library, then starts one RequestListenerThread with the port, file size and decode key
 * taken from the intent extras. onDestroy stops the listener and unregisters the library.
 */
package com.uc.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.MelvaLor.jnibridge.RemoteReadFileServiceBridge;
import com.uc.browser.FeatureSwitch;
import com.uc.browser.NativeFeature;
import com.uc.framework.AbstractHandler;
import com.uc.util.log.LogUtil;

import java.io.IOException;

public class RemoteHttpService extends Service {

	static final int PRIORITY = ServicePriority.BASE;

	private boolean started = false;
	private int port = 0;
	private int fileSize = 0;
	private String decodeKey = null;
	private Thread listenerThread = null;

	private RemoteReadFileServiceBridge bridge;
	private boolean registered;

	public RemoteHttpService() {
		super();
		bridge = new RemoteReadFileServiceBridge();
		registered = false;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (!registered) {
				// Registration happens only while the BROWSERSHELL_UC feature is on; if it is off,
				// registered stays false and no server starts. A failed registration throws
				// IllegalStateException out of onStartCommand.
				if (new FeatureSwitch().enable(NativeFeature.BROWSERSHELL_UC)) {
					boolean ret = bridge.nativeRegisterSo(new AbstractHandler(
							getClass().getName() + "143"));
					if (!ret) {
						throw new IllegalStateException();
					}
					registered = true;
				}
			}
			if (registered && intent != null) {
				decodeKey = intent.getStringExtra("decodekey");
				// Later start commands overwrite decodeKey and fileSize, but a running listener
				// keeps the values it was built with. A port of 0 lets the system pick a free
				// port.
				fileSize = intent.getIntExtra("fileSize", 1024000000);
				if (!started) {
					port = intent.getIntExtra("port", 0);
					try {
						listenerThread = new RequestListenerThread(port,
								fileSize, decodeKey);
						listenerThread.setDaemon(false);
						listenerThread.start();
						started = true;
					} catch (IOException e) {
						LogUtil.logCaughtException();
						new StringBuilder("init RequestListenerThread exit: ").append(e.getMessage());
					}
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		if (listenerThread != null) {
			listenerThread.interrupt();
		}
		if (registered && NativeFeature.BROWSERSHELL_UC.enabled) {
			bridge.nativeUnregisterSo();
			registered = false;
		}
	}
}
