/*
 * Wraps an installed addon as a toolbar entry. create builds an entry whose extension id is a
 * fixed prefix plus the addon id. The constructor copies the addon's id, name and icon into a
 * ToolbarItemInfo. register hands the entry to the framework with an AddonClickHandler as its
 * click action, and isDefaultExtensionId recognises ids built this way.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.content.IntentFilter;

import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.InstalledAddon;
import com.uc.addon.engine.ToolbarItemInfo;
import com.uc.framework.FrameworkManager;

public final class AddonBarItem extends AddonEntry {

	/**
	 * 工具条Item数据源
	 */
	private ToolbarItemInfo itemInfo;

	/**
	 * Addon实体类
	 */
	InstalledAddon addon;

	/**
	 * {@link InstalledAddon}与{@link AddonEntry}绑定工具
	 * @param addon {@link InstalledAddon}附加组件实体数据
	 * @return 绑定{@link InstalledAddon}后的{@link AddonEntry}
	 */
	public static AddonBarItem create(final InstalledAddon addon) {
		// Returns null when the addon or its info is missing, so callers must check the result;
		// for id foo the extension id is addon_default_extension_id_foo.
		if (addon != null) {
			final AddonInfo info = addon.getInfo();
			if (info != null) {
				IntentFilter intentFilter = new IntentFilter("addon.action.ADDON_BAR_EVENT");
				String uid = info.id;
				String extId = "addon_default_extension_id_" + uid;
				return new AddonBarItem(extId, intentFilter, addon);
			}
		}
		return null;
	}

	private AddonBarItem(final String extensionId, final IntentFilter intentFilter, final InstalledAddon
	 addon) {
		super(extensionId, intentFilter);
		this.addon = addon;
		final AddonInfo info = addon.getInfo();
		if (info != null) {
			itemInfo = new ToolbarItemInfo();
			itemInfo.id = info.id;
			itemInfo.name = info.name;
			itemInfo.icon = info.icon;
		}
	}

	@Override
	public final void release() {
	}

	public static boolean isDefaultExtensionId(final String extensionId) {
		return extensionId != null && extensionId.startsWith("addon_default_extension_id_");
	}

	/**
	 * Does nothing when no FrameworkManager instance exists.
	 */
	public final void register(final Context context) {
		// 注册到系统
		FrameworkManager manager = FrameworkManager.getInstance();
		if (manager != null) {
			Runnable impl = new AddonClickHandler(this, context);
			manager.registerEntry(this, impl);
		}
	}

	@Override
	public final ToolbarItemInfo getItemInfo() {
		return itemInfo;
	}
}
