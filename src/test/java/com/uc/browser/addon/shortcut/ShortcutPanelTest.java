package com.uc.browser.addon.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.MelvaLor.b.AppContext;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonInfo2;
import com.uc.framework.FrameworkManager;
import com.uc.framework.resources.FrameworkService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPanelTest {

    @After
    public void tearDown() {
        ArrayList entries = FrameworkManager.getInstance().queryAddons(new Intent("addon.action.ADDON_BAR_EVENT"));
        for (Object e : entries) {
            FrameworkManager.getInstance().registry.removeAddon((AddonEntry) e);
        }
    }

    /** A2/A4: installed add-ons get toolbar entries; the toolbox panel lays their tiles and the "+" tile row by row. */
    @Test
    public void laysOutOneTilePerAddonThenTheAddTile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
        for (int i = 1; i <= 3; i++) {
            AddonInfo info = new AddonInfo();
            info.id = "tool" + i;
            info.name = "Tool " + i;
            FrameworkManager.getInstance().addAddon(new AddonInfo2(info));
        }
        // The grid's occupancy table fits its starting 2 x 4 cells before any layout.
        new ShortcutGrid(activity).removeAllViews();

        BottomBar panel = new BottomBar(activity);
        // Cells are 72 + 8 px wide at this density: 170 px hold 2 columns, 4 tiles need 2 rows.
        panel.measure(View.MeasureSpec.makeMeasureSpec(170, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 170, 600);

        ShortcutGrid grid = panel.grid;
        assertEquals(2, grid.columns);
        assertEquals(4, grid.getChildCount());
        assertEquals("Tool 1", ((ShortcutItem) grid.getChildAt(0)).mTitleView.getText().toString());
        View add = grid.getChildAt(3);
        assertTrue(add instanceof AddItem);
        assertEquals(80, add.getLeft());
        assertEquals(96, add.getTop());
        assertEquals(72, add.getWidth());
        assertEquals(600 - 48, panel.contentHeight);
        // A fifth tile has no cell in the 2 x 2 grid.
        assertEquals(false, grid.addViewToCell(new AddItem(activity), 4));
    }
}
