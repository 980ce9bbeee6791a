/*
 * One method, called to reload a part's look from the current resources.
 */
package com.uc.widget.c;

/**
 * A dialog part that takes its look from the current theme.
 */
public interface Themable {
	void applyTheme();
}
