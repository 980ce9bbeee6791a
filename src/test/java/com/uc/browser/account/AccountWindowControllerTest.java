package com.uc.browser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.browser.account.data.AccountStore;
import com.uc.browser.account.data.LoginService;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class AccountWindowControllerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        UiWindow.mWindowMgr.addToolBar(new ToolBarView(activity));
        WindowRegistry registry = new WindowRegistry();
        registry.binder.bind(MessageBinding.of(33, new int[]{1473, 1474, 1493}));
        registry.obtainWindow(33);
        // the sign-in server's account file, and no one signed in
        FileWriter writer = new FileWriter(LoginService.getAccountFile());
        writer.write("alice=secret\n");
        writer.close();
        LoginService.logout();
    }

    /** Menu 10046's message: 1474, and the messages it sends in turn. */
    private View openAccount() {
        MessageDispatcher.sendMessage(1474, 0L);
        MessageDispatcher.flush();
        MessageDispatcher.flush();
        return UiWindow.mWindowMgr.getCurrentWindow();
    }

    private void logIn(LoginWindow login, String user, String password) {
        login.loginForm.userInput.setText(user);
        login.loginForm.passwordInput.setText(password);
        login.loginForm.loginButton.performClick();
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
        assertSame(center, openAccount());
    }

    @Test
    public void aWrongPairShowsTheErrorInTheLoginWindow() {
        LoginWindow login = (LoginWindow) openAccount();

        logIn(login, "alice", "wrong");

        assertNull(AccountStore.getCurrentAccount());
        assertSame(login, UiWindow.mWindowMgr.getCurrentWindow());
        assertEquals(View.VISIBLE, login.loginForm.messageView.getVisibility());
        assertEquals(activity.getString(R.string.ucaccount_error_wrong_pair),
                login.loginForm.messageView.getText().toString());
    }
}
