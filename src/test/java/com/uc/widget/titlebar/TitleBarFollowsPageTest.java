/*
 * Robolectric tests that the title bar tracks the page and the screen orientation. Most tests
 * start the app's activity with example.com loaded through startWithPage and then drive the web
 * view client or the bar directly. They check the quick-action icon, the address bar text and
 * parent, the control bar's item width, the toolbar's visibility, a reload count, the side
 * content, and a bar built by BarFactory.
 */
package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.resources.StringResources;
import com.uc.widget.toolbar.ToolbarViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TitleBarFollowsPageTest {

    /**
     * loadUrl isn't followed by an idle; tests that need its posted work idle the looper
     * themselves.
     */
    private static WebWindow startWithPage() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl("http://example.com/", null);
        return window;
    }

    private static Bitmap bitmap(Drawable drawable) {
        // The cast fails with ClassCastException if a drawable is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** H13: while the engine loads the page item 30028 shows stop, once it has finished refresh; the bar shows the page's URL. */
    @Test
    @Config(qualifiers = "land")
    public void quickItemFollowsTheLoadState() {
        WebWindow window = startWithPage();
        QuickActionButton button = (QuickActionButton)
                ((ToolbarViewItem) window.titleBar.toolbarItems.findItem(30028)).contentView;

        shadowOf(window.webView).getWebViewClient().onPageStarted(window.webView, "http://example.com/", null);
        // assertSame compares Bitmap identity, so this holds only when the button's icon and the
        // freshly fetched drawable share one Bitmap instance.
        assertSame(bitmap(StringResources.getDrawable("quick_stop_loading_normal.png")), bitmap(button.icon));

        // Runs the client's successful-load callbacks so the first load counts as finished before
        // the second URL is loaded.
        shadowOf(window.webView).performSuccessfulPageLoadClientCallbacks();
        window.loadUrl("http://example.org/", null);
        ShadowLooper.idleMainLooper();
        assertSame(bitmap(StringResources.getDrawable("quick_refresh_normal.png")), bitmap(button.icon));
        assertEquals("http://example.org/", window.addressBar.getDisplayText());
    }

    /** H15: the page hides: the bar is frozen into the address bar's snapshot and the middle item
     *  takes the full width; the scheduled layout sets it back to half the screen. */
    @Test
    @Config(qualifiers = "land")
    public void pageChangeSnapshotsTheBarAndResetsTheItem() {
        TitleBarView bar = startWithPage().titleBar;
        ShadowLooper.idleMainLooper();

        bar.addressBar.pageListener.onPageHide();
        // On page hide the item takes the whole screen width.
        assertEquals(com.uc.util.device.DeviceInfo.screenWidth, bar.controlBar.itemWidth);

        bar.scheduleLayout();
        ShadowLooper.idleMainLooper();
        // The scheduled layout needs the looper idled; it halves the width with integer division,
        // e.g. 1280 gives 640 and 1281 also gives 640.
        assertEquals(com.uc.util.device.DeviceInfo.screenWidth / 2, bar.controlBar.itemWidth);
    }

    /** H14: started in landscape the address bar sits in the toolbar; turned to portrait it is back in the bar. */
    @Test
    @Config(qualifiers = "land")
    public void addressBarMovesWithTheOrientation() {
        ActivityController<InnerUCMobile> activity = Robolectric.buildActivity(InnerUCMobile.class).setup();
        TitleBarView bar = WebWindowController.getCurrentWebWindow().titleBar;
        // In landscape the address bar's parent is the control bar, and these four toolbar items
        // must exist; the id is the failure message.
        assertSame(bar.controlBar, bar.addressBar.getParent());
        assertEquals(View.VISIBLE, bar.toolbar.getVisibility());
        for (int id : new int[]{30035, 30028, 30040, 30029}) {
            assertTrue(String.valueOf(id), bar.toolbarItems.findItem(id) != null);
        }

        // The qualifier change alone isn't delivered to the activity; configurationChange passes a
        // Configuration copied from the now-portrait resources.
        RuntimeEnvironment.setQualifiers("port");
        activity.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));

        assertSame(bar.container, bar.addressBar.getParent());
        assertEquals(View.GONE, bar.toolbar.getVisibility());
    }

    /** W18: a tap on the landscape refresh item reloads the page. */
    @Test
    @Config(qualifiers = "land")
    public void refreshItemReloadsThePage() {
        WebWindow window = startWithPage();

        window.titleBar.toolbarItems.findItem(30028).performClick();

        // The shadow counts reload calls; the tap must trigger exactly one.
        assertEquals(1, shadowOf(window.webView).getReloadInvocations());
    }

    /** H16: the side content scales in and is shown; hiding it for the current window clears it. */
    @Test
    public void sideContentShowsAndClears() {
        WebWindow window = startWithPage();
        TitleBarView bar = window.titleBar;
        // A fresh, hidden FrameLayout with one child replaces the content layout, so visibility
        // and child count start from known values.
        bar.contentLayout = new FrameLayout(bar.getContext());
        bar.contentLayout.setVisibility(View.GONE);
        bar.contentLayout.addView(new View(bar.getContext()));

        bar.showWithAnimation(true, null);
        assertEquals(View.VISIBLE, bar.contentLayout.getVisibility());
        // The show animation's duration must be 600 ms.
        assertEquals(600, bar.contentLayout.getAnimation().getDuration());

        bar.hideWindow(window, false);
        assertEquals(View.GONE, bar.contentLayout.getVisibility());
        assertEquals(0, bar.contentLayout.getChildCount());
        // Hiding for the current window also clears the bar's currentWindow reference.
        assertEquals(null, bar.currentWindow);
    }

    /** H17: a bar made by the factory holds its presenter, its workspace and the inflated layout. */
    @Test
    public void factoryBuildsALinearBar() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // Empty anonymous subclasses, enough to check that the factory stores the exact instances
        // it was given.
        BarPresenter presenter = new BarPresenter() { };
        Workspace workspace = new Workspace() { };

        Bar bar = BarFactory.createBar(activity, presenter, "cloudsync_tab_item", true, workspace);

        LinearLayout layout = ((LinearBar) bar).layout;
        assertSame(presenter, bar.presenter);
        assertSame(workspace, bar.workspace);
        assertEquals(1, layout.getChildCount());
        // getDimension returns a float, so it's cast to int before comparing with the layout's
        // left padding.
        assertEquals((int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.address_padding0), layout.getPaddingLeft());
    }
}
