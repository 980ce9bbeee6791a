/*
 * Keeps a row's view together with its data and selection flag for its list.
 */
package com.uc.widget.listview;

import android.view.View;

public final class ViewHolder {

    final ListView listView;
    public Object data;    // 用户数据
    public View view;      // 缓存部件
    public boolean selected;

    public ViewHolder(final ListView listView) {
        this.listView = listView;
    }
}
