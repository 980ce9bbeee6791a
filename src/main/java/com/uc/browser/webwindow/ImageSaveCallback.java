/*
 * Adapts the window's image-save listener to the controller. Every callback, success or failure,
 * is passed to the static WebWindowController.shareImage with its flag and path unchanged.
 */
package com.uc.browser.webwindow;

/**
 * Told by WebWindow.saveImage(String, ImageSaveCallback) when the image is saved: the controller
 * shares the saved file, or shows the failure toast.
 */
final class ImageSaveCallback implements WebWindow.ImageSaveListener {

	final WebWindowController controller;

	ImageSaveCallback(WebWindowController controller) {
		this.controller = controller;
	}

	/**
	 * failed is true when the image could not be saved; path is the saved file.
	 */
	@Override
	public final void onImageSaved(boolean failed, String path) {
		WebWindowController.shareImage(failed, path);
	}
}
