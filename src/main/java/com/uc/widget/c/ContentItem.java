/*
 * Lets a dialog take any view as a row while still re-theming it.
 */
package com.uc.widget.c;

import android.view.View;

/**
 * A custom row of a dialog; themed with the dialog.
 */
public interface ContentItem extends Themable {
	View getView();
}
