/*
 * The notice passes itself in, so one listener can tell several notices apart.
 */
package com.uc.widget.notice;

/**
 * Hears the button of a notice. The notice has already left the window when this is called.
 */
public interface NoticeClickListener {
	void onNoticeClick(Notice notice);
}
