/*
 * Keeps a map from id to panel and shows or hides panels through a host that holds their views. A
 * panel is built on first request, either by createPanel for the built-in ids or by a caller's
 * factory, and is kept until removed. showPanel adds the panel to the host before showing it, then
 * tells the host and every listener. hidePanel leaves the panel in the host. Animation can be
 * turned off for each id, and the effective choice is what listeners receive.
 */
package com.uc.widget.panel;

import android.content.Context;

import com.uc.browser.panel.BubblePanel;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.Panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps panels by id and shows them through its {@link PanelHost}. A panel is put into the host
 * when shown and stays there until removed. Listeners added here hear every panel it shows or
 * hides.
 */
public class PanelController {

    private final Context context;

    private final PanelHost host;

    /**
     * Public, so other code may read or change it directly. The id keys are what every other
     * method looks up.
     */
    public final HashMap<Integer, Panel> panels = new HashMap<Integer, Panel>();

    /**
     * Holds no nulls and no duplicates.
     */
    private final ArrayList<PanelListener> listeners = new ArrayList<PanelListener>();

    /** Ids of the panels that show and hide without animation. */
    private final HashSet<Integer> unanimated = new HashSet<Integer>();

    public PanelController(Context context, PanelHost host) {
        this.context = context;
        this.host = host;
    }

    public final void addListener(PanelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns null for an id that was never added or has been removed; this lookup never builds a
     * panel.
     */
    public final Panel getPanel(int id) {
        return panels.get(id);
    }

    /** The device turned: every panel lays itself out for the new orientation. */
    public final void onOrientationChanged() {
        // The loop runs over a copy, so a panel may add or remove panels from inside its callback.
        for (Panel panel : new ArrayList<Panel>(panels.values())) {
            panel.onOrientationChanged();
        }
    }

    /**
     * The panel for id; built by createPanel the first time, with listener as its panel listener.
     */
    public final Panel getPanel(int id, PanelListener listener) {
        Panel panel = panels.get(id);
        if (panel == null) {
            // The listener is used only when the panel is built here; a panel that already exists
            // keeps its earlier listener.
            panel = createPanel(id, listener);
        }
        return panel;
    }

    /**
     * The panel for id; built by factory the first time.
     */
    public final Panel getPanel(int id, PanelFactory factory) {
        Panel panel = panels.get(id);
        // With no factory, the result is null. A factory result of null is not stored, so the next
        // call asks the factory again.
        if (panel == null && factory != null) {
            panel = factory.createPanel(id);
            addPanel(id, panel);
        }
        return panel;
    }

    /**
     * Builds and keeps the panel of a known id: 1 is the bookmark menu, 16 to 25 the settings' help
     * bubbles. Other ids give null.
     */
    public final Panel createPanel(int id, PanelListener listener) {
        // Always builds a new panel and replaces any panel kept under the same id; getPanel reuses
        // one that exists.
        Panel panel;
        switch (id) {
            case 1:
                panel = new BookmarkMenuPanel(context);
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                // The bubble receives its id, so each of ids 16 to 25 builds its own bubble panel.
                panel = new BubblePanel(context, id);
                break;
            default:
                return null;
        }
        panel.panelListener = listener;
        addPanel(id, panel);
        return panel;
    }

    public final void addPanel(int id, Panel panel) {
        // A null panel is ignored, and adding a panel under an id already in use replaces the old
        // one in the map.
        if (panel != null) {
            panels.put(id, panel);
        }
    }

    /**
     * Forgets the panel and takes it out of the host.
     */
    public final void removePanel(int id) {
        // An unknown id does nothing, and the host is not asked to remove anything.
        Panel panel = panels.remove(id);
        if (panel != null) {
            host.removePanel(panel);
        }
    }

    /**
     * Whether the panel of id animates when shown or hidden; it does unless turned off here.
     */
    public final void setPanelAnimated(int id, boolean animated) {
        if (animated) {
            unanimated.remove(id);
        } else {
            unanimated.add(id);
        }
    }

    public final void showPanel(int id, boolean animate) {
        Panel panel = panels.get(id);
        // Asking to show an unknown or already visible panel does nothing, and listeners hear
        // nothing.
        if (panel == null || panel.visible) {
            return;
        }
        // After setPanelAnimated(16, false), showPanel(16, true) shows the panel without
        // animation, and listeners also receive false.
        animate = animate && !unanimated.contains(id);
        // The panel is added to the host before show runs, so it is attached when its show starts.
        host.addPanel(panel);
        panel.show(animate);
        host.onPanelChanged(panel);
        // Listeners are called over a copy, so one may add another listener while being called.
        for (PanelListener l : new ArrayList<PanelListener>(listeners)) {
            l.onPanelShow(panel, animate);
        }
    }

    public final void hidePanel(int id, boolean animate) {
        Panel panel = panels.get(id);
        if (panel == null || !panel.visible) {
            return;
        }
        animate = animate && !unanimated.contains(id);
        // The panel stays in the host after hiding; only removePanel takes it out.
        panel.hide(animate);
        host.onPanelChanged(panel);
        for (PanelListener l : new ArrayList<PanelListener>(listeners)) {
            l.onPanelHide(panel, animate);
        }
    }

    /**
     * Hides every shown panel; true if one was shown.
     */
    public final boolean hideAllPanels(boolean animate) {
        boolean hidden = false;
        // Iterates over a copy of the ids, because hide listeners may change the map.
        for (Integer id : new ArrayList<Integer>(panels.keySet())) {
            if (isPanelShown(id)) {
                hidePanel(id, animate);
                hidden = true;
            }
        }
        return hidden;
    }

    public final boolean isPanelShown(int id) {
        Panel panel = panels.get(id);
        // Shown means the panel's visible flag is set, whether or not it is still attached to the
        // host.
        return panel != null && panel.visible;
    }
}
