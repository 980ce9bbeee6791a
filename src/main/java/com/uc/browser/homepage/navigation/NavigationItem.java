/*
 * Draws one grid cell: icon and title as a block centred in the view. The icon is drawn at a
 * translated origin, or a placeholder square of iconSize is drawn when there is no usable icon.
 * The title is centred below the icon.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;

/** One cell of the site grid: the site's icon (a coloured square when it has none) above its title. */
final class NavigationItem extends View {
    String title;
    Drawable iconDrawable;
    /**
     * The placeholder square; prepare must run first, or the rect is empty and no placeholder is
     * drawn.
     */
    final Rect bounds = new Rect();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int iconSize;

    NavigationItem(Context context) {
        super(context);
        iconSize = (int) StringResources.getDimension(R.dimen.homepage_site_icon_size);
        textPaint.setTextSize(StringResources.getDimension(R.dimen.homepage_site_title_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        refreshTheme();
    }

    /** Sets bounds to the icon's square, before the item is laid out. */
    void prepare() {
        bounds.set(0, 0, iconSize, iconSize);
    }

    void refreshTheme() {
        textPaint.setColor(StringResources.getColor("homepage_site_title_color"));
        placeholderPaint.setColor(StringResources.getColor("homepage_site_icon_placeholder_color"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Full text height from ascent to descent, used to centre icon plus title together.
        float textHeight = textPaint.descent() - textPaint.ascent();
        // E.g. width 80 and iconSize 48 give left 16.
        int left = (getWidth() - iconSize) / 2;
        // E.g. height 100, icon 48, text 20 gives top (100-48-20)/2 = 16; clamped at 0 when the
        // view is too short.
        int top = Math.max(0, (int) (getHeight() - iconSize - textHeight) / 2);
        canvas.save();
        canvas.translate(left, top);
        // A BitmapDrawable without a bitmap counts as no icon and gets the placeholder.
        boolean hasIcon = iconDrawable != null
                && !(iconDrawable instanceof BitmapDrawable && ((BitmapDrawable) iconDrawable).getBitmap() == null);
        if (hasIcon) {
            // Drawn at the drawable's own bounds, relative to the translated origin.
            iconDrawable.draw(canvas);
        } else {
            canvas.drawRect(bounds, placeholderPaint);
        }
        // Restored before the title so the text uses view coordinates.
        canvas.restore();
        if (title != null) {
            // The baseline sits minus-ascent below the icon's bottom, so the text's top touches
            // the icon.
            canvas.drawText(title, getWidth() / 2f, top + iconSize - textPaint.ascent(), textPaint);
        }
    }
}
