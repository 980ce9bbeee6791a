/*
 * Shows recent-history rows as a vertical list, keeping up to 8 items on screen and reusing
 * removed ones from a spare pool. obtainItem hands out rows and wires new ones to this view, which
 * forwards clicks as URLs and long clicks as views to listener. If icons are still loading, it
 * registers with IconCache and reloads the icon of every visible item once all of them arrive.
 * buildEmptyView creates an empty-state icon and message, and refreshEmptyView recolors them.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.IconCache;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecentHistoryView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, IconCache.IconCacheListener {
	private ImageView emptyIcon;
	private TextView emptyText;
	HistoryItemListener listener;
	/**
	 * Items no longer shown, kept for reuse by obtainItem.
	 */
	List spareItems;
	LinearLayout emptyLayout;
	int itemHeight;
	/**
	 * Items currently handed out; obtainItem caps this list at 8.
	 */
	List visibleItems;

	public RecentHistoryView(Context context) {
		super(context);
		// Registration is skipped when every icon is already available.
		if (!IconCache.getInstance().hasReceivedAllIcons()) {
			IconCache.getInstance().register(this);
		}
		setOrientation(VERTICAL);
		visibleItems = new ArrayList(8);
		spareItems = new ArrayList(8);
		FrameworkService.getInstance().getResources();
		itemHeight = (int) StringResources.getDimension(R.dimen.inter_most_recent_visited_item_height);
	}

	/**
	 * Creates the empty-state layout with a centred icon and message, but does not add it to this
	 * view. The image and text color are applied by refreshEmptyView, which does nothing until
	 * this has run.
	 */
	final void buildEmptyView() {
		FrameworkService.getInstance().getResources();
		emptyLayout = new LinearLayout(mContext);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyIcon = new ImageView(mContext);
		int topPadding = (int) StringResources.getDimension(R.dimen.home_page_most_recent_empty_view_top_padding);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.gravity= Gravity.CENTER;
		iconParams.setMargins(0, topPadding, 0, 0);
		emptyLayout.addView(emptyIcon, iconParams);
		emptyText = new TextView(mContext);
		String text = StringResources.getString(1186);
		emptyText.setText(text);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) StringResources.getDimension(R.dimen.home_page_most_recent_empty_view_text_size));
		int tipsTopPadding = (int) StringResources.getDimension(R.dimen.home_page_most_recent_empty_view_tips_top_padding);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsParams.topMargin= tipsTopPadding;
		tipsParams.gravity= Gravity.CENTER;
		emptyLayout.addView(emptyText, tipsParams);
	}

	final void refreshEmptyView() {
		StringResources res = FrameworkService.getInstance().getResources();
		if (emptyLayout != null) {
			emptyIcon.setBackgroundDrawable(res.getDrawable("no_most_recent_history.png"));
			emptyText.setTextColor(StringResources.getColor("homepage_most_recent_history_empty_textcolor"));
		}
	}

	@Override
	public final void onClick(View view) {
		// Only RecentHistoryItem views carry a URL; other clicks are ignored.
		if (listener != null && view instanceof RecentHistoryItem) {
			String url = ((RecentHistoryItem) view).url;
			listener.onItemClick(url);
		}
	}

	@Override
	public final boolean onLongClick(View view) {
		if (listener != null) {
			listener.onItemLongClick(view);
		}
		// Returns true even without a listener, so a long press is always consumed.
		return true;
	}

	/**
	 * Falls back to the default history icon when the path is empty or yields no drawable.
	 */
	static Drawable loadIcon(String path) {
		StringResources res = FrameworkService.getInstance().getResources();
		Drawable drawable = null;
		if (!TextUtils.isEmpty(path)) {
			drawable = res.getDrawable(path);
		}
		return drawable==null ? res.getDrawable("homepage_navigation_most_recent_left_icon.png") : drawable;
	}

	/**
	 * Returns null once 8 items are visible. Otherwise it reuses the last spare item, or creates
	 * one wired to this view's click handlers, and adds it to visibleItems. For example, with 3
	 * visible and 2 spare, the spare at index 1 is taken and 4 become visible. Reused items keep
	 * the listeners set when they were created.
	 */
	final RecentHistoryItem obtainItem() {
		RecentHistoryItem item;
		if (visibleItems.size() >= 8) {
			item = null;
		} else {
			int spareCount = this.spareItems.size();
			if (spareCount > 0) {
				List spare = this.spareItems;
				spareCount--;
				item = (RecentHistoryItem) spare.remove(spareCount);
				visibleItems.add(item);
			} else {
				item = new RecentHistoryItem(mContext);
				item.setOnClickListener(this);
				item.setOnLongClickListener(this);
				visibleItems.add(item);
			}
		}
		return item;
	}

	@Override
	public final void onAllIconsUpdate() {
		// Only visible items get new icons; spare items are not updated here.
		if (visibleItems != null && visibleItems.size() != 0) {
			IconCache iconCache = IconCache.getInstance();
			Iterator iterator = visibleItems.iterator();
			while (iterator.hasNext()) {
				RecentHistoryItem item = (RecentHistoryItem) iterator.next();
				item.setIcon(loadIcon(iconCache.getIconPathByKey(item.iconKey)));
			}
		}
	}
}
