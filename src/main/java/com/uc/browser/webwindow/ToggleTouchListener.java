/*
 * Base touch handler for one network toggle. Subclasses supply the switch and the off icon, while
 * onTouch flips the button on finger-up, calls the switch, then swaps the icon between the running
 * animation and the static off drawable.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import com.uc.framework.resources.StringResources;
import com.uc.widget.ToggleButton;

/**
 * A toggle of the Wi-Fi / mobile-network dialog: a tap switches its network; while it is on the
 * icon runs the animation, when off it shows the off icon.
 */
abstract class ToggleTouchListener implements View.OnTouchListener {

	final ToggleButton button;
	final AnimationDrawable animation;
	final StringResources resources;

	ToggleTouchListener(ToggleButton button, AnimationDrawable animation, StringResources resources) {
		this.button = button;
		this.animation = animation;
		this.resources = resources;
	}

	/** Switches the device's network of this toggle on or off. */
	abstract void setNetworkEnabled(boolean on);

	/** The icon shown while the network is off. */
	abstract String offIcon();

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only the finger-up acts, so one tap flips the toggle once rather than on both down and
		// up.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The new state is the opposite of what the button shows now, so a selected button
			// turns off.
			boolean on = !button.isSelected();
			button.setToggled(on);
			setNetworkEnabled(on);
			if (on) {
				button.iconView.setBackgroundDrawable(animation);
				animation.start();
			} else {
				animation.stop();
				button.iconView.setBackgroundDrawable(resources.getDrawable(offIcon()));
			}
		}
		// Returning true for every event, the down included, keeps the rest of the gesture, the up
		// among it, coming to this listener.
		return true;
	}
}
