/*
 * A home card whose content is a recent-history view, created on the first click and kept
 * afterwards. Theme changes refresh the card first, then the empty view and every visible and
 * spare history item.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class RecentHistoryCard extends HomeCard {
	RecentHistoryView historyView;
	HistoryItemListener listener;

	public RecentHistoryCard(Context context, CardHost host, int index) {
		super(context, host, index);
	}

	@Override
	public final View getContentView() {
		return historyView;
	}

	@Override
	public final void onClick(View view) {
		// Created before the parent handles the click, so getContentView returns it from then on;
		// before the first click it returns null.
		if (historyView == null) {
			historyView = new RecentHistoryView(mContext);
			// The listener is copied only at creation, so later changes to this card's field do
			// not reach the view.
			historyView.listener = listener;
		}
		super.onClick(view);
	}

	@Override
	public final void onThemeChange() {
		super.onThemeChange();
		if (historyView != null) {
			RecentHistoryView view = historyView;
			view.refreshEmptyView();
      for (RecentHistoryItem item : (List<RecentHistoryItem>)view.visibleItems) {
				if (item != null) {
					item.refreshTheme();
				}
			}
			for (RecentHistoryItem item : (List<RecentHistoryItem>)view.spareItems) {
				if (item != null) {
					item.refreshTheme();
				}
			}
		}
	}
}
