/*
 * Presents the windows of a WindowList as list rows and listens to that list, so any change there
 * redraws the rows. Each row shows the window's title, or its url when the title is empty, plus a
 * close button that reports removal to itemClickListener. The current window's row is selected and
 * takes the selected background colour. Text colours follow the panel's incognito flag, read each
 * time a row is built.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.webwindow.WindowItem;
import com.uc.browser.webwindow.WindowList;
import com.uc.browser.webwindow.WindowListListener;
import com.uc.framework.resources.StringResources;

/**
 * The rows of the window list, one for each window of the WindowList: its title (or url) and a
 * close button. The current window's row is selected. A change of the WindowList redraws the
 * rows. A tap on a row reaches itemClickListener through the panel's list (onItemClick).
 */
public final class MultiWindowListAdapter extends BaseAdapter implements WindowListListener {

	private final Context context;

	private final WindowList windows;

	/**
	 * Set by the panel's setView, but only if this adapter is already attached to the panel at
	 * that time.
	 */
	public MultiWindowListListener itemClickListener;

	/**
	 * May be null; rows then use the normal text colour.
	 */
	public MultiWindowListPanel panel;

	public MultiWindowListAdapter(Context context, WindowList windows) {
		this.context = context;
		this.windows = windows;
		// The adapter registers itself here; it adds no unregister step of its own.
		windows.addListener(this);
	}

	@Override
	public void onWindowListChanged(int status, int index, WindowItem item) {
		// Status, index and item are ignored; every change redraws all rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return windows.items.size();
	}

	@Override
	public WindowItem getItem(int position) {
		return windows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change when windows before a row are removed.
		return position;
	}

	WindowListItem listItem(int position) {
		WindowItem window = getItem(position);
		String title = window == null ? null : window.title;
		// An empty or null title falls back to the url; a null window gives a null title. A window
		// with title "" and url "a.b" gives "a.b".
		if ((title == null || title.length() == 0) && window != null) {
			title = window.url;
		}
		return new WindowListItem(position, title);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is ignored, so the selection and
		// colours always reflect the current state.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		row.setPadding(padding, padding, padding, padding);
		final WindowListItem item = listItem(position);
		WindowItem window = getItem(position);
		row.setSelected(window != null && window.isCurrent);
		// Rows that are not selected get no background of their own and show the list's
		// background.
		if (row.isSelected()) {
			row.setBackgroundColor(StringResources.getColor("multiwindow_list_item_bg_selected"));
		}

		String textColor = panel != null && panel.incognitoMode
				? "multiwindow_list_item_text_incognito" : "multiwindow_list_item_text";
		TextView title = new TextView(context);
		title.setSingleLine(true);
		title.setText(item.title);
		title.setTextColor(StringResources.getColor(textColor));
		row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		TextView close = new TextView(context);
		close.setText("\u00d7");
		close.setPadding(padding, 0, padding, 0);
		close.setTextColor(StringResources.getColor(textColor));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item was captured when the row was built, so it carries that build's
				// position. The listener is read at tap time.
				if (itemClickListener != null) {
					itemClickListener.onItemRemoved(item);
				}
			}
		});
		row.addView(close);

		return row;
	}
}
