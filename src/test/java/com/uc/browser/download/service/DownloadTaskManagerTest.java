package com.uc.browser.download.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.MelvaLor.b.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.DownloadController;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.PendingDeletions;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import android.os.Bundle;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        FrameworkService.init(app);
        PendingDeletions.getInstance().taskIds = null;
    }

    /** D1: the controller of factory id 9 binds the service; on connect the session opens. */
    @Test
    public void startSendsConfigUserAgentPendingDeletionsAndListRequest() {
        final List<String> received = new ArrayList<String>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what + ":" + msg.arg1);
            }
        });
        Intent intent = new Intent().setClassName(app, DownloadServiceConnector.SERVICE_CLASS);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadServiceConnector.SERVICE_CLASS), service.getBinder());
        PendingDeletions.getInstance().taskIds = new int[]{7, 9};
        UiWindow.mContext = app;

        DownloadTaskManager manager = new DownloadController().taskManager;
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[1000:0, 1022:0, 1008:7, 1008:9, 1010:0]", received.toString());
        assertEquals(true, manager.serviceConnector.isConnected());
    }

    /**
     * D7: bad characters become single spaces, a leading dot gets the temp prefix; at most 1 MiB
     * free and a larger file blocks with toast 501, at most 2 MiB or no more than the file warns (502).
     */
    @Test
    public void fileNamesAreSanitizedAndLowSpaceBlocksOrWarns() {
        assertEquals("a b c d.txt", DownloadTaskManager.sanitizeFileName("a\"\"b<c>d.txt"));
        assertEquals("UCDownload_temp.apk", DownloadTaskManager.sanitizeFileName(" *.apk"));

        ShadowStatFs.registerStats("/sdcard/low", 1000, 128, 128);      // 512 KiB free
        ShadowStatFs.registerStats("/sdcard/ok", 100000, 50000, 50000); // ~195 MiB free

        assertEquals(1, DownloadTaskManager.checkStorageLimit("/sdcard/low", 1048576, true));
        assertEquals("Not enough storage space to download this file.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DownloadTaskManager.checkStorageLimit("/sdcard/low", 102400, true));
        assertEquals("Storage space is low. The download may fail.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, DownloadTaskManager.checkStorageLimit("/sdcard/ok", 300L * 1048576, false));
        assertEquals(0, DownloadTaskManager.checkStorageLimit("/sdcard/ok", 1048576, false));
    }

    /** D2: a task created on the real service is started, downloads a loopback file and finishes. */
    @Test
    public void createdTaskDownloadsFromLoopbackAndFinishes() throws Exception {
        final byte[] body = "hello download".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/a.txt", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            Intent intent = new Intent().setClassName(app, DownloadServiceConnector.SERVICE_CLASS);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, DownloadServiceConnector.SERVICE_CLASS), service.onBind(intent));
            UiWindow.mContext = app;
            DownloadTaskManager manager = new DownloadController().taskManager;
            final List<Integer> events = new ArrayList<Integer>();
            manager.listeners.add(new TaskListener() {
                @Override
                public void onEvent(int event, Object data) {
                    events.add(event);
                }

                @Override
                public void onTaskEvent(int event, int arg, DownloadTask task) {
                    events.add(event);
                }
            });
            File dir = Files.createTempDirectory("dl").toFile();
            ShadowStatFs.registerStats(dir, 100000, 50000, 50000);
            Bundle data = new Bundle();
            data.putString("download_taskurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/f/a.txt");
            data.putString("download_taskpath", dir.getAbsolutePath());
            Message create = Message.obtain(null, 1001, 5, 0);
            create.setData(data);
            manager.serviceConnector.sendMessage(create, true);

            for (int i = 0; i < 100 && !events.contains(9); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // 3: the record loaded from the store updated by the create reply, 8: created,
            // 2: paused -> downloading, 2: downloading -> finished, 9: finished
            assertEquals("[3, 8, 2, 2, 9]", events.toString());
            assertEquals("hello download", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
