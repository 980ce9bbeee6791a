/*
 * Tests the download path end to end. A Message 1163 carrying a DownloadTask goes through
 * MessageDispatcher to the controller bound as 9, which hands it to DownloadService, and the file
 * is fetched from a local HTTP server. The service is bound through Robolectric's shadow so that
 * bindService returns the created instance's binder. StatFs figures are registered for the temp
 * directory so a free-space check has values to read. Because the transfer runs off the main
 * thread, the test polls the looper until the file reaches the body's length.
 */
package com.uc.browser.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.b.AppContext;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.service.DownloadService;
import com.uc.browser.download.service.DownloadTaskManagerTest;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {

    /** W31: a download request (1163) reaches controller 9; the file arrives under its sanitised name, fetched with the request's user agent. */
    @Test
    public void downloadRequestSavesTheFileUnderItsSanitisedName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        FrameworkService.init(app);
        UiWindow.mContext = app;
        final byte[] body = "report body".getBytes("UTF-8");
        HttpServer server = DownloadTaskManagerTest.servingBytes("/get", body);
        try {
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            Intent intent = new Intent().setClassName(app, DownloadService.class.getName());
            // Makes a bind to this intent connect to the service created above instead of starting
            // a new one.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, DownloadService.class.getName()), service.onBind(intent));
            new WindowRegistry().binder.bind(MessageBinding.of(9, new int[]{1163}));
            File dir = Files.createTempDirectory("dl").toFile();
            // 100000 blocks in total, with 50000 free and 50000 available.
            ShadowStatFs.registerStats(dir, 100000, 50000, 50000);

            DownloadTask request = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/get");
            // The colon, "<" and ">" each become a space, giving the "report  1 .txt" file checked
            // below.
            request.fileName = "report:<1>.txt";
            request.savePath = dir.getAbsolutePath();
            request.userAgent = "PageAgent/1.0";
            Message msg = Message.obtain();
            msg.what = 1163;
            msg.obj = request;
            MessageDispatcher.sendMessage(msg, 0L);
            MessageDispatcher.flush();

            File saved = new File(dir, "report  1 .txt");
            // Up to 100 rounds of 50 ms, about five seconds, idling the looper so posted progress
            // is handled.
            for (int i = 0; i < 100 && saved.length() < body.length; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("report body", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            // lastUserAgent holds the header the test server received with the request.
            assertEquals("PageAgent/1.0", DownloadTaskManagerTest.lastUserAgent);
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
