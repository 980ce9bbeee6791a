/*
 * Carries a notice id fixed at construction. The click handler ignores both the notice passed in
 * and the stored fields.
 */
package com.uc.browser.webwindow;

import com.uc.widget.notice.Notice;
import com.uc.widget.notice.NoticeClickListener;

/**
 * The button of the one-time notice (id noticeId) only closes it, which the notice has done by
 * itself when this is called.
 */
final class NoticeListener implements NoticeClickListener {

	final WebWindowController controller;
	final int noticeId;

	NoticeListener(WebWindowController controller, int noticeId) {
		this.controller = controller;
		this.noticeId = noticeId;
	}

	@Override
	public final void onNoticeClick(Notice notice) {
	}
}
