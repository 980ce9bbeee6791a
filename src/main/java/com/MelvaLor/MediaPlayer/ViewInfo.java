/*
 * Holds a view's position, size, fixed flag and layer placement. equals compares the view by
 * identity and every number by value, and copyFrom copies the same fields. isValid checks that the
 * size is large enough and that the view is not wholly off the left or top edge.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

public final class ViewInfo {
	/**
	 * Smallest width or height, in the same units as the fields, that isValid accepts.
	 */
	private static int minSize = 5;
	public int height;
	public int layerId;
	public int layerX;
	public int layerY;
	View view;
	public int width;
	public int x;
	public int y;
	public boolean fixed;

	ViewInfo() {
	}

	public ViewInfo(View view, boolean fixed, int x, int y, int w, int h) {
		this.view = view;
		this.fixed = fixed;
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	public ViewInfo(View view, boolean fixed, int x, int y, int w, int h, int layerId, int layerX, int layerY) {
		this.view = view;
		this.fixed = fixed;
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.layerId = layerId;
		this.layerX = layerX;
		this.layerY = layerY;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean flag = false;
		if (obj instanceof ViewInfo) {
			ViewInfo info = (ViewInfo) obj;
			if (view == info.view && x == info.x && y == info.y && width == info.width && height == info.height && fixed == info.fixed && layerId == info.layerId && layerX == info.layerX
					&& layerY == info.layerY) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Fails when width or height is below 5, or when a negative offset pushes the whole view off
	 * screen. With width 20, x of -20 fails and -19 passes; y is checked against height the same
	 * way.
	 */
	final boolean isValid() {
		boolean flag = true;
		if (width < minSize || height < minSize) {
			flag = false;
		}
		if (flag) {
			if (x < 0) {
				if (width + x <= 0) {
					flag = false;
				}
			}
			if (flag) {
				if (y < 0) {
					if (height + y <= 0) {
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Takes every field from from, including the view reference itself.
	 */
	public final void copyFrom(ViewInfo from) {
		view = from.view;
		fixed = from.fixed;
		x = from.x;
		y = from.y;
		width = from.width;
		height = from.height;
		layerId = from.layerId;
		layerX = from.layerX;
		layerY = from.layerY;
	}

	@Override
	public final String toString() {
		return (new StringBuilder("view info: x/y/w/h - ")).append(x).append("/").append(y).append("/").append(width).append("/").append(height).append(" - layer info fixed/id/x/y - ").append(fixed)
				.append("/").append(layerId).append("/").append(layerX).append("/").append(layerY).toString();
	}
}
