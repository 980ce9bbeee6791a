/*
 * Builds a LinearBar, either from a Context and a layout file or from an existing view, and
 * attaches the given Workspace before returning it as a Bar.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class BarFactory {

	public static Bar createBar(Context context, BarPresenter presenter, String layoutFile, boolean leftPadding, Workspace workspace) {
		Bar bar = new LinearBar(context, presenter, layoutFile, leftPadding);
		bar.setWorkspace(workspace);
		return bar;
	}

	public static Bar createBar(View layoutContainer, BarPresenter presenter, String layoutDeclaration, boolean leftPadding, Workspace workspace) {
		// The view must be a LinearLayout, or this cast throws ClassCastException.
		Bar bar = new LinearBar((android.widget.LinearLayout) layoutContainer, presenter, layoutDeclaration, leftPadding);
		bar.setWorkspace(workspace);
		return bar;
	}
}
