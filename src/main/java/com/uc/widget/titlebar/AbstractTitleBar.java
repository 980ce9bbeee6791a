/*
 * A base title bar view with three parts: a bar-height container holding the address bar, load
 * progress drawn as a line on the bar's bottom edge, and a vertical slide by offset. moveTo shifts
 * the view by the difference from the stored offset and then records the new value. onLayout
 * reapplies offset after every layout pass, and adjust animates offset to 0 or -barHeight through
 * moveTo. Subclasses supply the toolbar and may override onInitialize, which runs at the end of
 * construction once the address bar exists.
 */
package com.uc.widget.titlebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;
import com.uc.widget.toolbar.ToolbarView;

/**
 * Base of the title bar: a container of bar height holding the address bar, a load progress
 * line along the bottom edge, and a vertical offset in [-barHeight, 0] that moves the bar out of
 * view as the page scrolls (getTop() reads it back).
 */
public abstract class AbstractTitleBar extends RelativeLayout {

    public final AddressBarView addressBar;

    protected final FrameLayout container;

    public TitleBarPresenter presenter;

    protected int barHeight;

    /** The current vertical offset: 0 fully shown, -barHeight hidden. */
    public int offset;

    /** When set, the web window asks the bar to snap to shown or hidden after a scroll. */
    public boolean autoAdjust;

    /** The display state the web window set (10 while a help page loads); 0 after resetState. */
    public int state;

    private float progress;

    private final Paint progressPaint = new Paint();

    private ValueAnimator adjustAnimator;

    public AbstractTitleBar(Context context) {
        super(context);
        setWillNotDraw(false);
        // Read before the container is added, because the container's height and the progress line
        // both use it.
        barHeight = (int) StringResources.getDimension(R.dimen.titlebar_height);
        container = new FrameLayout(context);
        addView(container, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        addressBar = new AddressBarView(context);
        container.addView(addressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        progressPaint.setColor(StringResources.getColor("address_bar_cancel_btn_text_color"));
        // Runs last, so an override can already use container and addressBar; subclass fields set
        // by initializers are not yet assigned at this point.
        onInitialize();
    }

    /** Called once at the end of the constructor. */
    protected void onInitialize() {
        setBackgroundColor(StringResources.getColor("widget_bar_bg"));
    }

    /** Reloads the address bar's drawables and colours (theme or load state changed). */
    public void updateButtonIcons() {
        // The invalidate that follows makes the bar draw the reloaded resources.
        addressBar.updateResources();
        addressBar.invalidate();
    }

    public abstract ToolbarView getToolbar();

    public final AddressBarView getAddressBar() {
        return addressBar;
    }

    public final int getBarHeight() {
        return barHeight;
    }

    /** Load progress from 0 to 1; a line of that share of the width is drawn until it is 1. */
    public final void setProgress(float progress) {
        // No clamping is done: values at or below 0, or at or above 1, simply draw no line.
        this.progress = progress;
        invalidate();
    }

    public final void setShown(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        setVisibility(shown ? VISIBLE : GONE);
    }

    public final void setState(int state) {
        setState(state, true);
    }

    public final void setState(int state, boolean redraw) {
        this.state = state;
        // With redraw false only the field changes; it shows at the next draw that something else
        // triggers.
        if (redraw) {
            invalidate();
        }
    }

    /** Back to state 0 with the address bar out of its input modes. */
    public final void resetState() {
        state = 0;
        addressBar.restoreMode();
    }

    /** Closes the address bar's input layout (panels were dismissed). */
    public final void collapse() {
        addressBar.restoreMode();
    }

    public final boolean isAnimating() {
        // False before the first adjust, when no animator exists yet.
        return adjustAnimator != null && adjustAnimator.isRunning();
    }

    public final void setOffset(int top) {
        moveTo(top);
    }

    /** Moves the bar so that its top is at the given offset. */
    public final void moveTo(int top) {
        // offsetTopAndBottom moves by a delta, so the stored offset is subtracted: going from -20
        // to -50 shifts the view by -30.
        offsetTopAndBottom(top - offset);
        // Must come after the shift, since the delta above reads the old value.
        offset = top;
    }

    /** Animates the bar over 200 ms to fully shown or hidden, whichever is nearer. */
    public final void adjust() {
        // Integer division sets the threshold: with barHeight 100 it is -50, so offset -49 snaps
        // to 0, and -50 or lower snaps to -100.
        int target = offset > -barHeight / 2 ? 0 : -barHeight;
        // Cancelling the running animator keeps two animators from driving moveTo at once.
        if (isAnimating()) {
            adjustAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted adjust continues from where the bar
        // actually is.
        adjustAnimator = ValueAnimator.ofInt(offset, target);
        adjustAnimator.setDuration(200L);
        adjustAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so offset stays in step with the view's
                // position.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        adjustAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout pass places the bar at its natural top; the offset is kept on top of it.
        offsetTopAndBottom(offset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn only while loading: 0, 1 and anything outside that range draw nothing.
        if (progress > 0.0f && progress < 1.0f) {
            // One sixteenth of the bar height, at least 1 px: barHeight 48 gives 3, and barHeight
            // 10 gives 1 because 10/16 is 0.
            int h = Math.max(1, barHeight / 16);
            // Uses barHeight rather than getHeight, so the line sits at the bottom of the bar
            // area; at progress 0.25 on a 400 px wide bar it ends at x 100.
            canvas.drawRect(0, barHeight - h, getWidth() * progress, barHeight, progressPaint);
        }
    }
}
