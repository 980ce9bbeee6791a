/*
 * Single hook that receives the dialog and each key event.
 */
package com.uc.widget.c;

import android.view.KeyEvent;

/**
 * Sees every key event of the dialog before the dialog handles it.
 */
public interface EditorListener {
	void onKeyEvent(ContentDialog dialog, KeyEvent event);
}
