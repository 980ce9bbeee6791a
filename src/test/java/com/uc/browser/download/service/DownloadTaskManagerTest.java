/*
 * Drives the download task manager under Robolectric. Each test binds the service intent either to
 * a recording Messenger, which notes every message the manager sends, or to the binder of a real
 * DownloadService. It then builds a DownloadController, whose constructor creates the manager and
 * binds it. Real-service tests fetch files from loopback HTTP servers started in the test. They
 * move the manager forward by idling the main looper until a listener event, a file length or a
 * task state shows up. Pending deletions and stored records outlive a test, so setUp and the store
 * tests reset what they rely on.
 */
package com.uc.browser.download.service;

import static org.junit.Assert.assertEquals;
import android.app.ActivityManager;
import android.content.Context;
import android.os.IBinder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.base.param.UcParamChangeType;
import com.uc.base.param.UcParamRegistry;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.WindowRegistry;
import com.ucweb.data.DataManager;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertArrayEquals;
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

import org.junit.After;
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
        // The framework and the controller read the context from these statics, so they are set
        // before any DownloadController is created.
        AppContext.context = app;
        FrameworkService.init(app);
        // Pending deletion ids are static and would otherwise carry into the start-up messages of
        // the next test.
        PendingDeletions.getInstance().taskIds = null;
    }

    /** D1: the controller of factory id 9 binds the service; on connect the session opens. */
    @Test
    public void startSendsConfigUserAgentPendingDeletionsAndListRequest() {
        List<String> received = new ArrayList<String>();
        // Each id is sent on connect as its own message with the id in arg1, which is why 7 and 9
        // appear in the expected list.
        PendingDeletions.getInstance().taskIds = new int[]{7, 9};

        DownloadTaskManager manager = controllerOn(recorder(received)).taskManager;

        // The order is config (1000), then user agent (1022), then one 1008 per pending deletion,
        // then the list request 1010, as the test name lists them.
        assertEquals("[1000:0, 1022:0, 1008:7, 1008:9, 1010:0]", received.toString());
        assertEquals(true, manager.serviceConnector.isConnected());
    }

    /**
     * D7: bad characters become single spaces, a leading dot gets the temp prefix; at most 1 MiB
     * free and a larger file blocks with toast 501, at most 2 MiB or no more than the file warns (502).
     */
    @Test
    public void fileNamesAreSanitizedAndLowSpaceBlocksOrWarns() {
        // The two quotes between a and b collapse into a single space, and < and > each become one
        // space.
        assertEquals("a b c d.txt", DownloadTaskManager.sanitizeFileName("a\"\"b<c>d.txt"));
        // The space and asterisk leave nothing in front of the dot, so the leading-dot rule
        // applies and the temp prefix is added.
        assertEquals("UCDownload_temp.apk", DownloadTaskManager.sanitizeFileName(" *.apk"));

        // The arguments are path, total blocks, free blocks and available blocks; with 4096-byte
        // blocks, 128 blocks are the 512 KiB noted.
        ShadowStatFs.registerStats("/sdcard/low", 1000, 128, 128);      // 512 KiB free
        ShadowStatFs.registerStats("/sdcard/ok", 100000, 50000, 50000); // ~195 MiB free

        // 512 KiB free for a 1 MiB file is both under the 1 MiB floor and smaller than the file,
        // so the result is 1 with the blocking toast.
        assertEquals(1, DownloadTaskManager.checkStorageLimit("/sdcard/low", 1048576, true));
        assertEquals("Not enough storage space to download this file.", ShadowToast.getTextOfLatestToast());
        // A 100 KiB file fits into the 512 KiB free space, but free space is still under 2 MiB, so
        // the result is 2 with the warning toast.
        assertEquals(2, DownloadTaskManager.checkStorageLimit("/sdcard/low", 102400, true));
        assertEquals("Storage space is low. The download may fail.", ShadowToast.getTextOfLatestToast());
        // About 195 MiB free is far above 2 MiB but less than the 300 MiB file, and with false as
        // the last argument this gives 3.
        assertEquals(3, DownloadTaskManager.checkStorageLimit("/sdcard/ok", 300L * 1048576, false));
        // Ample space for a 1 MiB file gives 0.
        assertEquals(0, DownloadTaskManager.checkStorageLimit("/sdcard/ok", 1048576, false));
    }

    /** D2: a task created on the real service is started, downloads a loopback file and finishes. */
    @Test
    public void createdTaskDownloadsFromLoopbackAndFinishes() throws Exception {
        final byte[] body = "hello download".getBytes("UTF-8");
        // servingBytes binds port 0, so the system picks a free loopback port, which is read back
        // through getAddress for the task URL.
        HttpServer server = servingBytes("/f/a.txt", body);
        try {
            // A real service created by Robolectric; the manager talks to its onBind binder, so
            // the download runs in this process.
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            DownloadTaskManager manager = controllerOn(service.onBind(new Intent())).taskManager;
            final List<Integer> events = new ArrayList<Integer>();
            // Both callbacks append to the same list, so the expected sequence mixes manager
            // events and task events in arrival order.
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
            // Gives the temp directory the same ample free space as /sdcard/ok above, so the
            // storage check sees enough room.
            ShadowStatFs.registerStats(dir, 100000, 50000, 50000);
            Bundle data = new Bundle();
            data.putString("download_taskurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/f/a.txt");
            data.putString("download_taskpath", dir.getAbsolutePath());
            // Message 1001 carries the URL and the target directory in its Bundle.
            Message create = Message.obtain(null, 1001, 5, 0);
            create.setData(data);
            manager.serviceConnector.sendMessage(create, true);

            // Polls up to 100 times with 50 ms sleeps, about 5 s, idling the main looper so
            // replies posted there reach the listener; it stops as soon as event 9 arrives.
            for (int i = 0; i < 100 && !events.contains(9); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // 3: the record loaded from the store updated by the create reply, 8: created,
            // 2: paused -> downloading, 2: downloading -> finished, 9: finished
            assertEquals("[3, 8, 2, 2, 9]", events.toString());
            // The saved file is named after the last URL path segment, a.txt, inside the given
            // directory.
            assertEquals("hello download", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    /** Binds the service intent to the given binder and creates the download controller's manager. */
    private DownloadController controllerOn(IBinder binder) {
        // The shadow maps this exact intent to the given component and binder, so the connector's
        // bindService connects the next time the main looper is idled, with no installed service
        // needed.
        Intent intent = new Intent().setClassName(app, DownloadServiceConnector.SERVICE_CLASS);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadServiceConnector.SERVICE_CLASS), binder);
        // UiWindow.mContext is set before construction, because constructing the controller
        // creates the manager, which binds at once.
        UiWindow.mContext = app;
        DownloadController controller = new DownloadController();
        // Idling delivers the connection and the messages the manager sends on connect before the
        // controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A binder whose messages are noted as "what:arg1". */
    private static IBinder recorder(final List<String> received) {
        // The handler runs on the main looper, so entries appear only when a test idles it; arg1
        // exposes values such as the deleted task ids.
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what + ":" + msg.arg1);
            }
        }).getBinder();
    }

    /**
     * Idles the main looper until done returns true or about 5 s pass (200 rounds of 25 ms). It
     * never fails on timeout and leaves that to the caller's assertions. The closing idle drains
     * messages posted after the condition turned true.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 65536 bytes, eight times the 8192-byte first chunk of slowServer, filled with (byte)(i * 7)
     * so the content varies and is compared byte by byte with the downloaded file.
     */
    private static final byte[] BODY = new byte[65536];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 7);
        }
    }

    /** The User-Agent of the last request a servingBytes server answered. */
    public static volatile String lastUserAgent;

    /** A started loopback server that answers path with body. */
    public static HttpServer servingBytes(String path, final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Written on the server's handler thread, so the field is volatile for a test
                // thread reading it.
                lastUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
                // A length equal to body.length sends a fixed Content-Length, so the client knows
                // the full size up front.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Serves BODY at /big.bin: a plain request gets 8 KiB, then the connection ends once held is
     * released; a range request gets the rest. Each request's Range header is noted in ranges.
     */
    private static HttpServer slowServer(final CountDownLatch held, final List<String> ranges) throws Exception {
        // Same ephemeral loopback binding as servingBytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool rather than the default dispatcher thread, so the plain request blocked on held
        // cannot stop the later range request from being answered.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/big.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // String.valueOf turns a missing header into the text null, which the resume test
                // expects as the first entry.
                ranges.add(String.valueOf(range));
                OutputStream out = exchange.getResponseBody();
                if (range == null) {
                    // Declares all 65536 bytes but writes only the first 8192, so the client sees
                    // a partial body that stays open until held is released.
                    exchange.sendResponseHeaders(200, BODY.length);
                    out.write(BODY, 0, 8192);
                    out.flush();
                    try {
                        // Waits at most 10 s, so the connection still ends when a test never
                        // counts down.
                        held.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // Closing after the short write ends the response before its declared length.
                    exchange.close();
                    return;
                }
                // Reads the start offset from a header of the form bytes=N-; for bytes=8192- it
                // drops the six-character prefix and the trailing dash, giving 8192.
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                // Status 206 with the remaining length: 65536 - 8192 = 57344 bytes for a resume
                // after the first chunk.
                exchange.sendResponseHeaders(206, BODY.length - from);
                out.write(BODY, from, BODY.length - from);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * JUnit makes a new instance per test, so the latch, range log and event list start fresh;
     * ranges is synchronized because server pool threads add to it.
     */
    private final CountDownLatch held = new CountDownLatch(1);
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by the listener on the main looper and read by idleUntil conditions on the test
     * thread.
     */
    private final List<Integer> events = new ArrayList<Integer>();
    private HttpServer server;
    private File dir;

    @After
    public void stopServer() {
        // Only the slow-download tests set server; stop(0) closes it without waiting for open
        // exchanges to finish.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts /big.bin of slowServer on the real service through message 1163 and waits for its first 8 KiB. */
    private DownloadTaskManager startSlowDownload() throws Exception {
        server = slowServer(held, ranges);
        dir = Files.createTempDirectory("dl").toFile();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The manager is connected to a real service, as in the loopback test.
        DownloadController controller = controllerOn(service.onBind(new Intent()));
        DownloadTaskManager manager = controller.taskManager;
        // Only manager events are recorded here; the tests wait for event 9 in this list.
        manager.listeners.add(new TaskListener() {
            @Override
            public void onEvent(int event, Object data) {
                events.add(event);
            }

            @Override
            public void onTaskEvent(int event, int arg, DownloadTask task) {
            }
        });
        ShadowStatFs.registerStats(dir, 100000, 50000, 50000);
        // The task is built from the URL alone plus its save directory; the name big.bin comes
        // from the URL, as the wait below assumes.
        DownloadTask request = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/big.bin");
        request.savePath = dir.getAbsolutePath();
        // Handed straight to the controller's handleMessage, so the start request is handled
        // without going through the dispatcher.
        controller.handleMessage(Message.obtain(null, 1163, request));
        // Returns once the whole 8192-byte first response is on disk, while the plain request is
        // still held open.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return new File(dir, "big.bin").length() >= 8192;
            }
        });
        return manager;
    }

    /** D3: a running download is paused, then resumed with a range request, and completes the file. */
    @Test
    public void pausedDownloadResumesWithARangeRequest() throws Exception {
        final DownloadTaskManager manager = startSlowDownload();
        // The id of the only active task, read from its record fields.
        final int id = ((DownloadTask) manager.getActiveTasks().get(0)).getInt("download_taskid");
        assertEquals(true, manager.hasDownloadingTask);

        // The pause takes effect asynchronously; state 1004 shows up only after the main looper is
        // idled.
        manager.setTaskPaused(id, true);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return manager.findTask(id).getInt("download_state") == 1004;
            }
        });
        // The held response is released only once the pause is seen, so the truncated first
        // response cannot end before the task is paused.
        held.countDown();
        assertEquals(false, manager.hasDownloadingTask);
        // Resuming opens a second request that starts at the 8192 bytes already saved.
        manager.setTaskPaused(id, false);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(9);
            }
        });

        // The first request had no Range header, and the resume asked for bytes from 8192 on.
        assertEquals("[null, bytes=8192-]", ranges.toString());
        assertArrayEquals(BODY, Files.readAllBytes(new File(dir, "big.bin").toPath()));
        // 1005 is the finished state the resumed task reaches.
        assertEquals(1005, manager.findTask(id).getInt("download_state"));
    }

    /**
     * D3/D4: losing the network (1048) pauses the running download as de819 and its id is saved;
     * the manager's check 5 s after start resumes it and the saved list empties.
     */
    @Test
    public void networkLossPausesAndSavesTheTaskWhichResumesLater() throws Exception {
        final DownloadTaskManager manager = startSlowDownload();
        final int id = ((DownloadTask) manager.getActiveTasks().get(0)).getInt("download_taskid");
        // Lists the download service among the running services reported by ActivityManager, so
        // the manager finds it running when it checks.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadServiceConnector.SERVICE_CLASS);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // Reports the network as lost, which pauses the running task.
        manager.notifyNetworkChanged(false);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return manager.findTask(id).getInt("download_state") == 1004;
            }
        });
        held.countDown();
        // The paused task's id is saved as decimal text under paused_task_no_network.
        assertEquals(String.valueOf(id), SettingFlags.getStringValue("paused_task_no_network"));

        // Advances the main looper clock by 5 s, which runs the delayed check scheduled at start
        // and resumes the saved task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(9);
            }
        });
        // After the resume, the saved list is stored as the empty string.
        assertEquals("", SettingFlags.getStringValue("paused_task_no_network"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(dir, "big.bin").toPath()));
    }

    /**
     * D4: stored tasks load once with their records, a running one as paused (service not
     * running); of 202 records, the two oldest finished silent ones are deleted (1008).
     */
    @Test
    public void storedTasksLoadWithRecordsAndOldSilentOnesAreDeleted() throws Exception {
        // The shared store is emptied row by row, always deleting row 0, so that only the rows
        // added below exist.
        DataManager store = DataManager.getInstance();
        store.load("data_downlaod");
        while (store.getCount("data_downlaod") > 0) {
            store.delete("data_downlaod", store.getRowAt("data_downlaod", 0));
        }
        // 202 rows: row 0 is downloading (1003) in group 0, row 1 is finished in group 0, and rows
        // 2 to 201 are finished in group 1.
        int[] ids = new int[202];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = store.appendChild("data_downlaod", -1);
            store.setInt("data_downlaod", "download_state", i == 0 ? 1003 : 1005, ids[i]);
            store.setInt("data_downlaod", "download_group", i < 2 ? 0 : 1, ids[i]);
            store.setString("data_downlaod", "download_taskname", "f" + i + ".bin", ids[i]);
            store.setString("data_downlaod", "download_taskpath", "/sdcard/dl", ids[i]);
        }
        // Only row 0 gets an external map, and its total size of 10 is what getTotalSize must
        // return.
        store.setString("data_downlaod", "download_external_map", "{\"download_totalsize\":\"10\"}", ids[0]);
        // Committed so that the manager finds these rows when the controller is built.
        store.commit("data_downlaod");
        final List<String> received = new ArrayList<String>();

        DownloadTaskManager manager = controllerOn(recorder(received)).taskManager;
        List active = manager.getActiveTasks();
        // Waits for five messages: the three start-up ones and the two deletions.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return received.size() >= 5;
            }
        });

        // Only the downloading row is active, and it comes back paused (1004) because no running
        // service is registered in this test.
        assertEquals(1, active.size());
        DownloadTask task = (DownloadTask) active.get(0);
        assertEquals(1004, task.getInt("download_state"));
        assertEquals("f0.bin", task.getString("download_taskname"));
        assertEquals("/sdcard/dl", task.getString("download_taskpath"));
        assertEquals(10L, task.getTotalSize());
        // 202 rows minus the two deleted leave 200: one active and 199 inactive.
        assertEquals(199, manager.getInactiveTasks().size());
        // Rows 2 and 3 are the oldest finished rows in group 1; row 1 is finished too but is in
        // group 0, so it stays.
        assertEquals("[1000:0, 1022:0, 1010:0, 1008:" + ids[2] + ", 1008:" + ids[3] + "]", received.toString());
    }

    /** D4: a task stored as downloading when the app stopped comes back paused in the started app. */
    @Test
    public void taskLeftDownloadingComesBackPaused() throws Exception {
        DataManager store = DataManager.getInstance();
        store.load("data_downlaod");
        // Adds a single row stored as downloading (1003) to whatever the store already holds.
        int id = store.appendChild("data_downlaod", -1);
        store.setInt("data_downlaod", "download_state", 1003, id);
        store.setString("data_downlaod", "download_taskname", "left.bin", id);
        store.setString("data_downlaod", "download_taskpath", "/sdcard/dl", id);
        store.commit("data_downlaod");
        // The intent is bound to a real service's binder before the activity starts, so the app's
        // own start-up connects to it.
        Intent intent = new Intent().setClassName(app, DownloadServiceConnector.SERVICE_CLASS);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app,
                DownloadServiceConnector.SERVICE_CLASS), Robolectric.buildService(DownloadService.class).create().get().onBind(intent));

        // Starting the whole activity creates the download controller, which the registry returns
        // for factory id 9.
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        DownloadTaskManager manager = ((DownloadController) WindowRegistry.obtain(9)).taskManager;
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1004, manager.findTask(id).getInt("download_state"));
    }

    /**
     * D5: a changed download setting resends config and user agent; the smart-limit setting counts
     * its stat; a smart-limit parameter update is stored and sent as 1049.
     */
    @Test
    public void settingsAndSmartLimitReachTheService() throws Exception {
        List<String> received = new ArrayList<String>();
        // Connects, then discards the start-up messages so only later ones are compared.
        controllerOn(recorder(received));
        received.clear();

        WindowEventType.dispatch(new WindowMessage(WindowEventType.SETTING_CHANGED, "ConcurrentTaskNum"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1000:0, 1022:0]", received.toString());

        // The value is set before the change event, so the handler sees 1 when it counts the stat.
        SettingModel.setValueByKey("DownloadSmartLimitDownload", "1");
        WindowEventType.dispatch(new WindowMessage(WindowEventType.SETTING_CHANGED, "DownloadSmartLimitDownload"));
        Properties stats = new Properties();
        // Pending stats sit in a properties file under the app's files directory; value 1 counts
        // kndlspd_02, and kndlspd_01 must stay absent.
        stats.load(new java.io.FileInputStream(new File(app.getFilesDir(), "stats/pending.properties")));
        // Managers of earlier tests stay registered and count too.
        assertEquals(true, stats.getProperty("kndlspd_02") != null && stats.getProperty("kndlspd_01") == null);

        received.clear();
        // An update of U3Dl_SmtLm to 0 is copied into the DownloadSmartLimitDownload setting and
        // forwarded as a single 1049 message.
        UcParamRegistry.getInstance().notifyChange(UcParamChangeType.UPDATE, "U3Dl_SmtLm", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", SettingModel.getValueByKey("DownloadSmartLimitDownload"));
        assertEquals("[1049:0]", received.toString());
    }

    /** D6: quitting the app (1259) hands the downloads over: 1007 with pause-on-exit, then unbound. */
    @Test
    public void quitHandsOverToTheServiceAndUnbinds() throws Exception {
        List<String> received = new ArrayList<String>();
        // The service intent is bound to a recorder, so the hand-over is seen as messages instead
        // of being carried out.
        Intent intent = new Intent().setClassName(app, DownloadServiceConnector.SERVICE_CLASS);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadServiceConnector.SERVICE_CLASS), recorder(received));
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        DownloadTaskManager manager = ((DownloadController) WindowRegistry.obtain(9)).taskManager;
        shadowOf(Looper.getMainLooper()).idle();
        // Set after start-up, so only the hand-over on quit carries this flag.
        manager.pauseOnExit = true;
        received.clear();

        // 1259 goes through the app dispatcher, and flush handles it at once, so the connector is
        // already unbound before the looper runs.
        MessageDispatcher.sendMessage(Message.obtain(null, 1259), 0L);
        MessageDispatcher.flush();
        assertEquals(ServiceState.UNBOUND, manager.serviceConnector.state);
        assertEquals(false, manager.serviceConnector.isConnected());
        // Idling delivers to the recorder the messages the manager sent before it unbound.
        shadowOf(Looper.getMainLooper()).idle();
        // arg1 1 reflects the pauseOnExit flag set above.
        assertEquals(true, received.contains("1007:1"));
    }
}
