/*
 * Popup dialog that lists the multi-window menu entries in a vertical LinearLayout. Callers fill
 * container, menuItems and dividers and set position before show. onStart measures the content and
 * places the window at position, keeping it above the bottom of the display. A click dismisses the
 * dialog, then reports the clicked view's Integer tag to the listener, and a theme change restyles
 * the background, entries and dividers.
 */
package com.uc.browser.webwindow.cardstack;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.system.SystemUtil;
import com.uc.widget.c.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public final class MultiWinMenu extends BaseDialog implements View.OnClickListener, WindowEventObserver {
    /**
     * Receives the clicked entry's tag; when it is null, a click only dismisses the dialog.
     */
    MenuItemListener listener;
    /**
     * Anchor point in pixels, read by onStart, so it must be set before show.
     */
    Point position;
    LinearLayout container;
    /**
     * Entry TextViews whose Integer tags are reported on click; applyTheme restyles them.
     */
    List menuItems;
    /**
     * Divider views between entries, recoloured on a theme change.
     */
    List dividers;

    MultiWinMenu(Context context) {
        super(context, R.style.contextmenu);
        WindowEventType.getInstance();
        // Registered for theme changes, which notify forwards to applyTheme.
        WindowEventType.register(this, WindowEventType.THEME_CHANGED);
        position = new Point(0, 0);
        container = new LinearLayout(context);
        menuItems = new ArrayList();
        dividers = new ArrayList();
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A tap outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        // At this point the lists are still empty, so only the container background and padding
        // are styled.
        applyTheme();
        getWindow().setWindowAnimations(R.style.setting_combomenu_anim);
    }

    /**
     * Leaves the view untouched when the view or resources are null; used both when entries are
     * built and on theme change.
     */
    static void styleMenuItem(TextView view, StringResources resources) {
        int leftPadding;
        int rightPadding;
        if (view != null && resources != null) {
            leftPadding = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_item_left_margin);
            rightPadding = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_item_right_margin);
            view.setTextColor(StringResources.getColor("multi_window_manager_menu_item_text_color"));
            view.setBackgroundDrawable(resources.getDrawable("multi_window_manager_menu_item_pressed.xml"));
            view.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    private void applyTheme() {
        int i;
        int padding;
        StringResources resources = FrameworkService.getInstance().getResources();
        padding = (int) StringResources.getDimension(R.dimen.ac_multiwin_manager_menu_padding);
        container.setBackgroundDrawable(resources.getDrawable("multi_window_manager_menu_bg.9.png"));
        container.setPadding(padding, padding, padding, padding);
        for (i = 0; i < menuItems.size(); i++) {
            styleMenuItem((TextView) menuItems.get(i), resources);
        }
        for (i = 0; i < dividers.size(); i++) {
            ((View) dividers.get(i)).setBackgroundColor(StringResources.getColor("multi_window_manager_menu_split_color"));
        }
    }

    protected final void onStart() {
        super.onStart();
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // The menu may take up to the full display size.
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // in landscape the menu opens to the right of the anchor point
        if (SystemUtil.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.x = position.x;
        } else {
            // Otherwise the menu's right edge lines up with position.x.
            attributes.x = position.x - measuredWidth;
        }
        attributes.y = position.y;
        // x and y are offsets from the top-left corner.
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        // Moves the menu up so its bottom stays on the display: with a height of 1920, a 300 px
        // menu and y=1800, y becomes 1620.
        if (attributes.y + measuredHeight > height) {
            attributes.y = height - measuredHeight;
        }
    }

    /**
     * Dismisses first, then reports. Every view routed here must carry an Integer tag, or the cast
     * or unboxing fails.
     */
    public final void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onItemSelected(((Integer) view.getTag()).intValue());
        }
    }

    public final void notify(WindowMessage message) {
        // Only theme messages are handled, matching the one event registered in the constructor.
        if (message.id == WindowEventType.THEME_CHANGED) {
            applyTheme();
        }
    }
}
