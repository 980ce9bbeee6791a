package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuListener;

/**
 * Adds key, state-change and exit callbacks on top of the lifecycle and context-menu callbacks.
 * onWindowStateChange receives its state as a byte code.
 */
public interface WindowCallback extends WindowLifecycle, ContextMenuListener {

	/**
	 * 键盘事件回调
	 * @param keyCode
	 * @param event
	 * @return
	 */
	boolean onWindowKeyEvent(int keyCode, KeyEvent event);

	/**
	 * 窗口状态切换的回调
	 * @param newState
	 */
	void onWindowStateChange(byte newState);

	/**
	 * 窗口退出的回调
	 * @param aborted
	 */
	void onWindowExitEvent(boolean aborted);

}
