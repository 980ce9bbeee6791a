package com.uc.browser.localshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.os.Message;
import android.widget.ListView;

import com.MelvaLor.b.AppContext;
import com.uc.browser.share.ShareTypes;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.system.SystemUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalShareHandlerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        // UiWindow.mContext is set directly here, while the picture test also calls
        // UiWindow.initFacility before it shares an image.
        UiWindow.mContext = activity;
        FrameworkService.init(activity);
        LocalShareHandler handler = new LocalShareHandler();
        handler.registerMessage(1131);
        handler.registerMessage(1436);
    }

    /**
     * Adds a SEND target for plain text, the type the text share() below uses.
     */
    private void addSendTarget(String pkg, String cls) {
        addSendTarget(pkg, cls, "text/plain");
    }

    private void addSendTarget(String pkg, String cls, String type) {
        ComponentName name = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // The activity must be known to the shadow package manager before an intent filter can be
        // attached to it. Together the two calls make the target show up in intent queries.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /**
     * Posts a text share as message 1131 with no delay, then idles the main looper so the handler
     * runs and any picker or toast appears before the caller asserts.
     */
    private void share() {
        ShareTypes share = new ShareTypes();
        share.content = "Look at this";
        share.url = "http://example.com/page";
        share.title = "Page";
        share.mimeType = "text/plain";
        // sourceType 3 is passed through as it stands.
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
        // A second target in this app's own package, which the picker is expected to leave out, so
        // only one row remains.
        addSendTarget(activity.getPackageName(), "com.MelvaLor.Line.ShareActivity");

        share();

        Dialog panel = ShadowDialog.getLatestDialog();
        ListView list = findList(panel);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick needs the row view, so it is fetched from the adapter for position 0.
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
        // No SEND target was added, so the share must end in toast 1581 with no dialog.
        share();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(StringResources.getString(1581), ShadowToast.getTextOfLatestToast());
    }

    /** A picture share hands the chosen app a readable content:// stream, not a file:// one. */
    @Test
    public void pictureShareSendsAContentUriTheAppCanRead() throws Exception {
        addSendTarget("org.example.gallery", "org.example.gallery.ShareActivity", "image/*");
        UiWindow.initFacility(activity);
        File picture = new File(SystemUtil.getImageSaveDir(), "shot.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        // Three bytes are written so that the size reported by the content provider can be checked
        // against an exact value.
        out.write(new byte[]{1, 2, 3});
        out.close();

        WebWindowController.shareImage(false, picture.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(ShadowDialog.getLatestDialog());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
        // holding its own permission.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the activity's resolver checks that the stream can really be
        // opened, and its SIZE column must match the three bytes written.
        Cursor file = activity.getContentResolver().query(stream, null, null, null, null);
        file.moveToFirst();
        assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
    }

    /**
     * Takes the first child of the dialog's content view to be the ListView, so the picker is
     * expected to set its list as the content's only or first view.
     */
    private static ListView findList(Dialog dialog) {
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }
}
