// Stand-in for the device's network switches (Wi-Fi and mobile data) that the Wi-Fi / mobile-network
// dialog turns on and off: the app may not switch the device's networks itself, so the switches are
// kept here, off until the dialog turns them on.
package com.uc.browser.webwindow;

final class NetworkSwitch {

	private static boolean wifiEnabled;

	private static boolean mobileDataEnabled;

	static void setWifiEnabled(boolean enabled) {
		wifiEnabled = enabled;
	}

	static boolean isWifiEnabled() {
		return wifiEnabled;
	}

	static void setMobileDataEnabled(boolean enabled) {
		mobileDataEnabled = enabled;
	}

	static boolean isMobileDataEnabled() {
		return mobileDataEnabled;
	}
}
