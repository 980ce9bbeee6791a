/*
 * A RelativeLayout item with the icon centred and an optional text at the bottom centre. Drawables
 * are looked up by theme name through loadDrawable, which appends .png unless the name already
 * ends in .xml or .png. applyStyle loads the icon and background, so it runs at construction and
 * again after a theme change. The bare constructor creates no icon or text view, so the methods
 * check for null and do nothing on such a holder item. The new-tip dot is created lazily, the
 * first time it is shown.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.resources.StringResources;

/**
 * One item of a {@link ToolbarView}: an icon (a theme drawable) on an item background, an
 * optional text, a "new" dot, and, for the window item, a number. Other views can be added to it
 * (the landscape title bar puts the address bar into its middle item).
 */
public class ToolbarItem extends RelativeLayout {

    /** Width in pixels; 0 shares the bar's free width with the other items of width 0. */
    public int itemWidth;

    /** A number shown over the icon when positive (the window count). */
    public int number;

    protected ImageView iconView;

    protected TextView textView;

    protected View newTipView;

    /**
     * Names are stored rather than drawables, so applyStyle can load them again from the current
     * theme.
     */
    protected String iconName;

    protected String backgroundName;

    /** An item without icon, text or background: a holder of other views. */
    public ToolbarItem(Context context) {
        super(context);
    }

    /**
     * @param icon theme drawable name of the icon, without ".png" (a ".xml" name is a selector)
     * @param background theme drawable name of the item background, or null
     * @param text text under the icon, or null
     */
    public ToolbarItem(Context context, int id, String icon, String background, String text) {
        super(context);
        setId(id);
        iconName = icon;
        backgroundName = background;
        iconView = new ImageView(context);
        // CENTER_INSIDE shrinks a large icon to fit but never enlarges a small one.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ip.addRule(CENTER_IN_PARENT);
        addView(iconView, ip);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // A null text hides the view as GONE, so it takes no space.
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_HORIZONTAL);
        tp.addRule(ALIGN_PARENT_BOTTOM);
        addView(textView, tp);
        // Runs after iconView exists, because applyStyle sets its drawable.
        applyStyle();
    }

    /**
     * An item placed with the given layout params (RelativeLayout params of its bar).
     *
     * @param text text under the icon, or null
     * @param icon theme drawable name of the icon
     * @param backgroundType the bar's background kind; the item draws no background of its own
     */
    public ToolbarItem(Context context, int id, String text, String icon, int backgroundType,
            RelativeLayout.LayoutParams layoutParams) {
        // The background is passed as null, so this item never sets a background of its own; text
        // and icon arrive in the opposite order to the five-argument constructor.
        this(context, id, icon, null, text);
        setLayoutParams(layoutParams);
    }

    /** Loads the icon and background from the theme again (after a theme or style change). */
    public void applyStyle() {
        // Null for items made by the bare constructor.
        if (iconView != null) {
            iconView.setImageDrawable(loadDrawable(iconName));
        }
        // With no background name, the current background is left as it is, not cleared.
        if (backgroundName != null) {
            setBackgroundDrawable(loadDrawable(backgroundName));
        }
    }

    static Drawable loadDrawable(String name) {
        // A null name gives a null drawable, which clears the icon in applyStyle.
        if (name == null) {
            return null;
        }
        // For example, "back" loads "back.png", while "sel.xml" and "back.png" are used unchanged.
        return StringResources.getDrawable(name.endsWith(".xml") || name.endsWith(".png") ? name : name + ".png");
    }

    public void setTextColorSelector(String name) {
        ColorStateList colors = StringResources.getColorSelector(name);
        // Nothing happens on a holder item or when the selector is null.
        if (textView != null && colors != null) {
            textView.setTextColor(colors);
        }
    }

    public void setNewTipVisible(boolean visible) {
        if (newTipView == null) {
            // Hiding before the dot exists creates nothing; the dot is built on its first show
            // only.
            if (!visible) {
                return;
            }
            newTipView = new View(getContext());
            newTipView.setBackgroundColor(0xFFE53935);
            // 8 dp converted to pixels: density 2 gives a 16 px square, and the cast truncates, so
            // density 2.75 gives 22.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(size, size);
            p.addRule(ALIGN_PARENT_TOP);
            p.addRule(ALIGN_PARENT_RIGHT);
            // Added last, so it draws above the icon and the text.
            addView(newTipView, p);
        }
        newTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (iconView != null) {
            iconView.setEnabled(enabled);
            // The alpha dims a disabled icon to 40 percent whether or not its drawable has a
            // disabled state.
            iconView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }
}
