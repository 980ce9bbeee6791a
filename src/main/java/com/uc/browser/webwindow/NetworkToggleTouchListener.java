package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import com.uc.framework.resources.StringResources;
import com.uc.widget.ToggleButton;
import com.uc.widget.c.ContentDialog;

/**
 * The mobile-network toggle of the Wi-Fi / mobile-network dialog: a tap switches mobile data;
 * while it is on the icon runs the network animation, when off it shows the off icon.
 */
final class NetworkToggleTouchListener implements View.OnTouchListener {

	final WebWindowController controller;
	final ToggleButton button;
	final AnimationDrawable animation;
	final ContentDialog dialog;
	final StringResources resources;

	NetworkToggleTouchListener(WebWindowController controller, ToggleButton button, AnimationDrawable animation,
			ContentDialog dialog, StringResources resources) {
		this.controller = controller;
		this.button = button;
		this.animation = animation;
		this.dialog = dialog;
		this.resources = resources;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean on = !button.isSelected();
			button.setToggled(on);
			NetworkSwitch.setMobileDataEnabled(on);
			if (on) {
				button.iconView.setBackgroundDrawable(animation);
				animation.start();
			} else {
				animation.stop();
				button.iconView.setBackgroundDrawable(resources.getDrawable("network_off.png"));
			}
		}
		return true;
	}
}
