/*
 * Serves as the Wi-Fi switch in the network dialog. The base ToggleTouchListener handles the
 * button and its animation, and this subclass supplies the action that turns Wi-Fi on or off and
 * the icon file for the off state.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import com.uc.framework.resources.StringResources;
import com.uc.widget.ToggleButton;
import com.uc.widget.c.ContentDialog;

/**
 * The Wi-Fi toggle of the Wi-Fi / mobile-network dialog: a tap switches Wi-Fi.
 */
final class WifiToggleTouchListener extends ToggleTouchListener {

	WifiToggleTouchListener(WebWindowController controller, ToggleButton button, AnimationDrawable animation,
			ContentDialog dialog, StringResources resources) {
		// Only the button, the animation and the resources go to the base class.
		super(button, animation, resources);
	}

	@Override
	void setNetworkEnabled(boolean on) {
		// The on/off state chosen by the base class goes straight to NetworkSwitch.
		NetworkSwitch.setWifiEnabled(on);
	}

	@Override
	String offIcon() {
		return "wifi_off.png";
	}
}
