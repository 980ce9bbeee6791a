/*
 * Collects ListView settings in public fields and turns them into a configured ListView in build.
 * create takes the data provider and the item binder. The other fields, set directly or through
 * applyStyle, must be set before build, which reads them once. The adapter it installs asks the
 * provider for counts and items on every request and lets the binder make and fill rows. An empty
 * view, if given, is added to the list's parent when the list first attaches to a window.
 */
package com.uc.util.listview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Builds a ListView whose rows show the provider's items through the binder. Set the fields, then
 * build.
 */
public final class ListViewBuilder {

    // row highlight while pressed
    private static final int PRESSED_COLOR = 0x33000000;

    final ListDataProvider provider;
    final ItemBinder binder;

    public boolean showScrollBar = true;
    public boolean fadingEdge = true;
    public boolean scrollable = true;
    /**
     * -1 keeps the ListView's own divider height; 0 or more is applied as given.
     */
    public int dividerHeight = -1;
    public int choiceMode = ListView.CHOICE_MODE_NONE;
    public Drawable background;
    public Drawable divider;
    public Drawable selector;
    /**
     * -1 leaves the cache colour hint as it is, so the colour 0xFFFFFFFF, which equals -1, can't
     * be chosen.
     */
    public int cacheColorHint = -1;
    public AdapterView.OnItemClickListener itemClickListener;
    /** Shown instead of the list while it has no items. */
    public View emptyView;

    /**
     * Private, so instances come only from create.
     */
    private ListViewBuilder(ListDataProvider provider, ItemBinder binder) {
        this.provider = provider;
        this.binder = binder;
    }

    public static ListViewBuilder create(ListDataProvider provider, ItemBinder binder) {
        return new ListViewBuilder(provider, binder);
    }

    /** The themed look: transparent cache colour and a pressed-row highlight. */
    public void applyStyle() {
        // A cache hint of 0 is fully transparent, so the list paints no solid colour behind its
        // rows while scrolling.
        cacheColorHint = 0;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(PRESSED_COLOR));
        // The empty state set matches every state, so it must follow the pressed entry; in the
        // other order the highlight would never show.
        states.addState(new int[0], new ColorDrawable(0));
        selector = states;
    }

    public ListView build(Context context) {
        final ListView listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(showScrollBar);
        listView.setVerticalFadingEdgeEnabled(fadingEdge);
        listView.setScrollContainer(scrollable);
        listView.setChoiceMode(choiceMode);
        if (background != null) {
            listView.setBackgroundDrawable(background);
        }
        if (divider != null) {
            listView.setDivider(divider);
        }
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }
        if (selector != null) {
            listView.setSelector(selector);
        }
        if (cacheColorHint != -1) {
            listView.setCacheColorHint(cacheColorHint);
        }
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
        // The adapter keeps no copy of the data and reads the provider on each request, so the
        // list shows changed data once its adapter is notified.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return provider.getCount();
            }

            @Override
            public Object getItem(int position) {
                // position comes from the ListView and stays below getCount, so getItems must be
                // at least that long.
                return provider.getItems().get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions, so an item's id changes when items before it are added or
                // removed.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // There is one view type, so any convertView came from createView and is simply
                // rebound.
                View view = convertView != null ? convertView : binder.createView();
                binder.bind(getItem(position), view);
                return view;
            }
        });
        if (emptyView != null) {
            // A final copy for the listener, so later changes to the emptyView field don't affect
            // this list.
            final View empty = emptyView;
            // The empty view must sit beside the list to be shown: it joins the list's parent.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // The empty view is added only once, since after the first attach it has a
                    // parent; it also needs the list to be inside a ViewGroup by then.
                    if (empty.getParent() == null && listView.getParent() instanceof ViewGroup) {
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        // The list's layout params are copied, not shared, so the empty view gets
                        // the same size and, in a RelativeLayout, the same placement rules.
                        if (params instanceof RelativeLayout.LayoutParams) {
                            params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
                        } else {
                            params = new ViewGroup.LayoutParams(params);
                        }
                        ((ViewGroup) listView.getParent()).addView(empty, params);
                        // setEmptyView makes the ListView switch visibility between itself and the
                        // empty view according to whether the adapter is empty.
                        listView.setEmptyView(empty);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
        return listView;
    }
}
