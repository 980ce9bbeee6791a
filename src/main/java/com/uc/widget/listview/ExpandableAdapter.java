/*
 * List adapter that also reports which positions are group header rows.
 */
package com.uc.widget.listview;

import android.widget.ListAdapter;

/**
 * 分组ListView的数据显示适配器.
 */
public interface ExpandableAdapter extends ListAdapter {
    boolean isGroupHeader (int position);
}
