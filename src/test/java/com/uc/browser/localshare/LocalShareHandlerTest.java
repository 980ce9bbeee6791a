package com.uc.browser.localshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.MelvaLor.b.AppContext;
import com.uc.browser.share.ShareTypes;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalShareHandlerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        UiWindow.mContext = activity;
        FrameworkService.init(activity);
        LocalShareHandler handler = new LocalShareHandler();
        handler.registerMessage(1131);
        handler.registerMessage(1436);
    }

    private void addSendTarget(String pkg, String cls) {
        ComponentName name = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    private void share() {
        ShareTypes share = new ShareTypes();
        share.content = "Look at this";
        share.url = "http://example.com/page";
        share.title = "Page";
        share.mimeType = "text/plain";
        share.sourceType = 3;
        Message msg = Message.obtain();
        msg.what = 1131;
        msg.obj = share.build();
        MessageDispatcher.sendMessage(msg, 0L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** N10 + N11: the installed SEND targets but our own are listed; a tap sends the share to it. */
    @Test
    public void shareListsOtherAppsAndSendsToTheChosenOne() {
        addSendTarget("org.example.notes", "org.example.notes.ShareActivity");
        addSendTarget(activity.getPackageName(), "com.MelvaLor.Line.ShareActivity");

        share();

        Dialog panel = ShadowDialog.getLatestDialog();
        ListView list = findList(panel);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.notes", sent.getComponent().getPackageName());
        assertEquals("text/plain", sent.getType());
        assertEquals("Page", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look at this http://example.com/page", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** N10: with no app to share with, toast 1581 and no panel. */
    @Test
    public void noTargetShowsToast() {
        share();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(StringResources.getString(1581), ShadowToast.getTextOfLatestToast());
    }

    private static ListView findList(Dialog dialog) {
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }
}
