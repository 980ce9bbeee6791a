package com.uc.widget.c;

/**
 * Editor-action handler of the dialog's edit texts.
 */
interface EditorActionHandler {
}
