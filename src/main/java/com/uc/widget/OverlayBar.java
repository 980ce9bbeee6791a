/*
 * A LinearLayout base for overlays: subclasses build content with newText and attach with showIn.
 * showIn swaps out any view in the host with the same id, and dismiss detaches the bar from
 * whatever parent holds it.
 */
package com.uc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.resources.StringResources;

/**
 * A bar or small dialog shown over a window: its host holds at most one per id, and it leaves
 * the host when dismissed.
 */
public class OverlayBar extends LinearLayout {

	public OverlayBar(Context context) {
		super(context);
	}

	/**
	 * Adds this view to host, in place of a view with the same id. gravity is Gravity.BOTTOM or
	 * Gravity.CENTER (at that place, wrapping its size when centred), any other value adds it
	 * with the host's plain placement.
	 */
	protected final void showIn(ViewGroup host, int gravity) {
		// If this bar is already in the host, it is found and removed here, so addView doesn't
		// fail on a view that has a parent. With no id set, the lookup finds nothing and bars
		// stack up.
		View old = host.findViewById(getId());
		if (old != null) {
			host.removeView(old);
		}
		// A centred bar wraps its width; bottom and plain bars span the host's width.
		int width = gravity == Gravity.CENTER ? ViewGroup.LayoutParams.WRAP_CONTENT
				: ViewGroup.LayoutParams.MATCH_PARENT;
		ViewGroup.LayoutParams lp;
		if (gravity != Gravity.BOTTOM && gravity != Gravity.CENTER) {
			lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (host instanceof RelativeLayout) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlp.addRule(gravity == Gravity.CENTER ? RelativeLayout.CENTER_IN_PARENT
					: RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp = rlp;
		} else {
			// Other hosts get FrameLayout params carrying the gravity, which a FrameLayout host
			// applies.
			lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		}
		host.addView(this, lp);
	}

	/** A line of text in the bars' text colour. */
	protected final TextView newText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(StringResources.getColor("widget_bar_text"));
		return view;
	}

	public void dismiss() {
		// The cast assumes a ViewGroup parent, which holds for bars attached through showIn; a bar
		// with no parent is left as is.
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}
}
