/*
 * Checks how WebWindow and WebWindowController react to messages, keys, touches and engine
 * callbacks once the app runs. start launches InnerUCMobile. startWithPage also loads PAGE into
 * the current window but does not idle the looper. Messages go through MessageDispatcher in two
 * ways: sendMessageSync runs the handler and returns its result at once, while queued sends need
 * idleMainLooper before any check. Several tests set window or global fields directly to build
 * their state, and turn settings they switched on back off at the end.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.launch.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.widget.titlebar.UrlInputWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    private static final String PAGE = "http://example.com/";

    private static InnerUCMobile start() {
        return Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    /**
     * The looper is not idled here, so callers that need posted work done idle it themselves.
     */
    private static WebWindow startWithPage() {
        start();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        return window;
    }

    /** W3: a search handed in from outside (1109, type 1) loads the search URL for its text. */
    @Test
    public void outsideSearchLoadsTheSearchUrl() {
        start();
        LoadRequest request = new LoadRequest();
        // Type 1 with the same text as data and query. The check only needs an http URL containing
        // the text.
        request.type = 1;
        request.data = "robolectric";
        request.query = "robolectric";

        MessageDispatcher.sendMessageSync(1109, 0, 0, request);

        String url = WebWindowController.getCurrentWebWindow().getUrl();
        assertTrue(url, url.startsWith("http") && url.contains("robolectric"));
    }

    /** W5: a form (1272) is posted to its URL in a new window. */
    @Test
    public void formIsPostedInANewWindow() {
        WebWindow first = startWithPage();
        HashMap<String, Object> form = new HashMap<String, Object>();
        form.put("url", "http://example.org/post");
        form.put("font_format", "UTF-8");
        // Keys and values are parallel Vectors, so index 0 pairs "q" with "a b".
        form.put("key", new Vector<Object>(java.util.Arrays.asList("q")));
        form.put("value", new Vector<Object>(java.util.Arrays.asList("a b")));

        // The send is queued, so idling is needed before the new window becomes current.
        MessageDispatcher.sendMessage(1272, 0, 0, form);
        ShadowLooper.idleMainLooper();

        WebWindow window = WebWindowController.getCurrentWebWindow();
        assertNotSame(first, window);
        assertEquals("http://example.org/post", window.getUrl());
    }

    /** W6: ucd:ver typed in the address bar shows the version dialog and loads nothing. */
    @Test
    public void typedDebugCommandShowsTheVersion() {
        WebWindow window = startWithPage();
        // Opens the address input as the top window. The looper is idled so the cast below finds
        // it.
        window.addressBar.showInput(0, false);
        ShadowLooper.idleMainLooper();
        UrlInputWindow input = (UrlInputWindow) UiWindow.mWindowMgr.getTopWindow();

        input.input.setText("ucd:ver");
        // The GO action submits the typed text the way the keyboard's enter would.
        input.input.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The URL is still PAGE, which shows the command loaded nothing.
        assertEquals(PAGE, window.getUrl());
    }

    /** W10: 1202 pauses every window, the background one too; 1206 resumes them (the menu's 1768/1769: MainMenuControllerTest). */
    @Test
    public void allWindowsPauseAndResume() {
        WebWindow first = startWithPage();
        // 1035 opens a second window, which becomes current and leaves the first in the
        // background.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        WebWindow second = WebWindowController.getCurrentWebWindow();

        MessageDispatcher.sendEmptyMessage(1202, 0L);
        ShadowLooper.idleMainLooper();
        assertTrue(first.paused && second.paused);

        MessageDispatcher.sendEmptyMessage(1206, 0L);
        ShadowLooper.idleMainLooper();
        assertFalse(first.paused || second.paused);
    }

    /** W11: the current URL (1297) and a capture of a page region (1739) are answered. */
    @Test
    public void pageQueriesAreAnswered() {
        WebWindow window = startWithPage();

        // The synchronous send returns the handler's answer, here the page URL.
        assertEquals(PAGE, MessageDispatcher.sendMessageSync(1297));
        float scale = window.webPage.getScale();
        // Four comma-separated numbers give a bitmap of width 10 and height 20 times the page
        // scale, so a scale of 2 gives 20 by 40. Three numbers give null.
        Bitmap region = (Bitmap) MessageDispatcher.sendMessageSync(1739, 0, 0, "0,0,10,20");
        assertEquals((int) (10 * scale), region.getWidth());
        assertEquals((int) (20 * scale), region.getHeight());
        assertEquals(null, MessageDispatcher.sendMessageSync(1739, 0, 0, "0,0,10"));
    }

    /** W14: with volume-key scrolling on, one press runs 12 page steps (the code scrolls down on VOLUME_UP). */
    @Test
    public void volumeKeyScrollsThePage() {
        WebWindow window = startWithPage();
        SettingModel.setBooleanValueByKey("VolumeKeyScrollMode", true);
        InnerUCMobile activity = (InnerUCMobile) window.getContext();
        ShadowLooper.idleMainLooper();
        // One scroll step is the view's measured height, read after idling so layout has run.
        int step = window.webView.getMeasuredHeight();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        assertTrue(step > 0);
        // Twelve steps of one view height, so an 800 px view scrolls to 9600.
        assertEquals(12 * step, window.webView.getScrollY());
        SettingModel.setBooleanValueByKey("VolumeKeyScrollMode", false);
    }

    /** W15: the window manager's scene 14 takes the current window out of video full screen. */
    @Test
    public void stateChangeLeavesVideoFullScreen() {
        WebWindow window = startWithPage();
        window.isVideoFullScreen = true;

        // Scene 14 clears the full-screen flag set just before.
        UiWindow.mWindowMgr.updateState(14);

        assertFalse(window.isVideoFullScreen);
    }

    /** W16: scrolling the page moves the title bar up with it, no further than its height. */
    @Test
    public void titleBarFollowsThePageScroll() {
        WebWindow window = startWithPage();
        int height = window.titleBar.getBarHeight();

        // The offset follows the scroll negatively and stops at minus the bar height. With a
        // height of 100, a scroll of 50 gives -50 and a scroll of 300 gives -100.
        window.webView.scrollTo(0, height / 2);
        assertEquals(-height / 2, window.titleBar.offset);

        window.webView.scrollTo(0, height * 3);
        assertEquals(-height, window.titleBar.offset);
    }

    /** W16: a touch drag down the page pulls the hidden title bar in with it; more than half in view, it counts as shown at the drag's end. */
    @Test
    public void pageDragPullsTheHiddenTitleBarIn() {
        WebWindow window = startWithPage();
        int height = window.titleBar.getBarHeight();
        // Scrolling three bar heights down and hiding the bar leaves it fully out of view before
        // the drag.
        window.webView.scrollTo(0, height * 3);
        window.setTitleBarVisible(false);

        touch(window, MotionEvent.ACTION_DOWN, 100);
        // A drag of three quarters of the height leaves the offset at -height/4, so -25 for a
        // height of 100. More than half is then in view, so ACTION_UP counts the bar as shown.
        touch(window, MotionEvent.ACTION_MOVE, 100 + height * 3 / 4);
        assertEquals(-height + height * 3 / 4, window.titleBar.offset);
        touch(window, MotionEvent.ACTION_UP, 100 + height * 3 / 4);

        assertTrue(window.isTitleBarShown());
    }

    private static void touch(WebWindow window, int action, int y) {
        // Every event uses down time 0 and x = 50, so only the action and y vary.
        window.webView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 50f, y, 0));
    }

    /** W19: the engine finds no match: toast 944 and find mode is left. */
    @Test
    public void findWithoutMatchLeavesFindMode() {
        WebWindow window = startWithPage();
        window.showFindResults();

        // The result reports zero matches with the search done.
        window.webView.findListener.onFindResultReceived(0, 0, true);

        assertFalse(window.inFindMode);
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    /** W46: the site interface goes to pages on a facebook.com host only, not to any URL that names it. */
    @Test
    public void facebookBridgeOnlyOnItsHost() {
        WebWindow window = startWithPage();
        // The host is example.com even though the query names facebook, so no interface is added.
        window.controller.onPageUrlChanged(window.webPage, "http://example.com/share?u=facebook");
        assertTrue(window.webPage.getJsInterfaces().isEmpty());

        window.controller.onPageUrlChanged(window.webPage, "https://www.facebook.com/");
        assertTrue(window.webPage.getJsInterfaces().get(0) instanceof FacebookInterface);
    }

    /** W45 + W58 + W52 + W51: with the address input over the page (no current web window), 1540, 1589, the stats
     * event, the flash banner and a foreground change without data skip the window. */
    @Test
    public void windowMessagesWithoutACurrentWindowAreSkipped() {
        WebWindow window = startWithPage();
        window.addressBar.showInput(0, false);
        ShadowLooper.idleMainLooper();
        // With the input window on top, no web window is current, which is the case the messages
        // below must tolerate.
        assertNull(WebWindowController.getCurrentWebWindow());

        MessageDispatcher.sendMessageSync(1540);
        MessageDispatcher.sendMessageSync(1589);
        HashMap<String, Object> stats = new HashMap<String, Object>();
        WindowEventType.dispatch(new WindowMessage(WindowEventType.COLLECT_STATS, stats));
        WindowEventType.dispatch(new WindowMessage(WindowEventType.FOREGROUND_CHANGED, null));
        // The flag is cleared so the banner call runs its check instead of returning early.
        GlobalFlags.flashBannerChecked = false;
        WebWindowController.showFlashPluginBanner((WebWindowController) window.controller, null, PAGE);

        // The stats map stays empty, so the collector added nothing for the missing window.
        assertTrue(stats.isEmpty());
        assertEquals(1L, SettingFlags.getLongValue("flag_install_flash_plugin_banner_tip"));
    }

    /** W16: a load progress that reaches the page's full size marks it loaded. */
    @Test
    public void fullProgressMarksThePageLoaded() {
        start();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // Clearing the flag first shows that the progress call is what sets it.
        window.isLoaded = false;

        // Progress equal to the total, 10000 of 10000, is full progress.
        WebWindowController.onProgressChanged(window, 10000L, 10000L);

        assertTrue(window.isLoaded);
    }
}
