/*
 * Root panel of a ContentDialog: a vertical LinearLayout whose applyTheme reloads its nine-patch
 * background from the framework string resources, so a theme change swaps the dialog frame image.
 */
package com.uc.widget.c;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

public final class BackgroundLayout extends LinearLayout implements Themable {

	final ContentDialog owner;

	public BackgroundLayout(ContentDialog d, Context context) {
		super(context);
		owner = d;
	}

	@Override
	public final void applyTheme() {
		StringResources strres = FrameworkService.getInstance().getStringResources();
		setBackgroundDrawable(strres.getDrawable("dialog_box_background.9.png"));
	}
}
