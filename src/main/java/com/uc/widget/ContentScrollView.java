/*
 * A ScrollView subclass that adds only a constructor taking a context.
 */
package com.uc.widget;

import android.content.Context;
import android.widget.ScrollView;

/** The scroll view that holds a panel's content. */
public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }
}
