/*
 * Builds the toolbox panel and keeps its tiles in step with the installed add-ons. The constructor
 * calls the subclass's initViews, then reset queries the add-ons and builds the tile list. resize
 * lays that list into the grid whenever the measured size changes. Every tile and button shares
 * one click listener, which routes by view id first and then by tag. initViews must create the
 * grid, through initGrid, before the panel is first measured, because resize uses it without a
 * null check.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.ToolbarItemInfo;
import com.uc.browser.addon.mgr.AddonConstants;
import com.uc.framework.FrameworkManager;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;

/**
 * The toolbox panel: a scrolling grid with one tile per add-on that has a toolbar entry, then the
 * "+" tile. Subclasses build the rest of the panel in initViews (called from the constructor).
 */
public abstract class ShortcutPanel extends LinearLayout {

    /** Opens the add-on page (add button and "+" tile). */
    static final int ADD_ID = 1000;

    /** Opens the add-on manager (manager button). */
    static final int MANAGER_ID = 1001;

    protected ScrollView scrollView;

    protected ShortcutGrid grid;

    protected ImageView addIcon;

    protected ImageView managerIcon;

    protected ImageView updateBadge;

    protected TextView updateText;

    /** The height left for the grid's scroll view. */
    protected int contentHeight;

    /** The tiles in grid order. */
    final ArrayList<ShortcutItem> items = new ArrayList<ShortcutItem>();

    /**
     * The last size given to resize; it is zero until the first measure, which tells reset whether
     * there is a layout to redo.
     */
    private int lastWidth;

    private int lastHeight;

    protected final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids are checked before the tag, so the manager button and the "+" tile never reach
            // runEntry; add-on tiles carry their AddonEntry as their tag.
            if (v.getId() == MANAGER_ID) {
                MessageDispatcher.sendMessage(1323);
            } else if (v.getId() == ADD_ID) {
                // The manager page is requested with newWindow set, packed as the obj of message
                // 1146.
                LoadParams params = new LoadParams();
                params.url = AddonConstants.getManagerPage();
                params.newWindow = true;
                Message m = Message.obtain();
                m.what = 1146;
                m.obj = params;
                MessageDispatcher.sendMessage(m);
            } else if (v.getTag() instanceof AddonEntry) {
                FrameworkManager.getInstance().runEntry((AddonEntry) v.getTag());
            }
        }
    };

    public ShortcutPanel(Context context) {
        super(context);
        // initViews runs before reset, so the views exist when the tiles are built. It also runs
        // before any subclass field initialisers, so it must not rely on them.
        initViews(context);
        reset();
    }

    protected abstract void initViews(Context context);

    protected abstract void updateTheme();

    /** Adds the scroll view holding the grid; it takes the height the other rows leave. */
    protected final void initGrid(Context context) {
        scrollView = new ScrollView(context);
        grid = new ShortcutGrid(context);
        scrollView.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected final View createAddButton(Context context) {
        addIcon = new ImageView(context);
        addIcon.setScaleType(ImageView.ScaleType.CENTER);
        return addIcon;
    }

    /** The update count badge over the manager button; hidden while there is no count. */
    protected final View createUpdateTip(Context context) {
        FrameLayout tip = new FrameLayout(context);
        updateBadge = new ImageView(context);
        tip.addView(updateBadge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        updateText = new TextView(context);
        updateText.setGravity(Gravity.CENTER);
        tip.addView(updateText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tip.setVisibility(View.GONE);
        return tip;
    }

    /** Rebuilds the tiles from the add-ons that have a toolbar entry, then the "+" tile. */
    public void reset() {
        // Clearing makes reset a full rebuild; the old tile views leave the grid on the next
        // resize, which removes all views before adding.
        items.clear();
        ArrayList entries = FrameworkManager.getInstance().queryAddons(new Intent("addon.action.ADDON_BAR_EVENT"));
        for (int i = 0; i < entries.size(); i++) {
            AddonEntry entry = (AddonEntry) entries.get(i);
            ToolbarItemInfo info = entry.getItemInfo();
            // Entries without toolbar info get no tile.
            if (info != null) {
                SwitchableItem item = new SwitchableItem(getContext());
                item.setData(info.name, info.icon, null);
                item.setTag(entry);
                item.setOnClickListener(clickListener);
                items.add(item);
            }
        }
        // The "+" tile is always added last, after every add-on tile.
        AddItem add = new AddItem(getContext());
        add.setData(null, null, null);
        add.setId(ADD_ID);
        add.setOnClickListener(clickListener);
        items.add(add);
        // Relayout happens only once a size is known; before the first measure, onMeasure fills
        // the grid instead.
        if (lastWidth > 0) {
            resize(lastWidth, lastHeight);
        }
    }

    /** Lays the tiles out for a panel of this width and height (in pixels). */
    public void resize(int width, int height) {
        lastWidth = width;
        lastHeight = height;
        contentHeight = height;
        // Width and count are set before recalculateGrid so that it works from the current values.
        grid.gridWidth = width;
        grid.itemCount = items.size();
        grid.recalculateGrid();
        // Tiles are re-added in list order, index i going to cell i, so a tile's place always
        // follows its position in items.
        grid.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            grid.addViewToCell(items.get(i), i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Only a size change triggers a relayout, so repeated measure passes at the same size do
        // not rebuild the grid.
        if (w != lastWidth || h != lastHeight) {
            resize(w, h);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
