/*
 * Builds a vertical layout: setup adds a header strip of indicator views and, below it, a Pager
 * that holds every tab's content with only the current one visible. addTab appends to two parallel
 * lists, indicators and contents, whose positions are the tab indices, and a tap on an indicator
 * goes through setCurrentTab. The current index lives in pager.currentIndex, which Header reads
 * when drawing the cursor and updateIndicators reads to colour labels. setup must run before any
 * other method, since they all use headerView or pager.
 */
package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A strip of tab labels over a page area that shows one tab's content at a time. A cursor line
 * marks the current label. No tab is current until setCurrentTab picks one.
 */
public class TabWidget extends LinearLayout {

    /** The page area; it knows the current index. */
    public static class Pager extends FrameLayout {

        /**
         * -1 means no tab is current; only setCurrentTab changes it, and always to the index of an
         * added tab.
         */
        int currentIndex = -1;

        public Pager(Context context) {
            super(context);
        }

        public int getCurrentIndex() {
            return currentIndex;
        }
    }

    /** The label strip; it draws the cursor and the edge shadows over the labels. */
    private final class Header extends LinearLayout {

        Header(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /**
         * Children are drawn first, so the cursor and shadows paint over the labels. The cursor
         * spans the current indicator's width less cursorPadding on each side, on the strip's
         * bottom edge: left 100, right 300, padding 20, height 4 and a strip 48 high give the
         * rectangle 120..280 by 44..48.
         */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int index = pager.currentIndex;
            // No cursor is drawn while no tab is current (-1) or while cursorHeight is 0.
            if (index >= 0 && index < indicators.size() && cursorHeight > 0) {
                View v = indicators.get(index);
                canvas.drawRect(v.getLeft() + cursorPadding, getHeight() - cursorHeight,
                        v.getRight() - cursorPadding, getHeight(), cursorPaint);
            }
            // Shadows are drawn last, over the cursor, each as wide as its own intrinsic width and
            // as tall as the strip.
            if (leftShadow != null) {
                leftShadow.setBounds(0, 0, leftShadow.getIntrinsicWidth(), getHeight());
                leftShadow.draw(canvas);
            }
            if (rightShadow != null) {
                rightShadow.setBounds(getWidth() - rightShadow.getIntrinsicWidth(), 0, getWidth(), getHeight());
                rightShadow.draw(canvas);
            }
        }
    }

    public View headerView;

    public ViewGroup contentLayout;

    public Pager pager;

    private TabChangeListener listener;

    /**
     * indicators and contents always have the same size, and position i in both is tab i; a
     * content entry may be null.
     */
    private final ArrayList<View> indicators = new ArrayList<View>();

    private final ArrayList<View> contents = new ArrayList<View>();

    private final Paint cursorPaint = new Paint();

    /**
     * 0, the default, hides the cursor entirely.
     */
    private int cursorHeight;

    private int cursorPadding;

    private Drawable leftShadow;

    private Drawable rightShadow;

    /** Label colours: [0] unselected, [1] selected. */
    private final int[] textColors = {0xFF808080, 0xFF000000};

    public TabWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the label strip and the page area.
     */
    public void setup() {
        Header header = new Header(getContext());
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new Pager(getContext());
        contentLayout = pager;
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnTabChangeListener(TabChangeListener l) {
        listener = l;
    }

    /**
     * Needs setup first, because the header's layout params come from the addView call there.
     */
    public void setTabHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
    }

    /**
     * Reaches only indicators already added that are TextViews; tabs added later keep their own
     * size.
     */
    public void setTabTextSize(int px) {
        for (View v : indicators) {
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
    }

    public void setCursorHeight(int height) {
        cursorHeight = height;
        headerView.invalidate();
    }

    public void setCursorPadding(int padding) {
        cursorPadding = padding;
        headerView.invalidate();
    }

    public void setCursorColor(int color) {
        cursorPaint.setColor(color);
        headerView.invalidate();
    }

    public void setShadowDrawables(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
        headerView.invalidate();
    }

    public void setBarBackground(Drawable d) {
        headerView.setBackgroundDrawable(d);
    }

    /**
     * @param state 0 for unselected labels, 1 for the selected one
     */
    public void setTextColor(int state, int color) {
        // A state outside 0..1 throws ArrayIndexOutOfBoundsException.
        textColors[state] = color;
        updateIndicators();
    }

    /**
     * Adds a tab at the end: its content goes into the page area (hidden until current), its
     * indicator into the strip, where a tap selects it.
     */
    public void addTab(View content, View indicator) {
        // The index is captured now, so the click handler below always selects this position; tabs
        // are never removed, so it stays valid.
        final int index = contents.size();
        contents.add(content);
        // The indicator goes into the strip with width 0 and weight 1, so all labels share the
        // strip's width equally.
        indicators.add(indicator);
        if (content != null) {
            // Hidden until setCurrentTab shows it; a null content gives a tab with a label and no
            // page.
            content.setVisibility(View.GONE);
            pager.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        ((ViewGroup) headerView).addView(indicator, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // A tap reports onTabSelected first and then switches, so the listener hears
        // onTabSelected, onTabChanging and onTabChanged in that order.
        indicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(index);
                }
                setCurrentTab(index, true);
            }
        });
        // Recolours every label, so a new label starts in the unselected colour unless its
        // position is already current.
        updateIndicators();
    }

    /**
     * Makes index the current tab. The listener hears onTabChanging before the switch and
     * onTabChanged after it, also when index is already current. An index with no tab is ignored.
     */
    public void setCurrentTab(int index, boolean animate) {
        // An out-of-range index, including any index before a tab is added, returns before the
        // listener hears anything.
        if (index < 0 || index >= contents.size()) {
            return;
        }
        // last is -1 on the first switch.
        int last = pager.currentIndex;
        if (listener != null) {
            listener.onTabChanging(index, last);
        }
        // Set before the visibility loop and the recolouring, which both read it; onTabChanging
        // has still seen the old state.
        pager.currentIndex = index;
        for (int i = 0; i < contents.size(); i++) {
            View v = contents.get(i);
            if (v != null) {
                // Every other page goes GONE, so exactly one non-null page is visible.
                v.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
        updateIndicators();
        if (listener != null) {
            listener.onTabChanged(index, last);
        }
    }

    /**
     * Label i gets textColors[1] when i is current and textColors[0] otherwise; non-TextView
     * indicators are left alone. The invalidate redraws the cursor at its new place.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.size(); i++) {
            View v = indicators.get(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(textColors[i == pager.currentIndex ? 1 : 0]);
            }
        }
        headerView.invalidate();
    }
}
