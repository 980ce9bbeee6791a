/*
 * Adds nothing to Panel; it inherits hidden-until-shown behaviour, placement and key routing.
 */
package com.uc.framework;

import android.content.Context;

/** A panel of options shown over a page (the page's own option list). */
public class OptionsPanel extends Panel {
    public OptionsPanel(Context context) {
        super(context);
    }
}
