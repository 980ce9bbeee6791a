/*
 * Builds a horizontal row of three square buttons for the multi-window manager toolbar: an
 * incognito toggle, an add-window button and a window-count box whose bold text sits centred in a
 * frame. The view is the click listener of all three and forwards each tap to the
 * MultiWindowItemListener passed in, matching the clicked view against its fields. updateLayout
 * reorders the children for the current orientation, and updateTheme loads icons and pressed
 * backgrounds from the theme's resources. setIncognito stores the flag that both it and
 * updateTheme use to pick the incognito icon, and no icon is shown until one of them runs.
 */
package com.uc.browser.webwindow.cardstack;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.IField;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;

/**
 * 多窗口管理界面的管理工具条上增加按钮的视图<br>
 * 支持横竖屏切换时位置变换
 *
 */
public final class MultiWindowItemView extends LinearLayout implements View.OnClickListener {
    ImageView incognitoBtn;
    @IField("mAddBtn")
    private ImageView addBtn;
    @IField("mWinNumLayout")
    private FrameLayout winNumLayout;
    /**
     * Package-visible; this class sets its size, weight, colour and background but never its text.
     */
    TextView winNumText;
    /**
     * Remembered incognito state; updateTheme rereads it, so a theme change keeps the matching on
     * or off icon.
     */
    private boolean incognito = false;
    private MultiWindowItemListener listener;

    public MultiWindowItemView(Context context, MultiWindowItemListener listener) {
        super(context);
        this.listener = listener;
        // Each button is a square of the button-width dimension; the icons are later loaded at the
        // icon-width dimension and shown with CENTER_INSIDE, so they sit centred inside the
        // button.
        int iconWidth = (int) context.getResources().getDimension(R.dimen.ac_multiwin_manager_item_btn_width);
        int marginRight = (int) context.getResources().getDimension(R.dimen.ac_multiwin_manager_item_btn_right_margin);
        incognitoBtn = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        lp.rightMargin = marginRight;
        incognitoBtn.setLayoutParams(lp);
        incognitoBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addBtn = new ImageView(mContext);
        lp = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        addBtn.setLayoutParams(lp);
        // The margin is set after setLayoutParams, but lp is the same object the button now holds,
        // so it still takes effect.
        lp.rightMargin = marginRight;
        addBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        winNumLayout = new FrameLayout(mContext);
        // The count box gets no right margin, which matches the portrait order built below, where
        // it is last in the row.
        winNumLayout.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconWidth));
        winNumText = new TextView(mContext);
        FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.CENTER;
        winNumText.setLayoutParams(lpText);
        winNumText.setGravity(Gravity.CENTER);
        int textSize = (int) context.getResources().getDimension(R.dimen.ac_multiwin_manager_window_num_text_size);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again
        // as sp.
        winNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        winNumText.setTypeface(null, Typeface.BOLD);
        winNumLayout.addView(winNumText);

        // The starting order of incognito, add, count is the same as the portrait branch of
        // updateLayout.
        addView(incognitoBtn);
        addView(addBtn);
        addView(winNumLayout);
        addBtn.setOnClickListener(this);
        incognitoBtn.setOnClickListener(this);
        winNumLayout.setOnClickListener(this);
    }


    /**
     * 根据横竖屏状态调整按钮位置
     */
    public final void updateLayout() {
        // All children are detached and added again, because LinearLayout places children in the
        // order they were added; the three views and their click listeners are kept.
        removeAllViews();
        int marginRight = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_btn_right_margin);
        // In landscape the order becomes add, count, incognito. Otherwise it
        // is incognito, add, count. In both cases the last button gets a zero right margin so the
        // row ends flush.
        if (DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // Each LayoutParams object is changed in place and a null one is skipped; the new
            // margins apply when addView attaches the views again.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addBtn.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = marginRight;
            }
            lp = (LinearLayout.LayoutParams) winNumLayout.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = marginRight;
            }
            lp = (LinearLayout.LayoutParams) incognitoBtn.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = 0;
            }

            addView(addBtn);
            addView(winNumLayout);
            addView(incognitoBtn);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) incognitoBtn.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = marginRight;
            }
            lp = (LinearLayout.LayoutParams) addBtn.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = marginRight;
            }
            lp = (LinearLayout.LayoutParams) winNumLayout.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = 0;
            }
            addView(incognitoBtn);
            addView(addBtn);
            addView(winNumLayout);
        }
    }

    /**
     * 换肤使用
     */
    public final void updateTheme() {
        // Icons are sized to the icon-width dimension, which is separate from the button-width
        // dimension used for the views themselves.
        int iconWidth = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_icon_width);

        StringResources stringResources = FrameworkService.getInstance().getStringResources();
        addBtn.setImageDrawable(loadDrawable("multi_window_manager_add_new_win", iconWidth, iconWidth));
        String name;
        // Uses the stored flag, so calling setIncognito before or after updateTheme gives the same
        // icon.
        if (incognito) {
            name = "multi_window_manager_Incognito_on";
        } else {
            name = "multi_window_manager_Incognito_off";
        }
        incognitoBtn.setImageDrawable(loadDrawable(name, iconWidth, iconWidth));
        winNumText.setTextColor(StringResources.getColor("multi_window_manager_win_num_color"));
        // The count graphic is the text view's background, so the number is drawn on top of it.
        winNumText.setBackgroundDrawable(loadDrawable("multi_window_manager_windown_num", iconWidth, iconWidth));
        addBtn.setBackgroundDrawable(stringResources.getDrawable("multi_window_manager_btn_pressed.xml"));
        incognitoBtn.setBackgroundDrawable(stringResources.getDrawable("multi_window_manager_btn_pressed.xml"));
        winNumLayout.setBackgroundDrawable(stringResources.getDrawable("multi_window_manager_btn_pressed.xml"));
    }

    /**
     * 设置无痕状态并刷新无痕按钮图标
     */
    public final void setIncognito(boolean incognito) {
        // Only the incognito icon is refreshed here; backgrounds and the other icons wait for
        // updateTheme.
        this.incognito = incognito;

        FrameworkService.getInstance().getStringResources();
        int iconWidth = (int) mContext.getResources().getDimension(R.dimen.ac_multiwin_manager_item_icon_width);
        String iconStyle;
        if (incognito) {
            iconStyle = "multi_window_manager_Incognito_on";
        } else {
            iconStyle = "multi_window_manager_Incognito_off";
        }
        incognitoBtn.setImageDrawable(loadDrawable(iconStyle, iconWidth, iconWidth));
    }

    /**
     * 外界控制Incognito Button是否可点击
     *
     * @param disabled true不可用; false可用
     */
    public final void setIncognitoDisabled(boolean disabled) {
        // true disables the button, false enables it.
        incognitoBtn.setEnabled(!disabled);
    }

    @Override
    public final void onClick(View v) {
        // With no listener, taps are dropped.
        if (listener == null) {
            return;
        }
        // Views are matched by identity; a click from any other view is ignored.
        if (v == addBtn) {
            listener.onAddClick();
        } else if (v == incognitoBtn) {
            listener.onIncognitoClick();
        } else if (v == winNumLayout) {
            listener.onWinNumClick();
        }
    }

    /**
     * 按当前分辨率加载图片，并设置其绘制大小
     */
    private static Drawable loadDrawable(String name, int desw, int desh) {
        // On high-resolution devices the HD loader and the .hq.png suffix are used, so
        // multi_window_manager_add_new_win becomes multi_window_manager_add_new_win.hq.png;
        // otherwise it becomes multi_window_manager_add_new_win.png.
        StringResources stringResources = FrameworkService.getInstance().getStringResources();
        Drawable d = null;
        if (DeviceInfo.isHighResolution()) {
            d = stringResources.getHdDrawable(name + ".hq.png");
        } else {
            d = stringResources.getDrawable(name + ".png");
        }
        // A missing asset yields null, which is returned without bounds and handed straight to
        // setImageDrawable or setBackgroundDrawable.
        if (d != null) {
            d.setBounds(0, 0, desw, desh);
        }
        return d;
    }
}
