/*
 * Builds a window's fixed view tree in its constructor: a full-size RelativeLayout holding a
 * bottom-aligned toolbar and an optional bottom bar stacked above it. A vertical column fills the
 * space from the top down to whichever bar is highest. Banners are shown in that RelativeLayout
 * and dismissed from it by id.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.toolbar.ToolbarView;

/**
 * A window view with a title bar on top, a toolbar at the bottom and an overlay between them for
 * panels. Subclasses build the title bar in onCreateTitleBar (adding it to barLayout) and an
 * optional bottom bar in onCreateBottomBar; both run inside this constructor.
 */
public class BaseWindow extends ToolBarView {

    protected final BasePanel windowMgr;

    protected final int style;

    /** Everything of the window: the bar layout, the bottom bar and the toolbar. */
    public RelativeLayout overlayLayout;

    /** The column the title bar is added to. */
    public LinearLayout barLayout;

    protected View titleBar;

    protected View bottomBar;

    private final ToolbarView toolBar;

    /** Set to 1 by subclasses on each draw, key, measure or layout pass. */
    public int viewCallFlag = 0;

    public BaseWindow(Context context, BasePanel wm) {
        this(context, wm, 0);
    }

    public BaseWindow(Context context, BasePanel wm, int style) {
        super(context);
        this.windowMgr = wm;
        this.style = style;

        overlayLayout = new RelativeLayout(context);
        addView(overlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        toolBar = new ToolbarView(context);
        // A generated id lets the RelativeLayout rules below refer to the toolbar.
        toolBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        overlayLayout.addView(toolBar, tp);

        int above = toolBar.getId();
        // onCreateBottomBar runs before barLayout exists. Both hooks run inside the superclass
        // constructor, before subclass fields are initialised, so a subclass must not rely on
        // those fields there.
        bottomBar = onCreateBottomBar();
        if (bottomBar != null) {
            // An id is needed for the ABOVE rule; one the subclass already set is kept.
            if (bottomBar.getId() == View.NO_ID) {
                bottomBar.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bp.addRule(RelativeLayout.ABOVE, above);
            overlayLayout.addView(bottomBar, bp);
            above = bottomBar.getId();
        }

        barLayout = new LinearLayout(context);
        barLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // above is the bottom bar's id when one exists and the toolbar's otherwise, so the column
        // ends just above the highest bar.
        lp.addRule(RelativeLayout.ABOVE, above);
        // Inserted at index 0 so it draws beneath the bars, which come later in the child order.
        overlayLayout.addView(barLayout, 0, lp);

        // Called last, once barLayout exists; the base class only keeps the returned view and adds
        // nothing itself.
        titleBar = onCreateTitleBar();
    }

    protected View onCreateTitleBar() {
        return null;
    }

    protected View onCreateBottomBar() {
        return null;
    }

    /**
     * Layout for a view added to barLayout: full width, filling the rest of the column.
     */
    protected ViewGroup.LayoutParams getBarLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public ToolbarView getToolBar() {
        return toolBar;
    }

    public BannerBuilder createBannerBuilder(int id) {
        return new BannerBuilder(getContext(), id);
    }

    /**
     * Shows the banner over the window, in place of a banner with the same id.
     */
    public void showBanner(Banner banner) {
        banner.show(overlayLayout);
    }

    public void dismissBanner(int id) {
        // findViewById searches the whole overlay, itself included; a missing id or a non-Banner
        // view leaves nothing to dismiss.
        View view = overlayLayout.findViewById(id);
        if (view instanceof Banner) {
            ((Banner) view).dismiss();
        }
    }
}
