/*
 * Runs when a toolbar addon item is clicked. Type 3 addons open a page in a new foreground window
 * through the addon controller's message handler, and all other addons are started by
 * AddonLauncher.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.os.Message;

import com.uc.browser.launcher.AddonLauncher;
import com.uc.framework.FrameworkManager;
import com.uc.framework.LoadParams;

/**
 * 工具条上item的点击事件
 */
final class AddonClickHandler implements Runnable {

	final Context context;

	final AddonBarItem item;

	/**
	 * @param item 工具条的item
	 * @param context 上下文环境
	 */
	AddonClickHandler(final AddonBarItem item, final Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public final void run() {
		// Nothing happens when the item has no addon or the addon has no info.
		if (item.addon != null && item.addon.getInfo() != null) {
			// 类型3的附加组件打开网页
			if (item.addon.getInfo().type == 3) {
				final com.uc.addon.sdk.AddonController addonController = FrameworkManager.getInstance().addonController;
				LoadParams params = new LoadParams();
				// Dots in the addon id become underscores in the page address, so id a.b.c is sent
				// as a_b_c.
				params.url = String.format("http://addons.example/r?id=%s", item.addon.getInfo().id.replace(".",
				 "_"));
				params.newWindow = true;
				params.inBackground = false;
				params.fromAddon = true;
				Message message = Message.obtain();
				message.what = 1146;
				message.obj = params;
				addonController.getMessageHandler().sendMessage(message);
			} else {
				new AddonLauncher(context, item.addon).launch();
			}
		}
	}
}
