package com.uc.widget.listview;

import android.view.View;

/**
 * 延迟滚动到指定子View
 */
final class DelayedScrollRunnable implements Runnable
{

    private boolean animateEnabled;
    private View pinnedView;
    final ExpandableListView expandableListView;

    @Override
    public final void run()
    {
        // Without a target this does nothing. The target is cleared after each run, so one set
        // gives one scroll.
        if (pinnedView == null) {
            return;
        }
        if (!animateEnabled) {
            final int viewHeight = expandableListView.getHeight();
            final int pinnedViewHeight = pinnedView.getHeight();
            // Without animation, the view is placed at the list bottom. For example, a list of 800
            // and a view of 200 gives 600. A view taller than the list gives 0.
            int toScreenBottom = (pinnedViewHeight < viewHeight) ? viewHeight - pinnedViewHeight : 0;
            expandableListView.scrollToChild(pinnedView, toScreenBottom, animateEnabled);
        } else {
            expandableListView.scrollToChild(pinnedView, 0, animateEnabled);
        }
        pinnedView = null;
    }

    /** The next run scrolls this view, animated to the top or at once to the bottom. */
    final void set(final View view, final boolean animate)
    {
        pinnedView = view;
        animateEnabled = animate;
    }

    private DelayedScrollRunnable(final ExpandableListView e)
    {
        expandableListView = e;
        pinnedView = null;
        animateEnabled = true;
    }

    DelayedScrollRunnable(final ExpandableListView e, byte byte0)
    {
        this(e);
    }
}
