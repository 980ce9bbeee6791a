/*
 * One menu list row: a LinearLayout whose view id is the menu item id and which holds one TextView
 * aligned left. updateTheme sets the text size, text colour and a highlight background, and
 * re-attaches the tip image when tipShown is set, so a visible tip survives a theme change.
 * showTip and hideTip add or remove that image at the right end of the text and record the state.
 * A click removes the tip before the normal click handling runs.
 */
package com.uc.framework.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.IField;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

public final class MenuListItem extends LinearLayout {

    @IField("mTextView")
    private TextView textView;
    /**
     * Reloaded on each getTipDrawable call, so the tip uses the image of the current theme after a
     * theme change.
     */
    private Drawable tipDrawable;
    /**
     * Set by showTip, cleared by hideTip and read by updateTheme to decide whether the tip image
     * is put back.
     */
    private boolean tipShown = false;

    public MenuListItem(Context context, int id, String text) {
        super(context);
        setId(id);
        this.textView = new TextView(this.mContext);
        this.textView.setText(text);
        // Centered at first; it is replaced by 19 (left, vertically centered) once the view has
        // been added.
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setId(1001);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = 19;
        FrameworkService.getInstance().getResources();
        int leftPadding = (int) StringResources.getDimension(R.dimen.intl_menu_list_text_padding_left);
        this.textView.setPadding(leftPadding, 0, 0, 0);
        addView(this.textView, lp);
        this.textView.setGravity(19);
        updateTheme();
    }

    public final void updateTheme() {
        FrameworkService.getInstance().getResources();
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringResources.getDimension(R.dimen.intl_menu_list_text_size));
        this.textView.setTextColor(StringResources.getColor("inter_menu_list_item_text"));
        ColorDrawable clickDrawable = new ColorDrawable(StringResources.getColor("inter_menu_list_item_click"));
        // Pressed, focused and selected share the click colour. A StateListDrawable uses the first
        // state set that matches, and the empty set matches any state, so it has to come last or
        // it would hide the others.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(View.PRESSED_ENABLED_STATE_SET, clickDrawable);
        bg.addState(View.FOCUSED_STATE_SET, clickDrawable);
        bg.addState(View.SELECTED_STATE_SET, clickDrawable);
        bg.addState(View.EMPTY_STATE_SET, new ColorDrawable(0));
        setBackgroundDrawable(bg);
        if (this.tipShown) {
            int padding = (int) StringResources.getDimension(R.dimen.intl_menu_tip_padding);
            this.textView.setCompoundDrawablePadding(padding);
            this.textView.setCompoundDrawables(null, null, getTipDrawable(), null);
        }
    }

    private Drawable getTipDrawable() {
        StringResources resources = FrameworkService.getInstance().getResources();
        // setCompoundDrawables uses the bounds set here rather than the image's own size, so the
        // tip is drawn as a square of the tip dimension.
        int iconSize = (int) StringResources.getDimension(R.dimen.intl_menu_tip_size);
        this.tipDrawable = resources.getDrawable("menupanel_share_guider_tip.png");
        this.tipDrawable.setBounds(0, 0, iconSize, iconSize);
        return this.tipDrawable;
    }

    public final void showTip() {
        // A second showTip does not reload the image; the flag is set either way.
        if (!this.tipShown) {
            FrameworkService.getInstance().getResources();
            int padding = (int) StringResources.getDimension(R.dimen.intl_menu_tip_padding);
            this.textView.setCompoundDrawablePadding(padding);
            this.textView.setCompoundDrawables(null, null, getTipDrawable(), null);
        }
        this.tipShown = true;
    }

    public final void hideTip() {
        if (this.tipShown) {
            this.textView.setCompoundDrawables(null, null, null, null);
        }
        this.tipShown = false;
    }

    @Override
    public final boolean performClick() {
        // Runs before the click listeners, so choosing an entry always clears its tip.
        hideTip();
        return super.performClick();
    }
}
