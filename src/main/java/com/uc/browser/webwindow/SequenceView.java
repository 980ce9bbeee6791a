/*
 * Lays out a full-size container for add-on float views and a square float button, created only
 * when first needed, whose margins pin it to the bottom right. Show, sequence and getButtonView
 * calls all go through prepareFloatButton, so the button exists and has been placed again before
 * use; size changes place it again too. The static dirty flag is shared by every instance, and any
 * placement resets it.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;

/**
 * A web window's content layout. It also hosts the floating download button, which rests at
 * the bottom right corner and plays its frame sequence when a download starts.
 */
public class SequenceView extends RelativeLayout {

    /** Set when the layout must place the button again (orientation or settings changed). */
    static boolean sLayoutDirty;

    public View floatButton;

    /** The layer add-ons put their float views into. */
    public final FrameLayout floatContainer;

    int buttonType;

    boolean sequenceRunning;

    public SequenceView(Context context) {
        super(context);
        floatContainer = new FrameLayout(context);
        // Added first, so the float button added later is drawn above it.
        addView(floatContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void onOrientationChanged() {
        sLayoutDirty = true;
    }

    /** The app went to the background: the button is placed again when it comes back. */
    public static void onBackground() {
        sLayoutDirty = true;
    }

    public static void onSettingsRestored() {
        sLayoutDirty = true;
    }

    /** Creates the button (hidden) for buttonType and places it at the bottom right corner. */
    public void prepareFloatButton(int buttonType) {
        this.buttonType = buttonType;
        if (floatButton == null) {
            floatButton = new ImageView(getContext());
            // INVISIBLE rather than GONE, so the button still takes part in layout and gets placed
            // before it is first shown.
            floatButton.setVisibility(View.INVISIBLE);
            int size = getResources().getDimensionPixelSize(R.dimen.float_download_button_size);
            addView(floatButton, new LayoutParams(size, size));
        }
        placeButton();
    }

    public void showFloatButton(int buttonType) {
        prepareFloatButton(buttonType);
        floatButton.setVisibility(View.VISIBLE);
        // Raises the button above any sibling added after it.
        floatButton.bringToFront();
    }

    public View getButtonView() {
        prepareFloatButton(buttonType);
        return floatButton;
    }

    public void startSequence(int buttonType) {
        showFloatButton(buttonType);
        sequenceRunning = true;
    }

    /** The sequence ends when the button flies off again (the hide after a flight): the button goes. */
    public void stopSequence() {
        sequenceRunning = false;
        if (floatButton != null) {
            // GONE rather than INVISIBLE, so the button leaves the layout; the next show makes it
            // visible again.
            floatButton.setVisibility(View.GONE);
        }
    }

    public boolean isSequenceRunning() {
        return sequenceRunning;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (floatButton != null) {
            placeButton();
        }
    }

    private void placeButton() {
        LayoutParams lp = (LayoutParams) floatButton.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.float_download_button_margin);
        // With no alignment rules, RelativeLayout places the button by its margins. In a 1080 by
        // 1920 view with a 150 button and a 30 margin, left is 900 and top is 1740. Math.max keeps
        // both at 0 before the first layout, while width and height are still 0.
        lp.leftMargin = Math.max(0, getWidth() - lp.width - margin);
        lp.topMargin = Math.max(0, getHeight() - lp.height - margin);
        floatButton.setLayoutParams(lp);
        sLayoutDirty = false;
    }
}
