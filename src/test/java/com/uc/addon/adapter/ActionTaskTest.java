/*
 * Robolectric tests of add-on requests run through ActionTask. A navigation site is added and then
 * queried, with replies gathered by a callback. An installed extension reported missing raises a
 * prompt whose OK asks for the manager page, and an unknown one raises nothing. setUp builds a
 * real activity, the window facility and a window that records load requests; tearDown removes
 * add-on entries because the framework manager is shared between tests.
 */
package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.b.AppContext;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.InstalledAddon;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.browser.addon.mgr.AddonConstants;
import com.uc.framework.FrameworkManager;
import com.uc.framework.LoadParams;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.widget.c.ContentDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {

    private AddonHost host;

    /**
     * Every Bundle the callback receives, in arrival order; the first test reads them by index.
     */
    private final List<Bundle> replies = new ArrayList<Bundle>();

    private final IValueCallback callback = new IValueCallback() {
        public void onReceiveValue(Bundle value) {
            replies.add(value);
        }
    };

    /** The pages asked to load (message 1146). */
    private final List<LoadParams> loads = new ArrayList<LoadParams>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        // Framework services and the window facility are set up on the activity before any
        // UiWindow is created below.
        FrameworkService.init(activity);
        UiWindow.initFacility(activity);
        UiWindow loader = new UiWindow() {
            @Override
            public void handleMessage(Message msg) {
                loads.add((LoadParams) msg.obj);
            }
        };
        // Without this registration the loader receives nothing and loads stays empty.
        loader.registerMessage(1146);
        // The host gets a separate plain window; page loads are seen only through the loader
        // above.
        host = new AddonHost(new UiWindow());
    }

    /** Takes off the toolbar entries the installed add-on got. */
    @After
    public void tearDown() {
        // Entries answering the add-on bar intent are removed one by one so the next test starts
        // without the installed add-on's entries.
        for (Object e : FrameworkManager.getInstance().queryAddons(new Intent("addon.action.ADDON_BAR_EVENT"))) {
            FrameworkManager.getInstance().registry.removeAddon((AddonEntry) e);
        }
    }

    private static Bundle args(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /** A7: an add-on adds a navigation site, then asks whether it is there and gets the answer through its callback. */
    @Test
    public void carriesOutARequestAndAnswersThroughTheCallback() {
        Bundle site = args("url", "http://example.com/");
        site.putString("title", "Example");
        // The add request passes a null callback, so only the two queries produce replies.
        new ActionTask(host, "action_navigation_item_add", site, null).execute();
        new ActionTask(host, "action_navigation_item_exist", args("url", "http://example.com/"), callback).execute();
        new ActionTask(host, "action_navigation_item_exist", args("url", "http://other.example/"), callback).execute();

        // Replies are checked right after execute with no looper idling, so each must arrive
        // before its execute returns, in call order: the added address true, the other false.
        assertEquals(2, replies.size());
        assertTrue(replies.get(0).getBoolean("value"));
        assertFalse(replies.get(1).getBoolean("value"));
    }

    /** A8: a missing extension asks (1652/1653) to install it or to open the add-on manager page. */
    @Test
    public void missingExtensionOffersInstallOrManager() {
        AddonInfo info = new AddonInfo();
        info.id = "reader";
        info.name = "Reader";
        // Installing an add-on with id reader gives the request a match; its name, Reader, is
        // expected inside the prompt text.
        FrameworkManager.getInstance().addAddon(new InstalledAddon(info));

        new ActionTask(host, "action_extension_not_exist", args("value", "reader"), callback).execute();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(ContentDialog.OK_BUTTON_ID)).getText().length() > 0);
        // The whole decor view is searched, so the match does not depend on which child view holds
        // the message.
        assertTrue(hasText(dialog.getWindow().getDecorView(), "the add-on Reader,"));
        dialog.findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        // The loader's list is read only after the main looper is idled, so a load request queued
        // by the click is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads.size());
        assertEquals(AddonConstants.getManagerPage(), loads.get(0).url);
        assertTrue(loads.get(0).newWindow);
        assertTrue(replies.isEmpty());
    }

    /**
     * Depth-first search returning true at the first TextView whose text contains part; views that
     * are neither give false.
     */
    private static boolean hasText(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An add-on that is not installed gets no prompt. */
    @Test
    public void unknownExtensionShowsNothing() {
        new ActionTask(host, "action_extension_not_exist", args("value", "nobody"), callback).execute();
        // A value with no matching installed add-on must raise no dialog; since none was shown
        // earlier in this test, getLatestDialog is null.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
