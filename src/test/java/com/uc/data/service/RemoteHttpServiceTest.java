/*
 * Drives RemoteHttpService through Robolectric with three checks. A local file is fetched over a
 * loopback socket. The listener frees its port once the service is destroyed. ServiceManagerClient
 * calls reach handlers registered on ServiceManagerBridge. The service takes its port, decodekey
 * and fileSize from the start intent; the test finds a free port by binding port 0 and closing it.
 * The private bridge field is read by reflection to show that destroy clears the handler the
 * running service holds.
 */
package com.uc.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.MelvaLor.jnibridge.RemoteReadFileServiceBridge;
import com.MelvaLor.jnibridge.ServiceManagerBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RemoteHttpServiceTest {

    /**
     * Loops until read returns 0 or -1, so it only returns after the server closes the connection;
     * the collected bytes are decoded as UTF-8.
     */
    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void servesALocalFileOnLoopbackOneRequestPerConnection() throws Exception {
        File file = new File(Files.createTempDirectory("srv").toFile(), "a b.bin");
        Files.write(file.toPath(), "stored bytes".getBytes("UTF-8"));
        // Binding port 0 lets the system pick a free port. It is closed at once so the service can
        // bind the same number, though another process could take it in between.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        Intent intent = new Intent().putExtra("port", port).putExtra("decodekey", "k")
                .putExtra("fileSize", 6);
        ServiceController<RemoteHttpService> service =
                Robolectric.buildService(RemoteHttpService.class, intent).create().startCommand(0, 1);

        Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), port);
        // The file name holds a space, so the request sends it as %20; a 200 answer shows the
        // service found the real file.
        String path = file.getPath().replace(" ", "%20");
        String get = "GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        // Two requests go out on one connection. The single HTTP/1.1 status line checked below
        // shows that only the first is answered before the server closes.
        out.write((get + get).getBytes("UTF-8"));
        out.flush();
        String answer = readAll(socket.getInputStream());
        socket.close();
        assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
        // fileSize 6 cuts the 12-byte "stored bytes" to "stored", which follows the blank line
        // that ends the headers.
        assertTrue(answer, answer.endsWith("\r\n\r\nstored")); // at most fileSize bytes, as stored
        assertEquals(answer.indexOf("HTTP/1.1"), answer.lastIndexOf("HTTP/1.1"));

        // The bridge is private. Its handler is set while the service runs and must be null once
        // destroy has run.
        Field bridge = RemoteHttpService.class.getDeclaredField("bridge");
        bridge.setAccessible(true);
        RemoteReadFileServiceBridge b = (RemoteReadFileServiceBridge) bridge.get(service.get());
        assertNotNull(b.handler);
        service.destroy();
        assertNull(b.handler);
    }

    /** N3: once the service is destroyed, its port takes no more connections. */
    @Test
    public void destroyedServiceStopsListening() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        Intent intent = new Intent().putExtra("port", port);
        Robolectric.buildService(RemoteHttpService.class, intent).create().startCommand(0, 1).destroy();

        for (int i = 0;; i++) { // the listener lets go of the port as its accept ends
            try {
                // Binding the same port on loopback throws BindException while the old listener
                // still holds it. The loop retries 100 times, 20 ms apart (about two seconds),
                // before failing the test.
                new ServerSocket(port, 0, InetAddress.getByName(null)).close();
                break;
            } catch (BindException stillListening) {
                if (i == 100) {
                    throw stillListening;
                }
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void serviceManagerCallsRunTheActionAndOffUiThreadCallsAreReported() throws Exception {
        final HashMap<String, Object> seen = new HashMap<String, Object>();
        // The handler records every attribute plus the service name and returns true, the value
        // the first handleAction reports.
        ServiceManagerBridge.registerHandler("open", new ServiceManagerBridge.ActionHandler() {
            public boolean handle(String service, HashMap<String, Object> attributes) {
                seen.putAll(attributes);
                seen.put("service", service);
                return true;
            }
        });
        final ServiceManagerClient client = ServiceManagerClient.getInstance();
        // An action is prepared before its attributes are set and it is handled. Handling uses it
        // up, so the second handleAction below returns false.
        assertTrue(client.prepareAction("open"));
        assertTrue(client.setActionAttribute("open", "url", "http://example.com/ü"));
        assertTrue(client.setActionAttribute("open", "flags", 3));
        assertTrue(client.handleAction("open", "browser"));
        assertEquals("http://example.com/ü", seen.get("url"));
        assertEquals(3, seen.get("flags"));
        assertEquals("browser", seen.get("service"));
        assertFalse(client.handleAction("open", "browser")); // not prepared again
        // A key that was never set reads as -1.
        assertEquals(-1, client.getServiceIntValue("browser", "missing"));

        final AtomicReference<Throwable> reported = new AtomicReference<Throwable>();
        final AtomicInteger value = new AtomicInteger();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // The value is set from the test thread, before any worker reads it.
        ServiceManagerBridge.setServiceIntValue("browser", "tabs", 4);
        try {
            // The worker calls from off the UI thread. The call still returns 4, and the default
            // handler receives a Throwable instead of the worker dying.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread t, Throwable e) {
                    reported.set(e);
                }
            });
            Thread worker = new Thread() {
                public void run() {
                    value.set(client.getServiceIntValue("browser", "tabs"));
                }
            };
            worker.start();
            worker.join();
            assertNotNull(reported.get());
            assertEquals(4, value.get());

            Thread.setDefaultUncaughtExceptionHandler(null); // no handler: still no crash
            worker = new Thread() {
                public void run() {
                    // Adding 1 gives 5, which shows the call returned normally even with no
                    // handler to report to.
                    value.set(client.getServiceIntValue("browser", "tabs") + 1);
                }
            };
            worker.start();
            worker.join();
            assertEquals(5, value.get());
        } finally {
            // Restores the process-wide handler so that later tests keep their own.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
