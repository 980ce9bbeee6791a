/*
 * A vertical LinearLayout holding two lists of tip strings, one per row; the lists are final, so
 * callers change them in place rather than replace them.
 */
package com.uc.widget.tipbar;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of tips a web window holds: the tips of the first and of the second row.
 */
public final class TipBar extends LinearLayout {

	/** The flag type of the notice tip (onFlagChanged). */
	public static final int TYPE_NOTICE = 1;

	public final List<String> primaryTips = new ArrayList<String>();

	public final List<String> secondaryTips = new ArrayList<String>();

	public TipBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
}
