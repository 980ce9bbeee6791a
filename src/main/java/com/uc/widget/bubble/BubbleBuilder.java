/*
 * Holder whose public fields the Bubble constructor reads once at build. A null icon, subtitle or
 * actionText leaves that part out, and later changes to the fields do not reach a built bubble.
 */
package com.uc.widget.bubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Collects what a bubble shows, then builds it. The window hands one out with its id
 * (createBubbleBuilder) and shows the result (showBubble).
 */
public final class BubbleBuilder {

	final Context context;

	public final int id;

	public Drawable icon;

	public String title;

	public String subtitle;

	/** How a title too long for its line is shortened; null cuts it off. */
	public TextUtils.TruncateAt ellipsize;

	public String actionText;

	public BubbleClickListener listener;

	public BubbleBuilder(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	public Bubble build() {
		return new Bubble(this);
	}
}
