/*
 * Checks how a download is routed to add-ons that answer the download action. With none it is
 * dropped, with one it is sent directly, and with several the user picks one from a chooser
 * dialog. A second test starts the real browser and feeds a download through the web view's
 * registered download listener. setUp gives the static app context and the framework service an
 * activity before each test. tearDown removes both test add-ons from the shared registry so no
 * test sees another's entries.
 */
package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.b.AppContext;
import com.uc.addon.sdk.remote.protocol.DownloadEventArg;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.FrameworkManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.FrameworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadEventDispatcherTest {
    /**
     * The action both test add-ons' filters match, and the one the download dispatcher is expected
     * to query by.
     */
    private static final String ACTION = "addon.action.DOWNLOAD_EVENT";
    private final TestAddon first = new TestAddon("first", ACTION);
    private final TestAddon second = new TestAddon("second", ACTION);

    @Before
    public void setUp() {
        // The dispatcher's chooser dialog and resources need a context, so a plain activity is
        // installed as the static app context and handed to the framework service.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
    }

    @After
    public void tearDown() {
        // removeAddon returns false for an entry that was never added, so this teardown works
        // whether a test added both add-ons, one or neither.
        FrameworkManager.getInstance().registry.removeAddon(first);
        FrameworkManager.getInstance().registry.removeAddon(second);
    }

    /** A9: no add-on -> dropped; one -> sent at once; several -> the user picks one in the chooser. */
    @Test
    public void offersADownloadToNoneOneOrSeveralAddons() {
        DownloadEventDispatcher dispatcher = new DownloadEventDispatcher();
        dispatcher.dispatchDownloadEvent("http://a/b.mp4", "b.mp4", "http://a/");
        // No matching add-on: no dialog is shown and the event goes nowhere.
        assertEquals(null, ShadowDialog.getLatestDialog());

        FrameworkManager.getInstance().registry.addAddon(first);
        dispatcher.dispatchDownloadEvent("http://a/b.mp4", "b.mp4", "http://a/");
        // With exactly one match, the event goes straight to it and no chooser opens.
        assertEquals("[event_download]", first.events.toString());
        // The argument carries the URL and referer given to dispatchDownloadEvent unchanged.
        DownloadEventArg arg = (DownloadEventArg) first.args.get(0);
        assertEquals("http://a/b.mp4", arg.url);
        assertEquals("http://a/", arg.referer);

        FrameworkManager.getInstance().registry.addAddon(second);
        // Two matches and a null referer: instead of sending, the dispatcher opens the chooser.
        dispatcher.dispatchDownloadEvent("http://a/c.zip", "c.zip", null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Chooser rows show each add-on's info.name, which TestAddon sets to "Add-on " plus its
        // id, so find locates second's row by that text.
        View pick = find(chooser.getWindow().getDecorView(), "Add-on second");
        assertNotNull(pick);
        pick.performClick();
        // After picking second, first still has only the event from the single-match case.
        assertEquals(1, first.events.size());
        assertEquals("[event_download]", second.events.toString());
        assertEquals("c.zip", ((DownloadEventArg) second.args.get(0)).fileName);
        // Picking an entry also dismisses the chooser.
        assertTrue(!chooser.isShowing());
    }

    /** A9: in the running app, a file a page starts downloading is offered to the download add-on. */
    @Test
    public void pageDownloadIsOfferedToTheAddon() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl("http://example.com/", null);
        // Idling lets the page load finish before the add-on is registered and the download
        // starts.
        ShadowLooper.idleMainLooper();
        FrameworkManager.getInstance().registry.addAddon(first);

        // The shadowed WebView returns the download listener the browser set on it; calling it
        // acts as a page starting a PDF download of 1000 bytes with no user agent or content
        // disposition.
        Shadows.shadowOf(window.webView).getDownloadListener().onDownloadStart("http://example.com/report.pdf", null,
                null, "application/pdf", 1000L);
        // flush delivers what the download handling queued on the message dispatcher, so the event
        // reaches the add-on before the assertions.
        MessageDispatcher.flush();

        assertEquals("[event_download]", first.events.toString());
        // No content disposition was given, and the file name that arrives is the URL's last path
        // segment.
        assertEquals("report.pdf", ((DownloadEventArg) first.args.get(0)).fileName);
    }

    /**
     * Depth-first search over the view tree that returns the first TextView whose text equals the
     * given string exactly, or null; contentEquals compares against the CharSequence directly, so
     * styled text still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
