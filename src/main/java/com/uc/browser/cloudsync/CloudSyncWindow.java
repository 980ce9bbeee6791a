/*
 * Shows a CloudSyncService's data as a flat list. onDataChanged rebuilds the rows from the
 * service's device groups, each group followed by its tabs, and the adapter picks a header
 * TextView or a TabRow by the row's class. The window registers itself with the service when it is
 * built, and sends taps, long presses and the sync button to the manager or the service. Tab rows
 * are TabRow views that hand their measuring, drawing and pressed state to a TabItemView.
 */
package com.uc.browser.cloudsync;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.account.AccountCenterWindow;
import com.uc.customview.list.ListItemHost;
import com.uc.framework.ToolBarView;
import com.uc.framework.resources.StringResources;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The cloud-sync window: the tabs of the user's other devices, newest device first, each device a
 * header row over its tabs, and a toolbar whose sync item spins while a sync runs. A tap on a tab
 * opens it; a long press removes the tab or, on a header, the device.
 */
public final class CloudSyncWindow extends ToolBarView implements CloudSyncListener, ListItemHost,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    static final int SYNC_ITEM_ID = 1;

    final CloudSyncService service;

    final CloudSyncManager manager;

    final ListView list;

    final SyncSpinnerItem spinner;

    /** The rows: a DeviceTabGroup for each header, then its TabInfos. */
    final ArrayList<Object> rows = new ArrayList<Object>();

    private final RowAdapter adapter = new RowAdapter();

    CloudSyncWindow(Context context, CloudSyncManager manager, CloudSyncService service) {
        super(context);
        this.manager = manager;
        this.service = service;
        setBackgroundColor(Color.WHITE);
        LinearLayout root = AccountCenterWindow.titledColumn(context, R.string.cloudsync_title);
        list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        // Weight 1 with height 0 lets the list fill the height above the fixed-height toolbar.
        root.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        RelativeLayout toolbar = new RelativeLayout(context);
        toolbar.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        spinner = SyncSpinnerItem.create(context, SYNC_ITEM_ID, context.getString(R.string.cloudsync_sync),
                "menu_refresh", 0);
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through the manager so that the spinner starts and the sync
                // steps run in their required order.
                CloudSyncWindow.this.manager.sync();
            }
        });
        toolbar.addView(spinner);
        root.addView(toolbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.cloudsync_toolbar_height)));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registering last means onDataChanged can only arrive once the list, the adapter and the
        // spinner exist.
        service.addListener(this);
    }

    @Override
    public void onDataChanged() {
        // Rows are rebuilt in full on every change; for example, group A with two tabs and group B
        // with one give rows [A, a1, a2, B, b1].
        rows.clear();
        for (Object o : service.getDeviceGroups()) {
            rows.add(o);
            rows.addAll(((DeviceTabGroup) o).tabs);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemLayout() {
        return R.layout.cloudsync_tab_item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header taps do nothing; only TabInfo rows open.
        if (rows.get(position) instanceof TabInfo) {
            manager.openTab((TabInfo) rows.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = rows.get(position);
        // Every long press is consumed. A row that is not a tab is treated as a DeviceTabGroup,
        // the only other kind of row onDataChanged adds.
        if (row instanceof TabInfo) {
            service.removeTab((TabInfo) row);
        } else {
            service.removeDevice((DeviceTabGroup) row);
        }
        return true;
    }

    /** A list row drawn by its TabItemView. */
    static final class TabRow extends View {
        final TabItemView item;

        TabRow(Context context, TabItemView item) {
            super(context);
            this.item = item;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring is handed to TabItemView, then the size is read from the root of its url
            // view instead of being computed here.
            item.onMeasure(widthMeasureSpec, heightMeasureSpec);
            View root = item.urlView.getRootView();
            setMeasuredDimension(root.getMeasuredWidth(), root.getMeasuredHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            item.onDraw(canvas);
        }

        @Override
        protected void drawableStateChanged() {
            super.drawableStateChanged();
            // The pressed state maps to item state 1, anything else to 0, and the row redraws so
            // the change shows.
            item.setState(isPressed() ? 1 : 0);
            invalidate();
        }
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the rows are rebuilt.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep each convertView of the matching class, TextViews for type 0
            // headers and TabRows for type 1 tabs, which is what makes the casts in getView hold.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof TabInfo ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof DeviceTabGroup) {
                DeviceTabGroup group = (DeviceTabGroup) row;
                TextView header = convertView != null ? (TextView) convertView : new TextView(getContext());
                // The whole header is set on every call, so a reused view shows nothing from its
                // previous group.
                header.setPadding(16, 16, 16, 8);
                header.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
                header.setCompoundDrawablesWithIntrinsicBounds(StringResources.getDrawable(group.iconPath), null, null, null);
                // The text is the device name, two spaces, then the last sync time in the default
                // locale's date-time format; lastSyncTime is unboxed here, so it must not be null.
                header.setText(group.deviceName + "  "
                        + DateFormat.getDateTimeInstance().format(new Date(group.lastSyncTime.longValue())));
                return header;
            }
            TabInfo tab = (TabInfo) row;
            TabRow view = (TabRow) convertView;
            // A new TabRow and its TabItemView are made only when there is no view to reuse; the
            // height and colours are fixed once, at that point.
            if (view == null) {
                TabItemView item = new TabItemView(CloudSyncWindow.this);
                item.fixedHeight = getResources().getDimensionPixelSize(R.dimen.cloudsync_tab_item_height);
                item.normalNameColor = Color.rgb(0x33, 0x33, 0x33);
                item.normalUrlColor = Color.rgb(0x88, 0x88, 0x88);
                item.selectedNameColor = Color.WHITE;
                item.selectedUrlColor = Color.WHITE;
                view = new TabRow(getContext(), item);
            }
            // Every call rebinds the item's tab, text and icon, so a reused row shows the current
            // tab; the tab's title goes into deviceNameView and its url into urlView.
            view.item.tabInfo = tab;
            view.item.deviceNameView.setText(tab.title);
            view.item.urlView.setText(tab.url);
            view.item.setIcon(StringResources.getDrawable(tab.iconPath));
            return view;
        }
    }
}
