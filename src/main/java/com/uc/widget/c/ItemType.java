/*
 * Int constants passed as itemType to DialogItem; only TITLE changes the row's look.
 */
package com.uc.widget.c;

/**
 * Kinds of dialog item rows.
 */
public final class ItemType {
	public static final int TITLE = 0;
	public static final int TEXT = 1;
	public static final int TIP = 2;
}
