/*
 * A Panel subclass with no behaviour of its own; its constructor only passes the context on.
 */
package com.uc.framework;

import android.content.Context;

/** The panel of the long-press context menu over a page. */
public class ContextPanel extends Panel {
    public ContextPanel(Context context) {
        super(context);
    }
}
