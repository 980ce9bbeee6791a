/*
 * Holds one pending scroll for an ExpandableListView: set stores the target view and the mode, and
 * run performs the scroll once and then clears the target.
 */
package com.uc.widget.listview;

import android.view.View;

/**
 * 延迟滚动到指定子View
 */
final class DelayedScrollRunnable implements Runnable
{

    private boolean animateEnabled;
    private View targetView;
    final ExpandableListView expandableListView;

    @Override
    public final void run()
    {
        if (targetView == null) {
            return;
        }
        if (!animateEnabled) {
            final int viewHeight = expandableListView.getHeight();
            final int targetViewHeight = targetView.getHeight();
            // Offset that puts the target's bottom on the list's bottom, e.g. a list 800 high and
            // a row 200 high give 600; a row as tall as the list or taller gets 0.
            int toScreenBottom = (targetViewHeight < viewHeight) ? viewHeight - targetViewHeight : 0;
            expandableListView.scrollToChild(targetView, toScreenBottom, animateEnabled);
        } else {
            expandableListView.scrollToChild(targetView, 0, animateEnabled);
        }
        // Clearing makes each set good for one run; a later run without a new set returns at once.
        targetView = null;
    }

    /** The next run scrolls this view, animated to the top or at once to the bottom. */
    final void set(final View view, final boolean animate)
    {
        targetView = view;
        animateEnabled = animate;
    }

    private DelayedScrollRunnable(final ExpandableListView e)
    {
        expandableListView = e;
        targetView = null;
        animateEnabled = true;
    }

    DelayedScrollRunnable(final ExpandableListView e, byte marker)
    {
        this(e);
    }
}
