/*
 * Wraps a ContentDialog made by create. setContent only stores the icon name and text; build then
 * adds an icon and a text view to the dialog; show and dismiss pass straight through. setContent
 * and build return this, so the calls chain in this order: create, setContent, build, show.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.resources.FrameworkService;
import com.uc.widget.c.ContentDialog;

/**
 * The dialog shown while the app checks for an upgrade: one row with an icon and a line of
 * text. setContent gives both, build lays them into the dialog.
 */
public final class UpgradeDialog {

	public final ContentDialog dialog;

	private String iconName;

	private String text;

	private UpgradeDialog(ContentDialog dialog) {
		this.dialog = dialog;
	}

	public static UpgradeDialog create(Context context) {
		return new UpgradeDialog(ContentDialog.create(context));
	}

	/** The theme drawable name of the icon and the text beside it. */
	public UpgradeDialog setContent(String iconName, String text) {
		this.iconName = iconName;
		this.text = text;
		return this;
	}

	public UpgradeDialog build() {
		dialog.addButtonRow(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(dialog.context);
		// The drawable is looked up by name when build runs, so setContent must come first; a
		// later setContent changes nothing that has already been added.
		icon.setImageDrawable(FrameworkService.getInstance().getResources().getDrawable(iconName));
		dialog.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 lets the text take all the width the icon leaves.
		dialog.addView(dialog.createTextView(text), new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
