/*
 * Puts panels into the overlay layout of its TabBarView, pinned above the bar's toolbar, and takes
 * them out again; both operations do nothing when the overlay layout is null. The layout is read
 * from the owner on every call, so a layout created or replaced later is picked up.
 */
package com.uc.framework;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.uc.widget.panel.PanelHost;

final class TabPanelHost implements PanelHost {
    /**
     * Supplies both the overlay layout and the toolbar whose id anchors each panel.
     */
    final TabBarView owner;
    
    TabPanelHost(TabBarView view) {
        owner = view;
    }

    @Override
    public final boolean removePanel(View view) {
        RelativeLayout container = owner.overlayLayout;
        if (container != null && view != null) {
            // The view is removed only when overlayLayout is its direct parent. The method reports
            // true in every case.
            if (view.getParent() == container) {
                container.removeView(view);
            }
        }
        return true;
    }

    @Override
    public final boolean addPanel(View view) {
        RelativeLayout container = owner.overlayLayout;
        if (container != null) {
            ViewParent p = view.getParent();
            if (p != null) {
                // A view already in the overlay is left in place. One with another parent is
                // detached first, because Android rejects adding a view that still has a parent.
                if (p == container) return true;
                ((ViewGroup) p).removeView(view);
            }
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The panel spans the full width, wraps its height and sits directly above the
            // toolbar.
            rp.addRule(RelativeLayout.ABOVE, owner.getToolBar().getId());
            // RelativeLayout resolves ABOVE against the overlay's own children, so the anchor
            // applies only when the toolbar is one of them.
            container.addView(view, rp);
        }
        // Reports true even when overlayLayout is null and nothing was added.
        return true;
    }

    @Override
    public final void onPanelChanged(View view) {
    }

}
