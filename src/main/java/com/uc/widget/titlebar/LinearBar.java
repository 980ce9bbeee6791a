/*
 * Inflates a layout resource, looked up by name, into a LinearLayout that is either new or given
 * by the caller, and optionally replaces its left padding with a dimension.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;

/**
 * A bar laid out in a LinearLayout: the layout resource named layoutFile is inflated into it;
 * with leftPadding its content starts after the address bar's start padding.
 */
public class LinearBar extends Bar {

    public final LinearLayout layout;

    public LinearBar(Context context, BarPresenter presenter, String layoutFile, boolean leftPadding) {
        this(new LinearLayout(context), presenter, layoutFile, leftPadding);
    }

    public LinearBar(LinearLayout container, BarPresenter presenter, String layoutFile, boolean leftPadding) {
        super(presenter);
        layout = container;
        Context context = container.getContext();
        // The resource is looked up by name at run time; getIdentifier returns 0 for an unknown
        // name.
        int id = context.getResources().getIdentifier(layoutFile, "layout", context.getPackageName());
        // With attachToRoot true the inflated views go into the container itself, so layout holds
        // them directly.
        LayoutInflater.from(context).inflate(id, container, true);
        if (leftPadding) {
            // Only the left padding is replaced; the other three sides keep their values.
            container.setPadding((int) StringResources.getDimension(R.dimen.address_padding0),
                    container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
        }
    }
}
