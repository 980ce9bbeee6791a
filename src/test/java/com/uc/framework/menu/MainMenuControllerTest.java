/*
 * Runs the main activity under Robolectric and checks the main menu controller end to end. It
 * covers the MENU key opening panel 100, tip messages on menu rows, the settings and quit rows,
 * one-time startup flags, the landscape layout and BACK handling. Key presses and messages sent
 * with sendMessage run through the main looper, so each step idles it before asserting;
 * sendMessageSync delivers at once. pressMenu returns the panel looked up in
 * UiWindow.mPanelManager after the key events have run.
 */
package com.uc.framework.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.ContentDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuControllerTest {

    private static InnerUCMobile start() {
        return Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    private static MenuPanel pressMenu(InnerUCMobile activity) {
        // Both DOWN and UP are sent, as a real press would send them. The looper is then idled so
        // posted work finishes before the panel is fetched.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        return (MenuPanel) UiWindow.mPanelManager.getPanel(100);
    }

    /** W20 + M19: MENU opens panel 100 (built once, 1768 pauses the page); hiding it sends 1769. */
    @Test
    public void menuKeyOpensTheMenuPanelBuiltOnce() {
        InnerUCMobile activity = start();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        MenuPanel panel = pressMenu(activity);
        assertTrue(panel.visible);
        // The current web window's page is paused while the menu shows and resumed once it hides.
        assertTrue(window.paused);

        panel.hide(false);
        assertFalse(window.paused);

        // Sending 1767 again reopens the same panel object rather than building a new one.
        MessageDispatcher.sendMessageSync(1767);
        assertSame(panel, UiWindow.mPanelManager.getPanel(100));
        assertTrue(panel.visible);
    }

    /** M20: 1770 puts the tip on the row named by arg1, before the menu first opens; 1771 takes it off. */
    @Test
    public void tipMessagesShowAndHideTheRowTip() {
        start();

        // arg1 names the row by its view id, 10011. The message is sent before the menu has ever
        // been opened, so the row must already exist when the tip arrives.
        MessageDispatcher.sendMessage(1770, 10011, 0, null);
        ShadowLooper.idleMainLooper();
        MenuPanel panel = (MenuPanel) UiWindow.mPanelManager.getPanel(100);
        // Inside the row, view 1001 is the label. The tip is its right compound drawable, index 2
        // in left, top, right, bottom order.
        TextView label = (TextView) panel.container.listView.findViewById(10011).findViewById(1001);
        assertNotNull(label.getCompoundDrawables()[2]);

        MessageDispatcher.sendMessage(1771, 10011, 0, null);
        ShadowLooper.idleMainLooper();
        assertNull(label.getCompoundDrawables()[2]);
    }

    /** M21: the settings row sends 1050, which opens the settings window; the menu closes. */
    @Test
    public void settingsRowOpensSettings() {
        InnerUCMobile activity = start();
        MenuPanel panel = pressMenu(activity);

        // Clicking row 10011 opens the settings window and closes the menu.
        panel.container.listView.findViewById(10011).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(panel.visible);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof SettingsMainWindow);
    }

    /** M22: the first quit asks (dialog 896) and sets the flag; OK sends 1259; the next quit asks no more. */
    @Test
    public void quitAsksOnlyTheFirstTime() {
        InnerUCMobile activity = start();
        final List<Integer> quits = new ArrayList<Integer>();
        // An anonymous window registered for 1259 collects the quit messages.
        new UiWindow() {
            @Override
            public void handleMessage(Message msg) {
                quits.add(msg.what);
            }
        }.registerMessage(1259);

        pressMenu(activity).container.quickBar.findViewById(10010).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContentDialog && dialog.isShowing());
        // The flag is already set while the dialog shows, before OK is pressed; the second quit
        // below finds it set and shows no dialog.
        assertTrue(SettingFlags.getFlag("CA67EDEE50E8254CF07FF07D7F73D39C"));
        assertEquals(0, quits.size());

        dialog.findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, quits.size());

        pressMenu(activity).container.quickBar.findViewById(10010).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is still the first one, so no new dialog was made, yet 1259 went out a
        // second time.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, quits.size());
    }

    /** M23: the first start sets the share-tip flag once; a later STARTUP_FINISHED does it no more. */
    @Test
    public void startupFinishedRunsOncePerInstall() {
        start();
        // Both flags are set by the first start. One is then cleared to see whether a repeated
        // STARTUP_FINISHED sets it again.
        assertTrue(SettingFlags.getFlag("538F2CA626C5856A5CBDC57D74911A8D"));
        assertTrue(SettingFlags.getFlag("c228dfc88f4fddf1628a663b737736f2"));

        SettingFlags.setFlag("538F2CA626C5856A5CBDC57D74911A8D", false);
        // The event is dispatched again by hand; the flag staying false shows the work does not
        // run twice.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.STARTUP_FINISHED, null));
        assertFalse(SettingFlags.getFlag("538F2CA626C5856A5CBDC57D74911A8D"));
    }

    /** M11: landscape lays the open menu's list and quick bar side by side; MENU again, taken by the shown panel, closes it. */
    @Test
    public void landscapeLaysTheMenuSideBySideAndMenuKeyClosesIt() {
        InnerUCMobile activity = start();
        MenuPanel panel = pressMenu(activity);
        assertTrue(panel.visible);
        assertEquals(LinearLayout.VERTICAL, panel.container.getOrientation());

        // Adding the land qualifier and passing the new configuration turns the open menu's
        // container horizontal without reopening it.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(LinearLayout.HORIZONTAL, panel.container.getOrientation());

        // dispatchKeyEvent is used instead of onKeyDown and onKeyUp, so the key passes through the
        // view tree where the shown panel can take it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        assertFalse(panel.visible);
    }

    /** W12 + W20: BACK with the menu open is taken by the shown panel: the menu closes, no exit dialog. */
    @Test
    public void backClosesTheOpenMenu() {
        InnerUCMobile activity = start();
        MenuPanel panel = pressMenu(activity);

        pressBack(activity);

        assertFalse(panel.visible);
        // No dialog at all was created, so BACK never reached the exit path.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** T10 + M15: LayoutStyle changed in the settings (the engine's report relays out the page under them), BACK leaves them through their exit hook (tip 769). */
    @Test
    public void backLeavesSettingsThroughTheirExitHook() {
        InnerUCMobile activity = start();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        pressMenu(activity).container.listView.findViewById(10011).performClick();
        ShadowLooper.idleMainLooper();
        ((SettingsMainWindow) UiWindow.mWindowMgr.getCurrentWindow()).findItem("LayoutStyle").view.performClick();
        // The engine reports that LayoutStyle changed to 2; idling lets the page relayout and any
        // posted work run.
        ModelAgent.notify(8, 1, new Vector<String>(Arrays.asList("LayoutStyle", "2")));
        ShadowLooper.idleMainLooper();

        pressBack(activity);

        assertSame(window, UiWindow.mWindowMgr.getCurrentWindow());
        // BACK leaves settings and returns to the same web window, and the exit hook shows string
        // 769 as a toast.
        assertEquals(StringResources.getString(769), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sent through dispatchKeyEvent so the shown panel or window sees BACK first; the looper is
     * idled for posted work.
     */
    private static void pressBack(InnerUCMobile activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
