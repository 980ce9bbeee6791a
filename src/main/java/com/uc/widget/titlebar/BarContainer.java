/*
 * A FrameLayout subclass that adds no behaviour of its own.
 */
package com.uc.widget.titlebar;

import android.widget.FrameLayout;

public final class BarContainer extends FrameLayout {
	protected BarContainer() {
		super(null);
	}
}
