/*
 * Adds nothing to the platform button but a constructor that takes only a context.
 */
package com.uc.widget;

import android.content.Context;

/**
 * The app's button view.
 */
public class Button extends android.widget.Button {

	public Button(Context context) {
		super(context);
	}
}
