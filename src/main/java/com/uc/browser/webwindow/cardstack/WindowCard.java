/*
 * Holds one card's geometry, thumbnail, title and flags, and reports changes to an optional
 * WindowCardListener.
 */
package com.uc.browser.webwindow.cardstack;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Per-card state. Translation, scale, size and current-window changes all report through the listener.
 */
public final class WindowCard {
    int width;
    Bitmap thumbnail;
    String title;
    boolean selected;
    boolean renderPending;
    boolean closePressed;
    WindowCardListener listener;
    private int height;
    float translateX = 0.0f;
    float translateY = 0.0f;
    float scale = 1.0f;
    boolean current = false;

    public final float getScaledWidth() {
        return width * scale;
    }

    /**
     * 按当前位移和缩放计算卡片所在区域
     */
    public final boolean computeBounds(RectF out_bounds) {
        // Scales about the card's centre: width 100, height 200, scale 0.5 and translate (10, 0)
        // give left 35, right 85, top 50 and bottom 150. Returns false only for a null rect.
        if (out_bounds != null) {
            float scaledWidth = width * scale;
            float scaledHeight = height * scale;
            out_bounds.left = translateX + (width - scaledWidth) / 2;
            out_bounds.right = out_bounds.left + scaledWidth;
            out_bounds.top = translateY + (height - scaledHeight) / 2;
            out_bounds.bottom = out_bounds.top + scaledHeight;
            return true;
        }
        return false;
    }

    public final void setCurrent(boolean current) {
        // Unlike the other setters, this notifies even when the value is unchanged.
        this.current = current;
        notifyListener();
    }

    public final void setSelected(boolean selected) {
        // Only a real change fires, and it fires only onCardSelectedChanged, not onCardsChanged.
        if (this.selected != selected) {
            this.selected = selected;
            if (listener != null) {
                listener.onCardSelectedChanged(this, selected);
            }
        }
    }

    public final void setTranslateX(float tx) {
        if (translateX != tx) {
            translateX = tx;
            // Translation changes fire onCardTransformed and then onCardsChanged; scale and size
            // changes fire only onCardsChanged.
            onTransformChanged();
            notifyListener();
        }
    }

    public final void setTranslateY(float ty) {
        if (translateY != ty) {
            translateY = ty;
            onTransformChanged();
            notifyListener();
        }
    }

    public final void setScale(float sc) {
        if (scale != sc) {
            scale  = sc;
            notifyListener();
        }
    }

    public final void setSize(int w, int h) {
        if (width != w || height != h) {
            width = w;
            height = h;
            notifyListener();
        }
    }

    final void notifyListener() {
        // Without a listener, changes are stored silently.
        if (listener != null) {
            listener.onCardsChanged();
        }
    }

    public final void reset() {
        // A card already at zero offset produces no callbacks; otherwise each callback fires once
        // for both axes together.
        if (translateX != 0 || translateY != 0) {
            translateX = 0;
            translateY = 0;
            onTransformChanged();
            notifyListener();
        }
    }

    private void onTransformChanged() {
        if (listener != null) {
            listener.onCardTransformed();
        }
    }
}
