/*
 * Builds bookmark panel 1 through a PanelController whose host adds panel views to a FrameLayout
 * content layer. It then checks the four menu item labels, click forwarding to the listener, the
 * return to the first tab on show, and hiding on a HIDE_PANELS window event. FrameworkService.init
 * with the activity runs before the controller creates the panel.
 */
package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.menu.panel.MenuGroup;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.panel.PanelController;
import com.uc.widget.panel.PanelHost;
import com.uc.widget.panel.PanelListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkMenuPanelTest {

    /** M17: panel 1 as WWC.showBookmarkMenu gets it from the panel manager. */
    @Test
    public void bookmarkPanelOffersItsFourItemsOpensOnFirstTabAndHidesOnHidePanels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameworkService.init(activity);
        final FrameLayout layer = new FrameLayout(activity);
        activity.setContentView(layer);
        PanelController panels = new PanelController(activity, new PanelHost() {
            public boolean addPanel(View view) {
                // A view that already has a parent is not added again, since Android's addView
                // throws for a child that already has a parent.
                if (view.getParent() == null) {
                    layer.addView(view);
                }
                return true;
            }

            public boolean removePanel(View view) {
                layer.removeView(view);
                return true;
            }

            public void onPanelChanged(View view) {
            }
        });
        final List<Integer> clicked = new ArrayList<Integer>();
        // The listener only records item ids, so the click can be checked against a plain list.
        BookmarkMenuPanel panel = (BookmarkMenuPanel) panels.createPanel(1, new PanelListener() {
            public void onMenuItemClick(MenuItem item) {
                clicked.add(item.id);
            }
        });

        // Each id is paired by index with the string resource its label should show; the label is
        // the item's second child.
        int[] ids = {10039, 10036, 10037, 10040};
        int[] strings = {189, 191, 192, 194};
        for (int i = 0; i < ids.length; i++) {
            MenuItem item = panel.menuItems.findById(ids[i]);
            assertEquals(StringResources.getString(strings[i]), ((TextView) item.getChildAt(1)).getText().toString());
        }

        // A click on item 10037 reaches the listener with exactly that id and nothing else.
        panel.menuItems.findById(10037).performClick();
        assertEquals(List.of(10037), clicked);

        // Another tab is current: showing the panel goes back to tab 0.
        MenuGroup bookmarkItems = panel.menuItems;
        // An empty group is set and tab 1 is made current. showPanel must still land on index 0
        // with the kept bookmark group visible.
        panel.setMenuGroup(new MenuGroup(activity));
        panel.tabWidget.setCurrentTab(1, false);
        panels.showPanel(1, false);
        assertTrue(panel.visible);
        assertEquals(0, panel.tabWidget.pager.getCurrentIndex());
        assertEquals(View.VISIBLE, bookmarkItems.getVisibility());

        // The event goes through the global dispatcher, not the controller, and the panel still
        // hides.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.HIDE_PANELS, null));
        assertFalse(panel.visible);
    }
}
