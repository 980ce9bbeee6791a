/*
 * Drives the account flow inside a Robolectric activity by sending framework messages and clicking
 * real views, without calling controller methods directly. setUp wires the window framework and
 * binds window 33 to messages 1473, 1474 and 1493 and window 54 to 1471. It also registers a
 * window that records the url of every 1146 message in loaded. It then writes the login server's
 * account file with one user and password pair and signs out, so every test starts signed out.
 * openAccount, logIn and signIn chain these steps so each test begins from the login window or the
 * account center.
 */
package com.uc.browser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.browser.ConfigDb;
import com.uc.browser.account.data.AccountManager;
import com.uc.browser.account.data.AccountStore;
import com.uc.browser.account.data.LoginService;
import com.uc.browser.cloudsync.CloudSyncWindow;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.ContentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountWindowControllerTest {
    private Activity activity;
    private final List<String> loaded = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The context is a static field, and each test builds a fresh activity, so it is
        // reassigned before the framework is initialised from it.
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        UiWindow.mWindowMgr.addToolBar(new ToolBarView(activity));
        WindowRegistry registry = new WindowRegistry();
        // Routes 1473, 1474 and 1493 to the controller registered as 33, and 1471 to 54, which the
        // cloud row test depends on.
        registry.binder.bind(MessageBinding.of(33, new int[]{1473, 1474, 1493}));
        registry.binder.bind(MessageBinding.of(54, new int[]{1471}));
        // the page loads (1146) the web window controller would make land here
        new UiWindow() {
            @Override
            public void handleMessage(Message msg) {
                // Each 1146 carries a LoadParams, and only its url is kept, in arrival order, so
                // the page button test can compare the exact sequence.
                loaded.add(((LoadParams) msg.obj).url);
            }
        }.registerMessage(1146);
        // Creates controller 33 before the first 1474 is sent, and the state test later fetches
        // the same one with WindowRegistry.obtain(33).
        registry.obtainWindow(33);
        // the sign-in server's account file, and no one signed in
        FileWriter writer = new FileWriter(LoginService.getAccountFile());
        // One line in user=password form; tests log in with this pair or with a wrong password.
        writer.write("alice=secret\n");
        writer.close();
        // The session is read through static AccountStore calls, so without this a login from an
        // earlier test would carry over.
        LoginService.logout();
    }

    /** Menu 10046's message: 1474, and the messages it sends in turn. */
    private View openAccount() {
        MessageDispatcher.sendMessage(1474, 0L);
        // The first flush delivers 1474, and the second delivers the messages its handler posts in
        // turn, so the window is on screen before getCurrentWindow reads it.
        MessageDispatcher.flush();
        MessageDispatcher.flush();
        return UiWindow.mWindowMgr.getCurrentWindow();
    }

    private void logIn(LoginWindow login, String user, String password) {
        login.loginForm.userInput.setText(user);
        login.loginForm.passwordInput.setText(password);
        login.loginForm.loginButton.performClick();
        // The click only posts messages; this flush delivers them so the login result is in place
        // when the caller checks.
        MessageDispatcher.flush();
    }

    @Test
    public void signedOutTheAccountCenterOpensTheLoginWindow() {
        assertTrue(openAccount() instanceof LoginWindow);
    }

    @Test
    public void loginThroughTheServerShowsToast60AndThenTheAccountCenter() {
        LoginWindow login = (LoginWindow) openAccount();

        logIn(login, "alice", "secret");

        assertEquals("alice", AccountStore.getCurrentAccount().userName);
        assertEquals(StringResources.getString(60), ShadowToast.getTextOfLatestToast());
        // the pending message (1474) opened the center over the page
        View center = UiWindow.mWindowMgr.getCurrentWindow();
        assertTrue(center instanceof AccountCenterWindow);
        // Once signed in, a second 1474 returns the center already shown rather than building a
        // new one.
        assertSame(center, openAccount());
    }

    @Test
    public void aWrongPairShowsTheErrorInTheLoginWindow() {
        LoginWindow login = (LoginWindow) openAccount();

        logIn(login, "alice", "wrong");

        assertNull(AccountStore.getCurrentAccount());
        // A failed login keeps the same login window on top instead of replacing it.
        assertSame(login, UiWindow.mWindowMgr.getCurrentWindow());
        assertEquals(View.VISIBLE, login.loginForm.messageView.getVisibility());
        assertEquals(activity.getString(R.string.ucaccount_error_wrong_pair),
                login.loginForm.messageView.getText().toString());
    }

    private AccountCenterWindow signIn() {
        logIn((LoginWindow) openAccount(), "alice", "secret");
        // Only valid after a successful login, when the pending 1474 has put the center on top.
        return (AccountCenterWindow) UiWindow.mWindowMgr.getCurrentWindow();
    }

    /** C9: exit asks with dialog 95 (cancel highlighted); OK logs out, toasts 61 and reopens login. */
    @Test
    public void exitConfirmedLogsOutAndReopensLogin() {
        AccountCenterWindow center = signIn();

        center.findViewById(R.id.ucaccount_center_exit).performClick();
        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        assertEquals(ContentDialog.CANCEL_BUTTON_ID, dialog.highlightButtonId);
        dialog.findViewById(ContentDialog.CANCEL_BUTTON_ID).performClick();
        // Cancel must leave the session untouched; the same exit button is then clicked again for
        // the OK path.
        assertEquals("alice", AccountStore.getCurrentAccount().userName);

        center.findViewById(R.id.ucaccount_center_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        // OK posts the logout follow-up, and the flush delivers it before the login window is
        // expected.
        MessageDispatcher.flush();

        assertNull(AccountStore.getCurrentAccount());
        assertEquals(StringResources.getString(61), ShadowToast.getTextOfLatestToast());
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof LoginWindow);
    }

    /** C11: a provider icon loads its login page; register and forget load the configured pages. */
    @Test
    public void thirdPartyAndPageButtonsLoadTheConfiguredPages() throws Exception {
        // ConfigDb reads this properties file from the activity's files directory; onNotify below
        // makes it read the file again.
        FileWriter config = new FileWriter(new File(activity.getFilesDir(), "configdb.properties"));
        config.write("op_cooperate_acnt=[{\"id\":1002,\"loginUrl\":\"http://sso.test/weibo\"}]\n"
                + "op_reg_server_url=http://accounts.test/register\n"
                + "op_forget_psw_url=http://accounts.test/forget\n");
        config.close();
        ConfigDb.getInstance().onNotify(0, 0, null);
        // Clearing this flag makes AccountManager read the provider list again instead of keeping
        // one loaded earlier.
        AccountManager.getInstance().cooperateConfigLoaded = false;
        LoginWindow login = (LoginWindow) openAccount();

        ((View) login.loginForm.thirdPartyBar.iconViews.get(0)).performClick();
        login.loginForm.registerButton.performClick();
        login.loginForm.forgetButton.performClick();
        // A single flush delivers all three 1146 messages, in click order, to the recording
        // window.
        MessageDispatcher.flush();

        assertEquals(Arrays.asList("http://sso.test/weibo", "http://accounts.test/register",
                "http://accounts.test/forget"), loaded);
        ConfigDb.getInstance().onNotify(0, 0, null);
    }

    /** C12: state 13 drops the shown center; the new center's cloud row sends its action 1471. */
    @Test
    public void stateResetDropsTheCenterAndTheCloudRowSendsItsAction() {
        AccountCenterWindow signInCenter = signIn();

        ((AccountController) WindowRegistry.obtain(33)).onWindowStateChange((byte) 13);
        AccountCenterWindow center = (AccountCenterWindow) openAccount();
        assertNotSame(center, signInCenter);

        for (int i = 0; i < center.settingList.getChildCount(); i++) {
            View row = center.settingList.getChildAt(i);
            // Each row holds its SettingItem as its tag; the row whose actionId is 1471 sends that
            // message, which setUp bound to window 54.
            if (((SettingItem) row.getTag()).actionId == 1471) {
                row.performClick();
            }
        }
        MessageDispatcher.flush();
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof CloudSyncWindow);
    }
}
