/*
 * Bottom tool layer of the multi-window manager: it builds a menu button bar, a slider indicator
 * and a window counter, and forwards their clicks and slider gestures to a WindowSlideListener.
 * When the orientation changes, it moves the counter between the toolbar and itself and
 * repositions the indicator. The overflow menu popup is built on the first menu click and reused
 * after that. startExpand runs a 200 ms animator whose updates move and resize a tinted rectangle
 * that onDraw paints. That rectangle reads origin and expanding, so callers set expanding and call
 * computeOrigin before startExpand; ending or cancelling the animation clears origin.x so the next
 * run recomputes it.
 */
package com.uc.browser.webwindow.cardstack;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

public final class MultiWinManagerView extends FrameLayout implements SliderCallback, MultiWindowItemListener, MultiWindowMenuListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, WindowEventObserver {
    /**
     * Theme colour key applied as the background by refreshTheme and again after every animation
     * ends or is cancelled.
     */
    String backgroundColorKey = "multi_window_manager_tool_layer_bg";
    /**
     * Point in window coordinates where the animated rectangle starts or ends; an x of 0 means it
     * has not been computed yet.
     */
    private PointF origin = new PointF();
    /**
     * Last count accepted by setCount; it starts at 0, so the slider thumb ratio starts at 0.
     */
    private int currentCount = 0;
    /**
     * Rectangle painted with paint while the animation runs; onAnimationUpdate recomputes it every
     * frame.
     */
    private Rect clipRect = new Rect();
    /**
     * True while no expand run is in progress; it gates both startExpand and the overlay drawing
     * in onDraw.
     */
    private boolean animationDone = true;
    /**
     * Direction read on every frame: true shrinks the rectangle from the full view toward origin,
     * false grows it from origin to the full view.
     */
    boolean expanding = false;
    /**
     * Overlay alpha, kept between 127 and 255 by onAnimationUpdate.
     */
    private int alpha = 255;
    private WindowSlideListener listener;
    MultiWindowMenuButton toolbar;
    ProgressSliderView indicatorBar;
    MultiWindowItemView countView;
    private ValueAnimator expandAnimator;
    private Paint paint;

    /**
     * Thumb width ratio for the slider, one window's share of the track: 4 windows give 0.25, and
     * zero or negative counts give 0 instead of dividing by zero.
     */
    private static float inverseOf(int count) {
        return count <= 0 ? 0.0f : 1.0f / count;
    }

    public MultiWinManagerView(Context context, WindowSlideListener listener) {
        super(context);
        // Flag 1 means the update tip must be shown; it becomes 0 once the guided setting is true,
        // which onMenuClick writes the first time the menu opens.
        int flag = 1;
        this.listener = listener;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.toolbar = new MultiWindowMenuButton(context, this);
        this.toolbar.setLayoutParams(params);
        this.indicatorBar = new ProgressSliderView(context, this);
        this.countView = new MultiWindowItemView(context, this);
        // These params are temporary, because layoutViews replaces them to match the current
        // orientation.
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.countView.setLayoutParams(params);
        // countView is not added here; layoutViews adds it to the toolbar in landscape or to this
        // view otherwise.
        addView(this.toolbar);
        addView(this.indicatorBar);
        // The fraction runs from 0 to 1 over 200 ms, and this view receives both the lifecycle and
        // the per-frame callbacks.
        this.expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.expandAnimator.addListener(this);
        this.expandAnimator.addUpdateListener(this);
        this.expandAnimator.setDuration(200);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Must run after all three children exist, because it places countView and sizes the
        // indicator.
        layoutViews();
        if (SettingModel.getBooleanValueByKey("FlagNewMultiWinManagerMenuPanelHasGuided")) {
            flag = 0;
        }
        if (flag != 0) {
            this.toolbar.updateTip.setVisibility(View.VISIBLE);
        }
        refreshTheme();
        WindowEventType.getInstance();
        // Registers for orientation changes; notify responds by calling layoutViews.
        WindowEventType.register(this, WindowEventType.ORIENTATION_CHANGED);
    }

    /**
     * Computes the anchor only once: horizontally the centre of the incognito button, vertically a
     * third of the button's width below its top, both in window coordinates. For a button at (300,
     * 40) that is 90 px wide, origin becomes (345, 70). The step is skipped while origin.x is
     * nonzero.
     */
    final void computeOrigin() {
        if (this.origin.x == 0.0f) {
            MultiWindowItemView countView = this.countView;
            int[] location = new int[2];
            countView.incognitoBtn.getLocationInWindow(location);
            location[0] = location[0] + (countView.incognitoBtn.getWidth() / 2);
            location[1] = location[1] + (countView.incognitoBtn.getWidth() / 3);
            this.origin.x = (float) location[0];
            this.origin.y = (float) location[1];
        }
    }

    /**
     * Re-reads drawables and colours from the current theme for the toolbar, slider, counter,
     * overlay paint and background.
     */
    public final void refreshTheme() {
        FrameworkService.getInstance().getResources();
        this.toolbar.updateTheme();
        ProgressSliderView indicatorBar = this.indicatorBar;
        StringResources resources = FrameworkService.getInstance().getResources();
        indicatorBar.thumbDrawable = resources.getDrawable("multi_window_manager_indicator_bar.9.png");
        indicatorBar.trackDrawable = resources.getDrawable("multi_window_manager_indicator_bg.png");
        indicatorBar.invalidate();
        this.countView.updateTheme();
        // Sets only the overlay colour; onDraw overrides the alpha on every frame.
        this.paint.setColor(StringResources.getColor("multi_window_manager_tool_layer_bg_incognito"));
        setBackgroundColor(StringResources.getColor(this.backgroundColorKey));
    }

    private void layoutViews() {
        int indicatorHeight;
        FrameLayout.LayoutParams params;
        int topMarginPx;
        int indicatorHeightPx;
        // in landscape the counter sits inside the toolbar, otherwise at the bottom of this view
        if (SystemUtil.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (indexOfChild(this.countView) >= 0) {
                removeView(this.countView);
            }
            // Both children update their own layout before countView is moved, in either
            // orientation.
            this.countView.updateLayout();
            this.toolbar.updateLayout();
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            params.rightMargin = (int) this.mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_toolbar_landscape_right_margin);
            this.countView.setLayoutParams(params);
            // The index checks keep countView under one parent and stop it from being added twice
            // when layoutViews repeats.
            if (this.toolbar.indexOfChild(this.countView) < 0) {
                this.toolbar.addView(this.countView);
            }
        } else {
            this.countView.updateLayout();
            this.toolbar.updateLayout();
            if (this.toolbar.indexOfChild(this.countView) >= 0) {
                this.toolbar.removeView(this.countView);
            }
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            this.countView.setLayoutParams(params);
            if (indexOfChild(this.countView) < 0) {
                addView(this.countView);
            }
        }
        indicatorHeight = (int) this.mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_indicator_height);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        params.gravity = Gravity.BOTTOM;
        topMarginPx = (int) this.mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_indicator_top_margin);
        indicatorHeightPx = (int) this.mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_indicator_height);
        // Keeps the indicator bar plus its top margin inside the bottom 20% of the available
        // height: with a height of 1000, a top margin of 20 and a bar height of 10, bottomMargin =
        // 200 - 20 - 10 = 170.
        params.bottomMargin = (int) (DeviceInfo.availableHeight * 0.2f - topMarginPx - indicatorHeightPx);
        this.indicatorBar.setLayoutParams(params);
        // Reapplies the thumb ratio and the current progress so the slider redraws with its new
        // size.
        this.indicatorBar.setThumbRatio(inverseOf(this.currentCount));
        this.indicatorBar.setProgress(this.indicatorBar.progress);
        // Closes any open menu, because its anchor position no longer matches after re-layout.
        this.toolbar.dismissMenu();
    }

    /**
     * Ignores a repeated count. The text changes only for positive counts, so a count of 0 leaves
     * the old number shown while the thumb ratio drops to 0.
     */
    public final void setCount(int count) {
        if (count != this.currentCount) {
            this.currentCount = count;
            MultiWindowItemView countView = this.countView;
            if (count > 0) {
                countView.winNumText.setText(String.valueOf(count));
            }
            this.indicatorBar.setThumbRatio(inverseOf(this.currentCount));
        }
    }

    public final void setIndicatorProgress(float progress) {
        this.indicatorBar.setProgress(progress);
    }

    /**
     * Each handler forwards to the listener method for its button, menu item or slider gesture;
     * for example, onAddClick calls onAddWindow. Without a listener, the handlers do nothing.
     */
    public final void onPrimaryAction() {
        if (this.listener != null) {
            this.listener.onCloudSyncSelected();
        }
    }

    public final void onAddClick() {
        if (this.listener != null) {
            this.listener.onAddWindow();
        }
    }

    public final void onIncognitoClick() {
        if (this.listener != null) {
            this.listener.onIncognitoToggle();
        }
    }

    public final void onWinNumClick() {
        if (this.listener != null) {
            this.listener.onWindowCountClick();
        }
    }

    public final void onTap(float progress, float target) {
        if (this.listener != null) {
            this.listener.onSliderTap(progress, target);
        }
    }

    public final void onDrag(float from, float to) {
        if (this.listener != null) {
            this.listener.onSliderDrag(from, to);
        }
    }

    /**
     * Only orientation messages are handled; this view registered for no other event.
     */
    public final void notify(WindowMessage message) {
        if (message.id == WindowEventType.ORIENTATION_CHANGED) {
            layoutViews();
        }
    }

    public final void onSecondaryAction() {
        if (this.listener != null) {
            this.listener.onCloseAllSelected();
        }
    }

    /**
     * Positions and shows the overflow menu. The anchor x comes from the menu button's window
     * location: in landscape it moves past the button's right edge by the button width plus the
     * margin, and in portrait it moves left by the margin. This matches MultiWinMenu.onStart,
     * which puts the menu's left edge (landscape) or right edge (portrait) at that x. y is just
     * the margin. Example: a portrait button at x=900 with a margin of 12 gives an anchor x of
     * 888.
     */
    public final void onMenuClick() {
        MultiWindowMenuButton toolbar = this.toolbar;
        int[] location = new int[2];
        toolbar.menuBtn.getLocationInWindow(location);
        FrameworkService.getInstance().getResources();
        int topMargin = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_top_margin);
        if (SystemUtil.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            location[0] = location[0] + (toolbar.menuBtn.getWidth() + topMargin);
        } else {
            location[0] = location[0] - topMargin;
        }
        location[1] = topMargin;
        // Builds the popup only once; later clicks reuse it and only update its position.
        if (toolbar.menuPopup == null) {
            FrameworkService.getInstance().getResources();
            String[] texts = new String[]{StringResources.getString(2335), StringResources.getString(2336)};
            // Tags 1 and 2 go to the two entries in order; the menu reports them to the toolbar
            // through onItemSelected.
            int[] ids = new int[]{1, 2};
            toolbar.menuPopup = new MultiWinMenu(AppContext.context);
            MultiWinMenu menu = toolbar.menuPopup;
            menu.listener = toolbar;
            menu.menuItems.clear();
            menu.dividers.clear();
            menu.container.removeAllViews();
            StringResources resources = FrameworkService.getInstance().getResources();
            Context context = menu.getContext();
            FrameworkService.getInstance().getResources();
            int itemHeight = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_item_height);
            int textSize = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_item_text_size);
            // First pass: creates one TextView per entry and routes its clicks to the menu's
            // onClick.
            for (int i = 0; i < texts.length; i++) {
                TextView item = new TextView(context);
                item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setSingleLine();
                item.setOnClickListener(menu);
                menu.menuItems.add(item);
            }
            int maxWidth = 0;
            // Second pass: skips entries with empty text, puts a 1 px divider before every added
            // entry except index 0, and measures each entry against the screen size to find the
            // widest.
            for (int i2 = 0; i2 < texts.length; i2++) {
                if (texts[i2].length() != 0) {
                    if (i2 != 0) {
                        View divider = new View(menu.getContext());
                        divider.setBackgroundColor(StringResources.getColor("multi_window_manager_menu_split_color"));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                        lp.topMargin = 1;
                        lp.bottomMargin = 1;
                        menu.container.addView(divider, lp);
                        menu.dividers.add(divider);
                    }
                    TextView item2 = (TextView) menu.menuItems.get(i2);
                    item2.setText(texts[i2]);
                    item2.setTag(Integer.valueOf(ids[i2]));
                    MultiWinMenu.styleMenuItem(item2, resources);
                    item2.measure(MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, MeasureSpec.AT_MOST));
                    maxWidth = Math.max(maxWidth, item2.getMeasuredWidth());
                    menu.container.addView(item2);
                }
            }
            // Gives every entry the widest measured width so their pressed backgrounds line up.
            for (int i3 = 0; i3 < texts.length; i3++) {
                ((TextView) menu.menuItems.get(i3)).setWidth(maxWidth);
            }
        }
        MultiWinMenu menu = toolbar.menuPopup;
        int x = location[0];
        int y = location[1];
        menu.position.x = x;
        menu.position.y = y;
        toolbar.menuPopup.show();
        // Records that the menu has been shown, so later constructors leave the update tip hidden.
        SettingModel.setBooleanValueByKey("FlagNewMultiWinManagerMenuPanelHasGuided", true);
        StatsModel.addCustomStats("kly12");
    }

    public final void onDragEnd() {
        if (this.listener != null) {
            this.listener.onSliderRelease();
        }
    }

    /**
     * Ignored while a run is in progress or when there is no animator; clearing animationDone
     * turns on overlay drawing in onDraw.
     */
    final void startExpand() {
        if (this.animationDone && this.expandAnimator != null) {
            this.expandAnimator.start();
            this.animationDone = false;
        }
    }

    /**
     * The overlay rectangle is painted only while an animation runs, using the alpha from the
     * latest frame.
     */
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.animationDone) {
            this.paint.setAlpha(this.alpha);
            canvas.drawRect(this.clipRect, this.paint);
        }
    }

    /**
     * Cancel and end restore the same state: origin is cleared so it can be recomputed, the normal
     * background returns and the incognito button is enabled again.
     */
    public final void onAnimationCancel(Animator animation) {
        this.origin.x = 0.0f;
        FrameworkService.getInstance().getResources();
        setBackgroundColor(StringResources.getColor(this.backgroundColorKey));
        this.animationDone = true;
        this.countView.setIncognitoDisabled(false);
    }

    public final void onAnimationEnd(Animator animation) {
        this.origin.x = 0.0f;
        this.animationDone = true;
        FrameworkService.getInstance().getResources();
        setBackgroundColor(StringResources.getColor(this.backgroundColorKey));
        this.countView.setIncognitoDisabled(false);
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * Keeps the incognito button disabled for the length of the run; end or cancel enables it
     * again.
     */
    public final void onAnimationStart(Animator animation) {
        this.countView.setIncognitoDisabled(true);
    }

    /**
     * With fraction f while expanding, the rectangle's corner moves from (0,0) to origin while its
     * size shrinks from the full view to zero, and alpha falls from 255 to 127. For a 1080x200
     * view with origin (540,100) at f=0.5: left 270, top 50, right 810, bottom 150, alpha 191.
     * Collapsing runs the same path backwards.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.expanding) {
            this.clipRect.left = (int) (this.origin.x * animation.getAnimatedFraction());
            this.clipRect.top = (int) (this.origin.y * animation.getAnimatedFraction());
            this.clipRect.right = this.clipRect.left + ((int) (((float) getWidth()) * (1.0f - animation.getAnimatedFraction())));
            this.clipRect.bottom = this.clipRect.top + ((int) (((float) getHeight()) * (1.0f - animation.getAnimatedFraction())));
            this.alpha = ((int) ((1.0f - animation.getAnimatedFraction()) * 128.0f)) + 127;
        } else {
            this.clipRect.left = (int) (this.origin.x * (1.0f - animation.getAnimatedFraction()));
            this.clipRect.top = (int) (this.origin.y * (1.0f - animation.getAnimatedFraction()));
            this.clipRect.right = this.clipRect.left + ((int) (((float) getWidth()) * animation.getAnimatedFraction()));
            this.clipRect.bottom = this.clipRect.top + ((int) (((float) getHeight()) * animation.getAnimatedFraction()));
            this.alpha = ((int) (128.0f * animation.getAnimatedFraction())) + 127;
        }
        invalidate();
    }
}
