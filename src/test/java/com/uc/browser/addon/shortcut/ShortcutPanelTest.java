/*
 * Tests the add-on toolbox panel and its grid of shortcut tiles. The first three tests start the
 * full app with one web add-on, open the panel through 1307, and locate the BottomBar by searching
 * the panel layer depth first. The last test builds a BottomBar directly in a plain activity and
 * checks the grid's geometry at a fixed size. tearDown unregisters every entry that answers the
 * add-on bar intent, because the FrameworkManager singleton keeps add-ons between tests.
 */
package com.uc.browser.addon.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.b.AppContext;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.InstalledAddon;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.FrameworkManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPanelTest {

    @After
    public void tearDown() {
        // Asks the same intent the toolbar uses, so every add-on a test installed is removed.
        ArrayList entries = FrameworkManager.getInstance().queryAddons(new Intent("addon.action.ADDON_BAR_EVENT"));
        for (Object e : entries) {
            FrameworkManager.getInstance().registry.removeAddon((AddonEntry) e);
        }
    }

    /** Installs a web add-on (type 3) with a toolbar entry, starts the app, opens and closes the menu, then sends 1307. */
    private static BottomBar showToolbox() {
        AddonInfo info = new AddonInfo();
        info.id = "web.tool";
        info.name = "Web tool";
        info.type = 3;
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        FrameworkManager.getInstance().addAddon(new InstalledAddon(info));
        MessageDispatcher.sendMessageSync(1767);
        UiWindow.mPanelManager.hidePanel(100, false);
        MessageDispatcher.sendMessage(1307);
        // 1307 is posted rather than handled at once, so the main looper must run before the panel
        // and its bar exist.
        ShadowLooper.idleMainLooper();
        return findBar(UiWindow.mWindowMgr.getPanelLayer());
    }

    /**
     * Depth-first search in child order; returns the first BottomBar found, or null when the tree
     * holds none.
     */
    private static BottomBar findBar(View v) {
        if (v instanceof BottomBar) {
            return (BottomBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BottomBar found = findBar(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A1: with the menu closed, 1307 shows the toolbox panel: the add-on's tile and "+" over the bottom row (add 1000, manager 1001). */
    @Test
    public void message1307ShowsTheToolboxPanel() {
        BottomBar bar = showToolbox();

        assertTrue(((Panel) bar.getParent()).isShowing());
        assertTrue(bar.getHeight() > 0);
        // Two children: the add-on's tile and the add tile that follows it.
        assertEquals(2, bar.grid.getChildCount());
        assertEquals("Web tool", ((ShortcutItem) bar.grid.getChildAt(0)).mTitleView.getText().toString());
        assertTrue(bar.findViewById(1000).isShown());
        assertTrue(bar.findViewById(1001).isShown());
        float density = bar.getResources().getDisplayMetrics().density;
        // contentHeight is the bar's height less a 48 dp bottom row, converted to pixels at the
        // current density.
        assertEquals(bar.getHeight() - Math.round(48 * density), bar.contentHeight);
    }

    /** A3: a pressed tile shows its icon pressed until the finger lifts; its title wraps to at most 2 lines. */
    @Test
    public void pressedTileShowsItsIconPressed() {
        ShortcutItem tile = (ShortcutItem) showToolbox().grid.getChildAt(0);
        long t = SystemClock.uptimeMillis();

        // Down at (1,1) and a move to (2,2) stay inside the tile, so the pressed state holds until
        // ACTION_UP.
        tile.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(tile.mIconView.isPressed());
        tile.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, 2, 0));
        assertTrue(tile.mIconView.isPressed());
        tile.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals(false, tile.mIconView.isPressed());
        assertEquals(2, tile.mTitleView.getMaxLines());
    }

    /** A5: tapping a web add-on's tile opens its page in a new foreground window. */
    @Test
    public void tappingAWebAddonTileOpensItsPage() {
        BottomBar bar = showToolbox();

        bar.grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        // Two windows: the start window plus the new web window for the add-on page.
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        // The expected url carries the add-on id with its dot turned into an underscore.
        assertEquals("http://addons.example/r?id=web_tool", WebWindowController.getCurrentWebWindow().getUrl());
    }

    /** A2/A4: installed add-ons get toolbar entries; the toolbox panel lays their tiles and the "+" tile row by row. */
    @Test
    public void laysOutOneTilePerAddonThenTheAddTile() {
        // A plain activity without starting the app, so the add-ons below are the only ones
        // installed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
        // Three add-ons plus the add tile make the four tiles asserted below.
        for (int i = 1; i <= 3; i++) {
            AddonInfo info = new AddonInfo();
            info.id = "tool" + i;
            info.name = "Tool " + i;
            FrameworkManager.getInstance().addAddon(new InstalledAddon(info));
        }
        // The grid's occupancy table fits its starting 2 x 4 cells before any layout.
        new ShortcutGrid(activity).removeAllViews();

        BottomBar panel = new BottomBar(activity);
        // Cells are 72 + 8 px wide at this density: 170 px hold 2 columns, 4 tiles need 2 rows.
        panel.measure(View.MeasureSpec.makeMeasureSpec(170, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Layout must run after measure for the tiles to get positions.
        panel.layout(0, 0, 170, 600);

        ShortcutGrid grid = panel.grid;
        assertEquals(2, grid.columns);
        assertEquals(4, grid.getChildCount());
        assertEquals("Tool 1", ((ShortcutItem) grid.getChildAt(0)).mTitleView.getText().toString());
        View add = grid.getChildAt(3);
        assertTrue(add instanceof AddItem);
        // The add tile is child 3, in row 1 column 1, so its left edge is one 80 px cell in and
        // its top is one 96 px row down.
        assertEquals(80, add.getLeft());
        assertEquals(96, add.getTop());
        assertEquals(72, add.getWidth());
        // At this density 48 dp is 48 px, so 600 - 48 = 552.
        assertEquals(600 - 48, panel.contentHeight);
        // A fifth tile has no cell in the 2 x 2 grid.
        assertEquals(false, grid.addViewToCell(new AddItem(activity), 4));
    }
}
