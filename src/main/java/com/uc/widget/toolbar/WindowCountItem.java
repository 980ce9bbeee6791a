/*
 * Adds a centred count label over the normal icon item, built with the fixed ID, and points the
 * inherited textView at that label. On each applyStyle the base styling runs first, then the label
 * shows the current number.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The window item (id 30039): the window icon with the number of windows over it (shown again
 * by {@link #applyStyle()}). incognito and landscapeStyle record the style it was built with.
 */
public class WindowCountItem extends ToolbarItem {

    public static final int ID = 30039;

    public boolean incognito;

    public boolean landscapeStyle;

    private final TextView countView;

    public WindowCountItem(Context context, String icon, String background) {
        super(context, ID, icon, background, null);
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        addView(countView, p);
        // Setting the inherited textView means any ToolbarItem code that uses textView now works
        // on this count label.
        textView = countView;
    }

    @Override
    public void applyStyle() {
        super.applyStyle();
        // countView is final, so it is null only during construction; the check matters only if
        // applyStyle runs from inside super(...).
        if (countView != null) {
            // A positive number is shown as digits and zero or less clears the label: 3 gives "3",
            // 0 gives "".
            countView.setText(number > 0 ? String.valueOf(number) : "");
        }
    }
}
