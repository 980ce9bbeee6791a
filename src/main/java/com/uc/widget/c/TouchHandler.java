package com.uc.widget.c;

/**
 * Touch handler of the dialog's views.
 */
interface TouchHandler {
}
