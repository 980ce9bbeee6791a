package com.uc.browser.webwindow;

/**
 * Given to the engine (BrowserCore.setWebResourcesListener) after the app's resources changed.
 */
final class WebResourcesListener {
}
