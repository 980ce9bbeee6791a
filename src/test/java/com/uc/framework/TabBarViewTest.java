/*
 * Tests TabBarView hosting tab items inside a ToolBarWindow. Each Tab gets its own ToolBarModel
 * through onCreateToolBar, and on a switch the bar's toolbar swaps to the new tab's model and item
 * listener. Window state and theme events reach the tabs, and tab panels sit in an overlay above
 * the toolbar. The Tab stub logs the callbacks it receives as strings, so order is checked by
 * comparing the printed list. setUp adds the bar to its window before the two tabs.
 */
package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.framework.resources.FrameworkService;
import com.uc.widget.panel.PanelController;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.toolbar.ToolBarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabBarViewTest {

    /**
     * A minimal TabItem; its content view's visibility and its event log show what the bar did to
     * it.
     */
    static final class Tab implements TabItem {
        final View content;
        /**
         * Set by the bar when it builds this tab's toolbar, and null until then.
         */
        ToolBarModel model;
        final List<String> events = new ArrayList<String>();

        Tab(Activity activity) {
            content = new View(activity);
        }

        public String getTitle() {
            return "tab";
        }

        public View getContentView() {
            return content;
        }

        public void onCreateToolBar(ToolBarModel m) {
            model = m;
        }

        public void onThemeChanged() {
            events.add("theme");
        }

        public void onTabStateChange(byte state) {
            // The state byte is logged as a number, so "state1" means byte 1.
            events.add("state" + state);
        }

        public void onPrepare() {
            events.add("prepare");
        }
    }

    private Activity activity;

    private TabBarView bar;

    private Tab t0;

    private Tab t1;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameworkService.init(activity);
        ToolBarWindow wm = new ToolBarWindow(activity);
        bar = new TabBarView(activity, wm);
        wm.addToolBar(bar);
        t0 = new Tab(activity);
        t1 = new Tab(activity);
        bar.addTab(t0);
        bar.addTab(t1);
    }

    /** M16: tabs with their own toolbar model, switched by a tap on the tab strip. */
    @Test
    public void tabsSwitchToolbarAndStates() {
        bar.selectTab(0);
        assertSame(t0.model, bar.getToolBar().model);
        assertSame(t0, bar.getToolBar().itemListener);
        assertEquals(View.VISIBLE, t0.content.getVisibility());
        // Cleared so that only the events caused by the tap below are checked.
        t0.events.clear();

        ((ViewGroup) bar.tabWidget.headerView).getChildAt(1).performClick();

        // Tapping the second header child switches to index 1. The old tab gets state 1, the new
        // tab state 0, and the toolbar takes t1's own model with items enabled.
        assertEquals(1, bar.getCurrentIndex());
        assertNotSame(t0.model, t1.model);
        assertSame(t1.model, bar.getToolBar().model);
        assertTrue(bar.getToolBar().itemsEnabled);
        assertEquals("[state1]", t0.events.toString());
        assertEquals("[state0]", t1.events.toString());
        assertEquals(View.GONE, t0.content.getVisibility());
    }

    @Test
    public void toolbarDisabledWhileSwitching() {
        // Items are disabled from onTabChanging until the matching onTabChanged.
        bar.onTabChanging(1, 0);
        assertFalse(bar.getToolBar().itemsEnabled);
        bar.onTabChanged(1, 0);
        assertTrue(bar.getToolBar().itemsEnabled);
        // Reselecting the current tab changes nothing.
        bar.onTabChanging(1, 1);
        assertTrue(bar.getToolBar().itemsEnabled);
    }

    @Test
    public void windowStatesReachCurrentTab() {
        bar.setSelectedTab(1);
        t0.events.clear();
        t1.events.clear();
        // Bytes 1, 9, 6 and 7 reach the current tab as prepare, state 2, state 1 and state 0,
        // while the other tab gets only prepare. The theme change reaches both tabs.
        bar.onStateChange((byte) 1);
        bar.onStateChange((byte) 9);
        bar.onStateChange((byte) 6);
        bar.onStateChange((byte) 7);
        bar.onThemeChange();
        assertEquals("[prepare, theme]", t0.events.toString());
        assertEquals("[prepare, state2, state1, state0, theme]", t1.events.toString());
    }

    @Test
    public void tabPanelsOpenAboveToolbar() {
        final List<String> heard = new ArrayList<String>();
        bar.addListener(new PanelListener() {
            @Override
            public void onPanelShow(Panel panel, boolean animate) {
                heard.add("show");
            }

            @Override
            public void onPanelHide(Panel panel, boolean animate) {
                heard.add("hide");
            }
        });
        Panel panel = new Panel(activity);
        PanelController tabs = bar.getTabController();
        // Panel id 5 is registered and shown, after which the bar's getTab returns that panel for
        // the id.
        tabs.addPanel(5, panel);
        tabs.showPanel(5, false);

        assertSame(panel, bar.getTab(5));
        assertSame(bar.overlayLayout, panel.getParent());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        // The layout rule places the panel directly above the toolbar's view inside the
        // RelativeLayout overlay.
        assertEquals(bar.getToolBar().getId(), lp.getRules()[RelativeLayout.ABOVE]);
        assertTrue(tabs.isPanelShown(5));

        // The first call hides the shown panel and returns true; the second finds nothing shown
        // and returns false.
        assertTrue(tabs.hideAllPanels(false));
        assertFalse(tabs.hideAllPanels(false));
        assertEquals(View.GONE, panel.getVisibility());
        tabs.removePanel(5);
        assertEquals(null, panel.getParent());
        // One show and one hide were heard, so removePanel after hiding adds no second hide.
        assertEquals("[show, hide]", heard.toString());
    }
}
