/*
 * Robolectric tests of the flow from the title bar's inputs to page loads and history. Each test
 * starts the app's activity, opens the URL input (mode 0) or the search input (mode 2) through the
 * address bar, idles the main looper so the input window becomes the top window, types into its
 * field and fires the editor action. After another idle the web window is expected on top again
 * with a new URL. typeAndLoad also calls the web view client's onPageFinished, which the history
 * checks depend on.
 */
package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.widget.menu.panel.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TitleBarControllerTest {

    /** W17 + W4: a tap on the URL box opens the URL input with the current URL; GO loads the typed URL. */
    @Test
    public void urlBoxOpensInputAndTypedUrlLoadsInTheCurrentWindow() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // A URL is loaded first so the input can be checked to open prefilled with it.
        window.loadUrl("http://example.com/", null);

        window.addressBar.showInput(0, false);
        ShadowLooper.idleMainLooper();

        UrlInputWindow input = (UrlInputWindow) UiWindow.mWindowMgr.getTopWindow();
        assertEquals("http://example.com/", input.input.getText().toString());
        input.input.setText("http://example.org/");
        // onEditorAction stands in for the keyboard's GO key on the field.
        input.input.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();

        // After GO the input window is gone and the same web window is on top with the typed URL.
        assertSame(window, UiWindow.mWindowMgr.getTopWindow());
        assertEquals("http://example.org/", window.getUrl());
    }

    /** W4: words typed in the URL box are searched for, encoded once ("two%20words"). */
    @Test
    public void typedWordsAreSearchedEncodedOnce() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        typeAndGo(window, "two words");

        // The URL is the failure message, so a failed run shows what was loaded. Encoded once
        // means a space becomes %20, not + and not the doubly encoded %2520.
        assertTrue(window.getUrl(), window.getUrl().endsWith("q=two%20words"));
    }

    /** W17: a tap on the search box opens the search input; GO sends the term to the search URL. */
    @Test
    public void searchBoxOpensInputAndTermLoadsASearch() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        window.addressBar.showInput(2, false);
        ShadowLooper.idleMainLooper();

        SearchInputWindow input = (SearchInputWindow) UiWindow.mWindowMgr.getTopWindow();
        input.input.setText("robolectric");
        // The search field is fired with IME_ACTION_SEARCH, not GO.
        input.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        assertSame(window, UiWindow.mWindowMgr.getTopWindow());
        // Only the scheme and the term are checked, since the search engine's URL form isn't fixed
        // here.
        assertTrue(window.getUrl(), window.getUrl().startsWith("http") && window.getUrl().contains("robolectric"));
    }

    /** W17 rule: the URL input opens with the field focused (the user types at once); BACK leaves it for the web window. */
    @Test
    public void backInTheUrlInputReturnsToTheWebWindow() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.addressBar.showInput(0, false);
        ShadowLooper.idleMainLooper();
        // Focus is checked right after the input opens, before any key is sent.
        assertTrue(((UrlInputWindow) UiWindow.mWindowMgr.getTopWindow()).input.isFocused());

        // No looper idle follows the BACK pair, so the web window must be on top as soon as the
        // key events have been dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertSame(window, UiWindow.mWindowMgr.getTopWindow());
    }

    /** W17: the SEARCH key in portrait (no title-bar toolbar there) opens the search input. */
    @Test
    public void searchKeyInPortraitOpensTheSearchInput() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();

        // Sent straight to the activity with no input open first; the search input must come from
        // the key alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        ShadowLooper.idleMainLooper();

        assertTrue(UiWindow.mWindowMgr.getTopWindow() instanceof SearchInputWindow);
    }

    /** The URL box takes the text, then GO. */
    private static void typeAndGo(WebWindow window, String text) {
        window.addressBar.showInput(0, false);
        ShadowLooper.idleMainLooper();
        UrlInputWindow input = (UrlInputWindow) UiWindow.mWindowMgr.getTopWindow();
        input.input.setText(text);
        input.input.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    /** The URL box takes url, GO, and the engine reports the page loaded. */
    private static void typeAndLoad(WebWindow window, String url) {
        typeAndGo(window, url);
        // The shadow web view does not run a real engine, so the test calls the client's
        // onPageFinished itself with the loaded URL.
        Shadows.shadowOf(window.webView).getWebViewClient().onPageFinished(window.webView, url);
    }

    /** H25 + W4: a page typed into the URL box and loaded reaches the history (the home page's Recent card). */
    @Test
    public void typedPageIsRecorded() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();

        typeAndLoad(WebWindowController.getCurrentWebWindow(), "http://typed.example/");

        // The URL must be among the 8 recent URLs read back from the history.
        assertTrue(HistoryRecorder.getRecentUrls(8).contains("http://typed.example/"));
    }

    /** W37 + H25: a page typed and loaded in a window opened with incognito on is not recorded. */
    @Test
    public void incognitoPageIsNotRecorded() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        ((WebWindowController) WindowRegistry.obtain(6)).onMenuItemClick(new MenuItem(UiWindow.mContext, 10019, null, null, ""));
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        typeAndLoad(WebWindowController.getCurrentWebWindow(), "http://incognito.example/");

        assertFalse(HistoryRecorder.getRecentUrls(8).contains("http://incognito.example/"));
    }
}
