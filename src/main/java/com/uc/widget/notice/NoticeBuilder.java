/*
 * Holds the settings for one notice; build copies them into a new Notice.
 */
package com.uc.widget.notice;

import android.content.Context;

/**
 * Collects the title, message and button text of a notice, then builds it. The window hands one
 * out with its id (createNoticeBuilder) and shows the result (showNotice).
 */
public final class NoticeBuilder {

	final Context context;

	/**
	 * Becomes the notice's view id, so notices built with the same id replace one another when
	 * shown.
	 */
	public final int id;

	public String title;

	public String message;

	public String buttonText;

	public NoticeClickListener listener;

	public NoticeBuilder(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	/**
	 * Each call makes a new Notice from the fields as they are now; changing the fields later does
	 * not affect notices already built.
	 */
	public Notice build() {
		return new Notice(this);
	}
}
