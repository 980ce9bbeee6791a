/*
 * Robolectric tests of the multi-window list, which the panel manager holds as panel 2. setUp
 * starts the app's activity, sends message 1035 twice, idles the main looper, reads the current
 * web window's controller by reflection, and registers the recorder for the observed ids. Each
 * test opens the list through the controller or the title-bar button, drives rows or keys, and
 * idles the main looper so posted work runs. It then checks the window manager and the panel, and
 * reads the last recorded message of an id through last().
 */
package com.uc.widget.multiwindowlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRecorder;
import com.uc.framework.UiWindow;
import com.uc.widget.titlebar.TitleBarView;
import com.uc.widget.toolbar.WindowCountItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The window list (panel 2) on a small screen, opened from the running app with three windows. */
@RunWith(RobolectricTestRunner.class)
public class WindowListPanelTest {

    /**
     * Only these ids are registered with the recorder, so last() can return a message only for one
     * of these three values; any other id gives null.
     */
    private static final int[] OBSERVED = {1484, 1597, 1598};

    private final MessageRecorder recorder = new MessageRecorder();
    /**
     * Holds the recorder's own list reference, so it fills as messages are recorded and last()
     * sees them without copying.
     */
    private final List<Message> sent = recorder.sent;

    private WebWindowController controller;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        // Idled after both sends so whatever they post has run before the current web window is
        // looked up below.
        ShadowLooper.idleMainLooper();
        // getDeclaredField with setAccessible(true) reads the field whatever its access modifier,
        // giving the controller instance that onMultiWindowClick is called on.
        Field field = WebWindow.class.getDeclaredField("controller");
        field.setAccessible(true);
        controller = (WebWindowController) field.get(WebWindowController.getCurrentWebWindow());
        for (int id : OBSERVED) {
            recorder.registerMessage(id);
        }
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so release() is reached after every test.
        recorder.release();
    }

    private Message last(int what) {
        // Flushes first so queued messages reach the recorder. The loop keeps overwriting found,
        // so the latest match wins: two 1597 messages give the second one, and none gives null.
        MessageDispatcher.flush();
        Message found = null;
        for (Message m : sent) {
            if (m.what == what) {
                found = m;
            }
        }
        return found;
    }

    private MultiWindowListPanel openList() {
        controller.onMultiWindowClick();
        // Idled so the work posted by the click runs before panel 2 is fetched; getPanel's result
        // is cast, so a different panel type there fails with ClassCastException.
        ShadowLooper.idleMainLooper();
        return (MultiWindowListPanel) UiWindow.mPanelManager.getPanel(2);
    }

    /** W55 (small screen): the landscape title bar's windows button builds list panel 2 and shows every window. */
    @Test
    @Config(qualifiers = "land")
    public void windowsButtonShowsTheWindowList() {
        TitleBarView titleBar = WebWindowController.getCurrentWebWindow().titleBar;

        titleBar.toolbar.findItem(WindowCountItem.ID).performClick();
        ShadowLooper.idleMainLooper();

        MultiWindowListPanel panel = (MultiWindowListPanel) UiWindow.mPanelManager.getPanel(2);
        assertTrue(panel.isShowing());
        assertTrue(panel.initialized);
        // One row per window: the three windows the activity has after setUp.
        assertEquals(3, panel.listView.getAdapter().getCount());
        assertTrue(last(1484) != null);
    }

    /** M13 + W9: a tapped row shows its window (1597) and the list goes. */
    @Test
    public void tappedRowSwitchesToItsWindow() {
        MultiWindowListPanel panel = openList();

        // Taps position 0 with a null view and id 0, which is enough for the list's item-click
        // listener to receive the position.
        panel.listView.performItemClick(null, 0, 0L);
        ShadowLooper.idleMainLooper();

        assertEquals(0, UiWindow.mWindowMgr.getCurrentIndex());
        assertFalse(panel.isShowing());
        Map<?, ?> event = (Map<?, ?>) last(1597).obj;
        // Before the tap the third window (index 2) was current; the event records the move from 2
        // to 0.
        assertEquals(2, event.get("currentIndex"));
        assertEquals(0, event.get("targetIndex"));
    }

    /** M13 + W56: a row's close button closes its window (1598); the list stays open and shrinks. */
    @Test
    public void closeButtonClosesItsWindow() {
        MultiWindowListPanel panel = openList();
        WebWindow second = (WebWindow) UiWindow.mWindowMgr.getWindowAt(1);

        // getView builds a fresh row for position 1; its child at index 1 is clicked as the row's
        // close button.
        ViewGroup row = (ViewGroup) panel.listView.getAdapter().getView(1, null, panel.listView);
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        // indexOf is negative once the window has left the manager.
        assertFalse(UiWindow.mWindowMgr.indexOf(second) >= 0);
        assertEquals(2, panel.listView.getAdapter().getCount());
        assertTrue(panel.isShowing());
        assertEquals(1, ((Map<?, ?>) last(1598).obj).get("deletedIndex"));
    }

    /** W56: the other windows are paused while the list is open and resumed when it hides. */
    @Test
    public void otherWindowsPauseWhileTheListIsOpen() {
        WebWindow first = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        openList();
        assertTrue(first.paused);

        UiWindow.mPanelManager.hidePanel(2, false);

        assertFalse(first.paused);
    }

    /** W55 + W12: the shown list takes the keys; BACK closes it and leaves the windows as they are. */
    @Test
    public void backClosesTheList() {
        MultiWindowListPanel panel = openList();
        Activity activity = (Activity) UiWindow.mContext;

        // A full down/up pair is sent, as a real BACK press delivers both halves.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertFalse(panel.isShowing());
        assertEquals(3, UiWindow.mWindowMgr.getWindowCount());
    }

    /** M13 rule: closing the last window closes the list instead of refreshing it. */
    @Test
    public void closingTheLastWindowClosesTheList() {
        MultiWindowListPanel panel = openList();
        // The looper isn't idled inside the loop, so it ends only if each click lowers the count
        // at once; starting from three windows it clicks twice.
        while (UiWindow.mWindowMgr.getWindowCount() > 1) {
            ViewGroup row = (ViewGroup) panel.listView.getAdapter().getView(0, null, panel.listView);
            row.getChildAt(1).performClick();
        }
        // One window left and the list is still shown, so the earlier closes only refreshed it.
        assertTrue(panel.isShowing());

        View row = panel.listView.getAdapter().getView(0, null, panel.listView);
        ((ViewGroup) row).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(panel.isShowing());
    }

    /** W8 + M5: closing the current window's row shows the new count on the window that becomes current. */
    @Test
    public void closingTheCurrentWindowShowsTheNewCount() {
        // Switches to window 1 first and reopens the list, so the row closed below belongs to the
        // current window.
        openList().listView.performItemClick(null, 1, 0L);
        ShadowLooper.idleMainLooper();
        MultiWindowListPanel panel = openList();

        ((ViewGroup) panel.listView.getAdapter().getView(1, null, panel.listView)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        // Three windows minus the closed one leaves 2 on the count item of the window that is now
        // current.
        assertEquals(2, WebWindowController.getCurrentWebWindow().getToolbar().findItem(WindowCountItem.ID).number);
    }
}
