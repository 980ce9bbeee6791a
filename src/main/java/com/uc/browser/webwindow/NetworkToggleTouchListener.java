/*
 * Adapts ToggleTouchListener to mobile data by supplying the two hooks it overrides: the call that
 * switches the setting through NetworkSwitch, and the file name of the icon for the off state.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import com.uc.framework.resources.StringResources;
import com.uc.widget.ToggleButton;
import com.uc.widget.c.ContentDialog;

/**
 * The mobile-network toggle of the Wi-Fi / mobile-network dialog: a tap switches mobile data.
 */
final class NetworkToggleTouchListener extends ToggleTouchListener {

	NetworkToggleTouchListener(WebWindowController controller, ToggleButton button, AnimationDrawable animation,
			ContentDialog dialog, StringResources resources) {
		super(button, animation, resources);
	}

	@Override
	void setNetworkEnabled(boolean on) {
		NetworkSwitch.setMobileDataEnabled(on);
	}

	@Override
	String offIcon() {
		return "network_off.png";
	}
}
