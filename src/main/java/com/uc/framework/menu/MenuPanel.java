/*
 * The menu's floating panel. It hosts a MenuContainer, sits at the right edge below the title bar
 * and takes its size from screen, title bar and toolbar dimensions, recomputing both on rotation.
 * show and hide do nothing while locked, and releasing the menu key closes it. Drawing and
 * animation callbacks feed performance stats: frames are counted from the start of each animation,
 * and at the end of the in animation the count becomes a frame-rate bucket. Once shown, it posts
 * MenuStopStatsTask, which ends the first-click statistics.
 */
package com.uc.framework.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.Panel;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.perf.TimeRecorder;
import com.uc.util.ui.UiUtils;

public final class MenuPanel extends Panel {
    MenuItemClickListener listener;
    private boolean locked;
    /**
     * Reset at each animation start and incremented in each dispatchDraw, so at the end of the in
     * animation it holds the number of frames drawn during that animation.
     */
    private int frameCount = 0;
    private Animation showAnimation;
    private Animation hideAnimation;
    MenuContainer container;

    public MenuPanel(Context context) {
        super(context);
        // Animations are loaded only when the animation setting is on; otherwise the constructor
        // sets none.
        if (SettingModel.isAnimationEnabled()) {
            if (this.showAnimation == null) {
                this.showAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.addon_shortcut_panel_translate_in);
                setShowAnimation(this.showAnimation);
            }
            if (this.hideAnimation == null) {
                this.hideAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.addon_shortcut_panel_translate_out);
                setHideAnimation(this.hideAnimation);
            }
        }
        this.container = new MenuContainer(this.mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container fills the panel.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(this.container, lp);
        updateLayout();
    }

    private void updateLayout() {
        FrameworkService.getInstance().getResources();
        int toolbarHeight = (int) StringResources.getDimension(R.dimen.toolbar_height);
        int titlebarHeight = (int) StringResources.getDimension(R.dimen.titlebar_height);
        int menuWidth = 0;
        int menuHeight = 0;
        // With a 1280 screen height, a 100 toolbar and a 60 title bar, the menu is 1280-100-60 =
        // 1120 tall with the toolbar and 1220 without it. Without a toolbar the landscape width is
        // used in either orientation; with one, orientation 2 (Configuration's landscape) picks
        // the landscape width.
        if (UiUtils.toolbarHidden) {
            // without a toolbar the menu reaches down to the bottom of the screen
            menuHeight = DeviceInfo.screenHeight - titlebarHeight;
            menuWidth = (int) StringResources.getDimension(R.dimen.intl_menu_lans_width);
        } else {
            menuHeight = (DeviceInfo.screenHeight - toolbarHeight) - titlebarHeight;
            if (UiUtils.getOrientation() == 2) {
                menuWidth = (int) StringResources.getDimension(R.dimen.intl_menu_lans_width);
            } else {
                menuWidth = (int) StringResources.getDimension(R.dimen.intl_menu_port_width);
            }
        }
        // x is the screen width minus the menu width, so the right edges line up: a 720 wide
        // screen and a 600 menu give x = 120, with y just below the title bar.
        setPosition(DeviceInfo.screenWidth - menuWidth, titlebarHeight);
        setSize(menuWidth, menuHeight);
    }

    @Override
    public final void show(boolean animate) {
        if (!this.locked) {
            super.show(animate);
        }
    }

    @Override
    public final void hide(boolean animate) {
        if (!this.locked) {
            super.hide(animate);
        }
    }

    @Override
    public final void onOrientationChanged() {
        // The size is recomputed before the container rearranges its parts for the new
        // orientation.
        updateLayout();
        if (this.container != null) {
            this.container.updateOrientation();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // A released menu key is always consumed and closes the panel if it is showing. Key-down
        // events and other keys pass on.
        if (event.getKeyCode() != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        if (this.visible) {
            hide(true);
        }
        return true;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.frameCount++;
        // When a timestamp exists under tag 30029, the time from it to each drawn frame is
        // bucketed: 0 to 20 ms gives fl00, 21 to 50 fl01, 51 to 100 fl02 and above 100 fl03, so 35
        // ms gives fl01. A negative time records nothing, and each frame drawn adds one stat.
        long lastTime = TimeRecorder.getTimestamp(30029);
        if (lastTime > 0) {
            long time = System.currentTimeMillis() - lastTime;
            new StringBuilder("menu toggle time:").append(lastTime).append(", elapsed time:").append(time);
            if (time >= 0 && time <= 20) {
                StatsModel.addCustomStats("fl00");
            } else if (time > 20 && time <= 50) {
                StatsModel.addCustomStats("fl01");
            } else if (time > 50 && time <= 100) {
                StatsModel.addCustomStats("fl02");
            } else if (time > 100) {
                StatsModel.addCustomStats("fl03");
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.frameCount = 0;
        // Only the in animation is timed, keyed by its hash code; onAnimationEnd reads the same
        // key.
        if (animation == this.inAnimation) {
            new StringBuilder("recordTimestmapByTag:").append(this.inAnimation.hashCode());
            TimeRecorder.recordTimestamp(this.inAnimation.hashCode());
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (animation == this.inAnimation) {
            long lastTime = TimeRecorder.getTimestamp(this.inAnimation.hashCode());
            if (lastTime > 0) {
                long time = System.currentTimeMillis() - lastTime;
                if (time > 0) {
                    // Frames drawn since the start divided by elapsed seconds: 15 frames in 300 ms
                    // give 50 fps, which falls in fl12 (over 20 up to 50). Above 50 gives fl13,
                    // and 10 or less gives fl10. The time > 0 check keeps the division defined.
                    double fps = (this.frameCount * 1000.0d) / time;
                    new StringBuilder("menu animation start time:").append(lastTime).append(",elapsed time:").append(time).append(",fps:").append(fps);
                    if (fps >= 0.0d && fps <= 10.0d) {
                        StatsModel.addCustomStats("fl10");
                    } else if (fps > 10.0d && fps <= 20.0d) {
                        StatsModel.addCustomStats("fl11");
                    } else if (fps > 20.0d && fps <= 50.0d) {
                        StatsModel.addCustomStats("fl12");
                    } else if (fps > 50.0d) {
                        StatsModel.addCustomStats("fl13");
                    }
                }
            }
        }
    }

    @Override
    protected final void onShown() {
        super.onShown();
        // Posted rather than run directly, so the statistics stop only after the current work on
        // the UI thread is done.
        post(new MenuStopStatsTask(this));
    }
}
