package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.Line.R;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.service.UpgradeServer;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.settings.view.SavePathWindow;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.config.BuildConfig;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.ContentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

/** Settings jobs driven through the started app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromAppTest {
    private InnerUCMobile activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    private void send(int what) {
        MessageDispatcher.sendMessage(what);
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            MessageDispatcher.flush();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** T3: the save-path window's chooser row opens the folder picker; the pick becomes SavePath. */
    @Test
    public void t3ChosenFolderBecomesTheSavePath() {
        String before = SettingModel.getValueByKey("SavePath");
        send(1728);
        SavePathWindow window = (SavePathWindow) UiWindow.mWindowMgr.getCurrentWindow();
        View pathRow = window.findItem("SavePath").view;
        ViewGroup list = (ViewGroup) pathRow.getParent();
        list.getChildAt(list.indexOfChild(pathRow) + 1).performClick();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                "primary:Movies/Saved");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        String expected = Environment.getExternalStorageDirectory().getPath() + "/Movies/Saved";
        assertEquals(expected, SettingModel.getValueByKey("SavePath"));
        assertEquals(expected, window.findItem("SavePath").value);
        SettingModel.setValueByKey("SavePath", before);
    }

    /** T4: 1335 asks the system to make the app the default browser; 1337 shows the new value. */
    @Test
    public void t4DefaultBrowserRequestAndRefresh() {
        send(1050);
        send(1335);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertTrue(RoleManager.ACTION_REQUEST_ROLE.equals(asked.getAction())
                || Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS.equals(asked.getAction()));

        // the user made the app the default for web links
        ComponentName self = new ComponentName(activity, InnerUCMobile.class);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(self);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(self, web);
        send(1337);

        SettingsMainWindow main = (SettingsMainWindow) UiWindow.mWindowMgr.getCurrentWindow();
        assertEquals("1", main.findItem("KEY_DEFAULTBROWSER").value);
    }

    /** T5: 1339 shows the checking dialog for 2 s and asks the upgrade server (a loopback one); a version that doesn't parse can't be checked. */
    @Test
    public void t5UpgradeCheckAsksTheServer() throws Exception {
        final String[] manifest = {"version=501\nurl=http://downloads.test/app.apk\n"};
        // the server answers only once the checking dialog has been looked at
        final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                byte[] body = manifest[0].getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        UpgradeServer.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            send(1339);
            Dialog checking = ShadowDialog.getLatestDialog();
            assertTrue(checking.isShowing());
            FrameworkService.getInstance().ensureInit();
            assertTrue(dialogText(checking).contains(StringResources.getString(1200)));
            answer.countDown();
            Dialog offer = awaitDialog(checking);
            assertTrue(dialogText(offer).contains(activity.getString(R.string.upgrade_available, "501")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(checking.isShowing());

            manifest[0] = "version=" + BuildConfig.BUILD_NUMBER + "\n";
            send(1339);
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(activity.getString(R.string.upgrade_up_to_date), ShadowToast.getTextOfLatestToast());

            manifest[0] = "version=5.1 beta\n";
            send(1339);
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(activity.getString(R.string.upgrade_check_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
            UpgradeServer.baseUrl = null;
        }
    }

    /** T2 (1722): the confirm dialog shows, and its buttons close it. */
    @Test
    public void confirmDialogOf1722ClosesOnOk() {
        send(1722);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(ContentDialog.OK_BUTTON_ID).performClick();

        assertFalse(dialog.isShowing());
    }

    private static Dialog awaitDialog(Dialog before) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
