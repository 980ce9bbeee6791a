/*
 * A floating RelativeLayout with a two-phase show and hide. show and hide flip the visible flag
 * and notify the listener at once. The completion callbacks, onShown and onHidden, run either
 * immediately or when the matching animation ends. Position and size are applied as margins and
 * dimensions of MarginLayoutParams. While shown, the panel takes focus so the listener sees key
 * events first.
 */
package com.uc.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.uc.widget.panel.PanelListener;

/**
 * A view shown over the windows, placed at a position and size of its own. It stays GONE until
 * shown; {@link #visible} tells whether it is shown.
 */
public class Panel extends RelativeLayout implements Animation.AnimationListener {

    public boolean visible = false;

    public Animation inAnimation;

    public Animation outAnimation;

    public PanelListener panelListener;

    private int posX;

    private int posY;

    /**
     * Both dimensions default to WRAP_CONTENT, and the position to 0,0, until setSize and
     * setPosition are called.
     */
    private int panelWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public Panel(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /**
     * Registering the panel as the listener is what lets onAnimationEnd finish the show; a null
     * animation makes show complete at once.
     */
    public void setShowAnimation(Animation animation) {
        inAnimation = animation;
        if (animation != null) {
            animation.setAnimationListener(this);
        }
    }

    public void setHideAnimation(Animation animation) {
        outAnimation = animation;
        if (animation != null) {
            animation.setAnimationListener(this);
        }
    }

    public void addContentView(View view, RelativeLayout.LayoutParams lp) {
        addView(view, lp);
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
        applyBounds();
    }

    public void setSize(int width, int height) {
        panelWidth = width;
        panelHeight = height;
        applyBounds();
    }

    private void applyBounds() {
        ViewGroup.MarginLayoutParams lp;
        // Existing margin params are edited in place; any other kind, or none before the panel is
        // attached, is replaced by new MarginLayoutParams, dropping whatever the old ones carried.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.width = panelWidth;
            lp.height = panelHeight;
        } else {
            lp = new ViewGroup.MarginLayoutParams(panelWidth, panelHeight);
        }
        lp.leftMargin = posX;
        lp.topMargin = posY;
        setLayoutParams(lp);
    }

    public boolean isShowing() {
        return visible;
    }

    public void show(boolean animate) {
        // Repeated show calls are ignored, so listener callbacks and the animation fire once per
        // transition.
        if (visible) {
            return;
        }
        visible = true;
        setVisibility(View.VISIBLE);
        // The shown panel takes the keys (dispatchKeyEvent below, and its own overrides).
        setFocusableInTouchMode(true);
        requestFocus();
        if (panelListener != null) {
            panelListener.onPanelShow(this, animate);
        }
        if (animate && inAnimation != null) {
            startAnimation(inAnimation);
        } else {
            onShown();
        }
    }

    public void hide(boolean animate) {
        if (!visible) {
            return;
        }
        visible = false;
        if (panelListener != null) {
            // Both listener calls come before the animation starts, so the listener learns of the
            // hide while the panel is still drawn.
            panelListener.onPanelWillHide(this);
            panelListener.onPanelHide(this, animate);
        }
        if (animate && outAnimation != null) {
            startAnimation(outAnimation);
        } else {
            onHidden();
        }
    }

    protected void onShown() {
        if (panelListener != null) {
            panelListener.onPanelShown(this);
        }
    }

    protected void onHidden() {
        // GONE is set only here, after any hide animation ends, so the panel stays drawn while it
        // animates out.
        setVisibility(View.GONE);
        if (panelListener != null) {
            panelListener.onPanelHidden(this);
            panelListener.onPanelHidden(this, false);
        }
    }

    public void onOrientationChanged() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (panelListener != null && panelListener.onPanelKeyEvent(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visible check skips stale ends: if the panel is shown with an animation and then
        // hidden without one, the in animation's later end must not call onShown on a hidden
        // panel.
        if (animation == inAnimation && visible) {
            onShown();
        } else if (animation == outAnimation && !visible) {
            onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
