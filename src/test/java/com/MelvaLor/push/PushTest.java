/*
 * Robolectric tests of the push flow: registration and tag upload from settings, the server's
 * switch, stale-message handling, the traffic limit and its saved state, and the intent service's
 * message path. The push manager, traffic manager and config are singletons that keep state
 * between tests, so each test writes its own config and the last one compares pushCount with its
 * starting value.
 */
package com.MelvaLor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.config.Constants;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.AppState;
import com.uc.browser.ConfigDb;
import com.uc.browser.DataStorage;
import com.uc.net.metrics.NetMetrics;
import com.uc.util.system.SystemUtil;
import com.ucweb.message.UcwebRegister;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String USER = Constants.PUSH_USER_NAME;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
    }

    /** Writes the server config copy in app storage and makes ConfigDb read it again. */
    private void config(String text) throws IOException {
        FileWriter w = new FileWriter(new File(context.getFilesDir(), "configdb.properties"));
        w.write(text);
        w.close();
        ConfigDb.getInstance().onNotify(0, 0, null);
    }

    private static long stat(Context context, String key) throws IOException {
        Properties p = new Properties();
        // Pending counters live in a properties file; a missing file or key reads as 0, as hpme
        // does before any stale message.
        File f = new File(context.getFilesDir(), "stats/pending.properties");
        if (f.exists()) {
            FileInputStream in = new FileInputStream(f);
            p.load(in);
            in.close();
        }
        return Long.parseLong(p.getProperty(key, "0"));
    }

    @Test
    public void startRegistersAndSendsTagsOnceUntilTheyChange() throws IOException {
        config("push_app_key=k1\npush_app_secret=s1\n");
        // Marked ready before start, along with the user id and channel settings the assertions
        // expect to see in the registration.
        AppState.isReady = true;
        SettingModel.setValueByKey("UBIDn", "u42");
        SettingModel.setValueByKey("UBISiCh", "store#7");
        UcwebPushManager.start(context);
        // Registration runs on the push handler's looper, which must be idled before checking.
        shadowOf(UcwebPushManager.getInstance().handler.getLooper()).idle();
        assertTrue(UcwebRegister.isRegistered(USER));
        assertEquals("u42", UcwebRegister.getUserId(USER));
        // The channel value store#7 is expected to yield a tag containing ch=store.
        assertTrue(UcwebRegister.getTags(USER).contains("ch=store"));

        // unchanged tags are not sent again
        UcwebRegister.updateTag(USER, new java.util.HashSet<String>());
        new PushTagTask(UcwebPushManager.getInstance()).run();
        assertTrue(UcwebRegister.getTags(USER).isEmpty());
        SettingModel.setValueByKey("UBISiLang", "de");
        new PushTagTask(UcwebPushManager.getInstance()).run();
        // Changing the language setting makes the next run send tags again, now holding la=de.
        assertTrue(UcwebRegister.getTags(USER).contains("la=de"));

        // push switched off by the server
        config("push_switch_key=0\npush_app_key=k1\npush_app_secret=s1\n");
        // The config now has push_switch_key=0, and a register run with it is expected to
        // unregister.
        new PushRegisterTask(UcwebPushManager.getInstance()).run();
        assertFalse(UcwebRegister.isRegistered(USER));
    }

    @Test
    public void messageOlderThanAnHourIsOnlyCounted() throws IOException {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = SystemUtil.currentTimeSeconds();
        // 3601 seconds is one second past an hour, so this message only bumps hpme and posts no
        // notification.
        new PushStatsTask(UcwebPushManager.getInstance(), "{\"id\":\"old\",\"time\":" + (now - 3601)
                + ",\"extras\":{\"title\":\"Old\"}}").run();
        assertEquals(1, stat(context, "hpme"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        new PushStatsTask(UcwebPushManager.getInstance(), "{\"id\":\"new\",\"time\":" + now
                + ",\"extras\":{\"title\":\"News\",\"content\":\"Read me\",\"url\":\"http://example.com/\"}}").run();
        // A fresh message is shown instead and leaves hpme at 1; its title is read from the
        // notification's android.title extra.
        assertEquals(1, stat(context, "hpme"));
        assertEquals("News", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
    }

    @Test
    public void overTheTrafficLimitPushIsCancelledAndTheStateSurvivesARestart() throws Exception {
        config("push_flow_limit=1\npush_app_key=k1\npush_app_secret=s1\n");
        // The register task picks up push_flow_limit, checked next as flowLimit 1.
        new PushRegisterTask(UcwebPushManager.getInstance()).run();
        assertTrue(UcwebRegister.isRegistered(USER));
        PushTrafficManager traffic = PushTrafficManager.getInstance();
        assertEquals(1, traffic.flowLimit);

        PushTrafficManager.onHeartbeat(); // the first one only notes the time
        Field last = PushTrafficManager.class.getDeclaredField("lastHeartbeatTime");
        last.setAccessible(true);
        // The field is private, so reflection backdates the last heartbeat by 600001 ms and the
        // next heartbeat sees just over 600000 ms elapsed.
        last.setLong(traffic, System.currentTimeMillis() - 600001);
        // 1500 recorded on the push channel exceeds the limit of 1, so this heartbeat is expected
        // to cancel registration and count Cancel_message once.
        NetMetrics.record(UcwebRegister.CHANNEL, 1500, 0);
        PushTrafficManager.onHeartbeat();
        assertFalse(UcwebRegister.isRegistered(USER));
        assertEquals(1, StatsModelOffline.getCount("Cancel_message"));
        ShadowLooper.idleMainLooper(); // the save runs on the main looper

        // Parsing the stored pushdata into a new record checks that total, limit and date were
        // saved, not only held in memory.
        PushTrafficRecord restarted = new PushTrafficRecord();
        assertTrue(restarted.parseFrom(DataStorage.getInstance().read("pushtraffic", "pushdata", false)));
        assertEquals(traffic.totalTraffic, restarted.totalTraffic);
        assertTrue(restarted.totalTraffic >= 1500);
        assertEquals(1, restarted.flowLimit);
        assertEquals(traffic.date.toString(), restarted.date.toString());
    }

    @Test
    public void theServiceHandsAMessageOnReportsItAndStopsWhenItsParamsAreDone() throws Exception {
        UcwebIntentService service = Robolectric.setupService(UcwebIntentService.class);
        // pushCount carries over inside the singleton, so the check compares with this starting
        // value.
        int before = PushTrafficManager.getInstance().pushCount;
        service.onMessage("{\"id\":\"m7\",\"time\":" + SystemUtil.currentTimeSeconds()
                + ",\"extras\":{\"title\":\"Hi\"}}");
        // The message is handled on the push handler's looper; idling it lets the notification and
        // report happen.
        shadowOf(UcwebPushManager.getInstance().handler.getLooper()).idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The report is kept per message id, here as reported_m7 in the push_sdk preferences.
        assertTrue(context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE).contains("reported_m7"));
        // The service stops itself later, so this waits up to 100 times 10 ms, one second.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(before + 1, PushTrafficManager.getInstance().pushCount);
    }
}
