/*
 * Shows the window list in a ListView and acts as the list form of the multi-window panel. setView
 * wraps a MultiWindowView in a WindowListAdapter, which then receives row taps and removals. A tap
 * selects the window and hides the panel. The adapter and the incognito flag are public state that
 * the rows read when they are redrawn. Holders are counted, and the last resetPanel drops the
 * adapter and the view.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.browser.webwindow.cardstack.MultiWindowView;
import com.uc.browser.webwindow.cardstack.WindowListAdapter;
import com.uc.framework.Panel;
import com.uc.framework.resources.StringResources;

/**
 * The multi-window panel as a list (panel 2, used where the card stack is not): one row for
 * each window. A tapped row selects that window, a closed or swiped-out row closes it; the
 * MultiWindowView set with setView does the work.
 */
public class MultiWindowListPanel extends Panel implements MultiWindowPanel {

	public final ListView listView;

	/**
	 * Assigned from outside; refresh and row taps do nothing while it is null.
	 */
	public MultiWindowListAdapter adapter;

	/**
	 * A new WindowListAdapter is built on each non-null setView.
	 */
	public MultiWindowListListener itemClickListener;

	public boolean incognitoMode;

	/** Set once the panel has been shown the first time. */
	public boolean initialized;

	private MultiWindowView view;

	/** How many holders have set a view and not yet reset the panel. */
	private int refCount;

	public MultiWindowListPanel(Context context) {
		super(context);
		listView = new ListView(context);
		addContentView(listView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The listener is installed once here and reads the adapter at tap time, so a later
		// adapter also receives taps.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// When no adapter or listener is present, the tap still hides the panel.
				if (adapter != null && adapter.itemClickListener != null) {
					adapter.itemClickListener.onItemClicked(adapter.listItem(position));
				}
				// The chosen window shows once the list is gone.
				hide(true);
			}
		});
		applyColors();
	}

	private void applyColors() {
		listView.setBackgroundColor(StringResources.getColor(incognitoMode
				? "multiwindow_list_bg_incognito" : "multiwindow_list_bg"));
	}

	/**
	 * The rows re-read incognitoMode when redrawn, so both the list background and the row colours
	 * switch.
	 */
	public void setIncognitoMode(boolean incognito) {
		incognitoMode = incognito;
		applyColors();
		refresh();
	}

	/** Redraws the rows from the window list. */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onShown() {
		// Set before super.onShown, so code running inside the shown callback already sees it as
		// true.
		initialized = true;
		super.onShown();
	}

	@Override
	public void setView(MultiWindowView view) {
		// A null view changes nothing, not even the count. Each non-null call counts one more
		// holder.
		if (view != null) {
			this.view = view;
			refCount++;
			// The list's events reach the view through WindowListAdapter.
			itemClickListener = new WindowListAdapter(view);
			// An adapter assigned after this call keeps its own itemClickListener until setView
			// runs again.
			if (adapter != null) {
				adapter.itemClickListener = itemClickListener;
			}
		}
	}

	@Override
	public void showPanel(boolean animated) {
		show(animated);
	}

	@Override
	public void togglePanel(boolean animated) {
		if (isShowing()) {
			hide(animated);
		} else {
			show(animated);
		}
	}

	@Override
	public boolean isPanelOpen() {
		return isShowing();
	}

	@Override
	public boolean isPanelBusy() {
		// Busy only between the start and the end of an animation. With no animation set, the
		// panel is not busy.
		Animation animation = getAnimation();
		return animation != null && animation.hasStarted() && !animation.hasEnded();
	}

	/** 0: the list; the card stack is 1. */
	@Override
	public int getPanelMode() {
		return 0;
	}

	/** Stops a running show or hide animation when animating is false. */
	public void setAnimating(boolean animating) {
		// Passing true has no effect.
		if (!animating) {
			clearAnimation();
		}
	}

	public int getRefCount() {
		return refCount;
	}

	/** Releases one holder; the last one also drops the rows and the view. */
	@Override
	public void resetPanel() {
		// The count never drops below 0. From 2 a reset leaves 1 and keeps everything. From 1 it
		// reaches 0 and drops the rows and the view. At 0 each further reset drops them again.
		if (refCount > 0) {
			refCount--;
		}
		if (refCount == 0) {
			listView.setAdapter(null);
			adapter = null;
			view = null;
		}
	}

	@Override
	public void onPanelActivated() {
		// Activation only redraws the rows from the adapter's current data.
		refresh();
	}
}
