/*
 * Builds the toolbar's menu button: an outer frame holding a square button frame, with a centred
 * menu icon and a small update badge pinned near the icon's top-right corner that starts hidden. A
 * tap on the button hides the badge and reports onMenuClick to the MultiWindowMenuListener. Popup
 * selections arrive through onItemSelected, which maps item ids 1 and 2 to the listener's primary
 * and secondary actions. updateTheme loads the images, updateLayout moves the button for the
 * orientation, and dismissMenu closes the popup held in menuPopup, which this class never assigns.
 */
package com.uc.browser.webwindow.cardstack;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;

/**
 * 多窗口管理工具栏上的菜单按钮，同时接收弹出菜单的选项回调
 */
public final class MultiWindowMenuButton extends FrameLayout implements View.OnClickListener, MenuItemListener {
    /**
     * Package-visible update badge; this class only ever hides it.
     */
    ImageView updateTip;
    FrameLayout menuBtn;
    /**
     * Popup menu reference, set outside this class and cleared by the presenter's resetPanel; may
     * be null.
     */
    MultiWinMenu menuPopup;
    private ImageView menuIcon;
    private MultiWindowMenuListener listener;

    public MultiWindowMenuButton(Context context, MultiWindowMenuListener listener) {
        super(context);
        this.listener = listener;
        int iconWidth = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_icon_width);
        int btnWidth = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_btn_width);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        menuIcon = new ImageView(mContext);
        menuIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuIcon.setLayoutParams(lp);

        int tipSize = mContext.getResources().getDimensionPixelSize(R.dimen.update_tip_size);
        updateTip = new ImageView(mContext);
        lp = new FrameLayout.LayoutParams(tipSize, tipSize);
        lp.gravity = Gravity.RIGHT;
        // Offsets the badge by half the gap between button and icon so it lands on the icon's
        // corner. For example, a 48px button with a 32px icon gives 8px top and right margins.
        lp.rightMargin = (btnWidth - iconWidth) / 2;
        lp.topMargin = (btnWidth - iconWidth) / 2;
        updateTip.setLayoutParams(lp);
        updateTip.setVisibility(View.GONE);

        menuBtn = new FrameLayout(mContext);
        lp = new FrameLayout.LayoutParams(btnWidth, btnWidth);
        menuBtn.setLayoutParams(lp);
        menuBtn.addView(updateTip);
        menuBtn.addView(menuIcon);
        addView(menuBtn);
        // Only menuBtn listens for clicks; the outer frame has no click listener.
        menuBtn.setOnClickListener(this);
    }

    /**
     * 换肤使用
     */
    public final void updateTheme() {
        int ic = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_icon_width);

        StringResources res = FrameworkService.getInstance().getStringResources();
        Drawable d;
        // High-resolution devices get the 720p badge asset through getHdDrawable; the menu icon is
        // scaled to ic by ic in both cases.
        if (DeviceInfo.isHighResolution()) {
            d = res.getHdDrawable("update_tip.720p.png");
        } else {
            d = res.getDrawable("update_tip.png");
        }
        updateTip.setImageDrawable(d);
        menuIcon.setImageDrawable(res.getScaledDrawable("multi_window_manager_menu.png", false, false, ic, ic));
        menuBtn.setBackgroundDrawable(res.getDrawable("multi_window_manager_btn_pressed.xml"));
    }

    /**
     * 根据横竖屏状态调整按钮位置
     */
    public final void updateLayout() {
        // The existing params are changed in place, and setLayoutParams is called again so the new
        // gravity and margin take effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuBtn.getLayoutParams();
        if (DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            lp.leftMargin = (int) mContext.getResources().getDimension(
                    R.dimen.ac_multiwin_manager_menu_landscape_left_margin);
            lp.gravity = Gravity.LEFT;
            menuBtn.setLayoutParams(lp);
        } else {
            lp.gravity = Gravity.RIGHT;
            menuBtn.setLayoutParams(lp);
        }
    }

    @Override
    public final void onClick(View v) {
        // With no listener, a tap is ignored and the badge stays as it is.
        if (listener == null) {
            return;
        }
        if (v == menuBtn) {
            // The badge is hidden before the listener runs, so opening the menu clears the update
            // hint.
            updateTip.setVisibility(View.GONE);
            listener.onMenuClick();
        }
    }

    /**
     * 关闭正在显示的弹出菜单
     */
    public final void dismissMenu() {
        if (menuPopup == null) {
            return;
        }
        // Does nothing when the popup is absent or already closed.
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    @Override
    public final void onItemSelected(int id) {
        // Ids other than 1 and 2 are ignored.
        switch (id) {
            case 1:
                listener.onPrimaryAction();
                break;
            case 2:
                listener.onSecondaryAction();
                break;
        }
    }
}
