/*
 * Reports title-bar clicks of a full-page window to its listener and records a stat, skipping both
 * when no listener is set.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class TitleClickListener implements View.OnClickListener {
	final FullPageWindow window;
	TitleClickListener(FullPageWindow window) {
		this.window = window;
	}
	@Override
	public final void onClick(View view) {
		if (window.listener != null) {
			window.listener.onTitleClick();
			StatsModel.addCustomStats("lr_040");
		}
	}
}
