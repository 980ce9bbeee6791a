/*
 * Drives the settings screens: it takes dispatcher messages, window events and callbacks from
 * setting views, pushes lazily built sub-windows onto the window manager, and routes value writes
 * through applySetting. Views read what they show through getSettingValue, which turns stored
 * values into the index or text a view expects, and write through setSettingValue, which forwards
 * to applySetting. applySetting first runs per-key side effects (stats, toasts, dialogs, related
 * keys) and then stores the value and marks it changed when it differs from the stored one.
 * Sub-window fields are filled on first show and cleared in onWindowExitEvent, so the next show
 * builds a fresh instance. The hasChanges flag is reset when the main window opens and decides
 * whether leaving the main window saves and shows a toast.
 */
package com.uc.browser.settings;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.IQuickModeSettingMgr;
import com.MelvaLor.model.QuickModeSettingMgrInter;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppConfig;
import com.uc.browser.account.SettingItem;
import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.AccountManager;
import com.uc.browser.account.data.AccountStore;
import com.uc.browser.language.Language;
import com.uc.browser.language.LanguageManager;
import com.uc.browser.panel.BubblePanel;
import com.uc.browser.defaultbrowser.DefaultBrowserMgr;
import com.uc.browser.settings.view.AdvancedWindow;
import com.uc.browser.settings.view.BubbleEvent;
import com.uc.browser.settings.view.CacheWindow;
import com.uc.browser.settings.view.ClearDataDialog;
import com.uc.browser.settings.view.ConfirmDialog;
import com.uc.browser.settings.view.FontSizeFormatter;
import com.uc.browser.settings.view.FontWindow;
import com.uc.browser.settings.view.GestureWindow;
import com.uc.browser.settings.view.PreloadWindow;
import com.uc.browser.settings.view.ProxyDialog;
import com.uc.browser.settings.view.ReaderWindow;
import com.uc.browser.settings.view.SavePathWindow;
import com.uc.browser.settings.view.SettingsCallback;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.browser.traffic.TrafficSaver;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.AbstractHandler;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.base.ThreadManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.log.LogUtil;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.Button;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogListener;
import com.uc.widget.dialog.UpgradeDialog;
import com.uc.widget.notify.NotifyListener;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.toast.ToastManager;

import java.util.List;
import java.util.Vector;

/**
 * Acts as the SettingsCallback for every settings view it creates, passing itself to each
 * constructor, and listens for dialog and notify events.
 */
public final class SettingsWindow extends WindowHolderBase implements
		SettingsCallback, DialogListener, NotifyListener {
	/**
	 * Panel ids used by onWindowExitEvent to remember which sub-window was on top. OTHER (-1) also
	 * marks an unmatched bubble key in onAction type 22, where the panelId > 0 check then skips
	 * showing anything.
	 */
	private static final int OTHER = -1;
	private static final int MAIN_PANEL = 1;
	private static final int FONT_PANEL = 2;
	private static final int READER_PANEL = 4;
	private static final int SAVEPATH_PANEL = 5;
	private static final int PRELOAD_PANEL = 6;
	private static final int CACHE_PANEL = 7;
	private static final int ADVANCED_PANEL = 8;
	private static final int GESTURE_PANEL = 9;

	/**
	 * Set by applySetting and cleared when message 1050 opens the main window, so the save and
	 * toast on exit reflect only changes made since that opening.
	 */
	private boolean hasChanges = false;

	boolean pendingUpdate = false;

	/**
	 * Filled by showUpgradeCheckDialog and cleared by dismissUpgradeCheckDialog, but only when the
	 * dialog is still showing at that moment.
	 */
	UpgradeDialog upgradeDialog;
	/**
	 * Built on message 1050 and reused until the main window exits; every other path null-checks
	 * it before updating items.
	 */
	SettingsMainWindow settingsWindow = null;
	private FontWindow fontWindow = null;
	private ReaderWindow readerWindow = null;
	private SavePathWindow savePathWindow = null;
	private PreloadWindow preloadWindow = null;
	private CacheWindow cacheWindow = null;
	private AdvancedWindow advancedWindow = null;
	private GestureWindow gestureWindow = null;

	/**
	 * Switches quick mode and saves, restores or clears the cloud acceleration state when proxy or
	 * ad filter settings change.
	 */
	IQuickModeSettingMgr quickModeMgr = new QuickModeSettingMgrInter();

	/**
	 * Posts message 1247 with zero delay, tagged with a fixed string in obj so the receiver can
	 * tell the request came from this window.
	 */
	static void sendUpgradeCheckMessage() {
		Message message = new Message();
		message.what = 1247;
		message.obj = "FromSettingWindow";
		MessageDispatcher.post(message, 0L);
	}

	/**
	 * Stores the dialog on the controller before showing it, so the key listener, the 2000 ms
	 * timeout runnable and dismissUpgradeCheckDialog can all reach the same instance through the
	 * controller.
	 */
	static void showUpgradeCheckDialog(SettingsWindow controller) {
		controller.upgradeDialog = UpgradeDialog.create(mContext);
		UpgradeDialog dialog = controller.upgradeDialog;
		FrameworkService.getInstance().ensureInit();
		dialog.setContent("checking_upgrade_icon.png",
				StringResources.getString(1200)).build();
		controller.upgradeDialog.dialog
				.setOnKeyListener(new UpgradeDialogKeyListener(controller));
		controller.upgradeDialog.show();
		new AbstractHandler(controller.getClass().getName() + "759").postDelayed(
				new UpgradeDialogTimeoutRunnable(controller), 2000L);
	}

	/**
	 * When the dialog exists but is no longer showing, nothing happens and the field keeps its
	 * reference.
	 */
	static void dismissUpgradeCheckDialog(SettingsWindow controller) {
		if (controller.upgradeDialog != null
				&& controller.upgradeDialog.dialog.isShowing()) {
			controller.upgradeDialog.dismiss();
			controller.upgradeDialog = null;
		}
	}

	/**
	 * Only message 1721 does anything: a Boolean obj picks on or off, and any other obj, null
	 * included, turns quick mode on. The shown cases always return null.
	 */
	@Override
	public final Object handleMessageSync(Message msg) {
		Object result = null;
		switch (msg.what) {
		case 1537:
			break;
		case 1721: {
			boolean on = msg.obj instanceof Boolean ? ((Boolean) msg.obj)
					.booleanValue() : true;
			quickModeMgr.turnOnOffQuickMode(on);
		}
			break;
		}
		return result;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Resets hasChanges before the push so the exit toast covers only this visit; the cached
		// main window is reused if it still exists.
		case 1050:

			hasChanges = false;
			if (settingsWindow == null) {
				settingsWindow = new SettingsMainWindow(mContext, this);
			}
			mWindowMgr.pushWindow(settingsWindow, true);
			break;
		// arg1 selects the gesture configuration; see showGestureWindow.
		case 1051:
			showGestureWindow(msg.arg1);
			break;
		case 1052:
			showReaderWindow();
			break;
		// Result of the file chooser opened by onAction type 20, which registers 1054 as its
		// callback. It is ignored unless the save path window is open. The view gets the trimmed
		// path but the untrimmed path is stored; getSettingValue trims again on read.
		case 1054:
			Bundle bundle = (Bundle) msg.obj;
			String savePath = bundle
					.getString("bundle_filechoose_return_path");
			if (savePath != null && savePathWindow != null) {
				String sPath = StringUtils.trim(savePath).toString();
				savePathWindow.setSavePath(sPath);
				applySetting("SavePath", savePath);
			}
			break;
		case 1335:
			DefaultBrowserMgr.getInstance().setDefault(true);
			break;
		// Re-reads the default browser state and pushes it into the main window item, if that
		// window exists.
		case 1337:
			if (settingsWindow != null) {
				String value = getSettingValue("KEY_DEFAULTBROWSER");
				settingsWindow.updateValue(value);
			}
			break;
		// The upgrade check runs off the UI thread and only when the config flag allows it.
		case 1339:
			if (AppConfig.upgradeCheckEnabled) {
				ThreadManager.post(0, new UpgradeCheckRunnable(this));
			}
			break;
		// Generic key and value update. Both must be non-empty, so this path can never set a
		// setting to an empty string.
		case 1394:
			if (msg.obj != null) {
				Bundle updateBundle = (Bundle) msg.obj;
				String keyValue = updateBundle.getString("bundle_setting_update_key");
				String valValue = updateBundle
						.getString("bundle_setting_update_value");
				if (!StringUtils.isEmpty(keyValue)
						&& !StringUtils.isEmpty(valValue)) {
					applySetting(keyValue, valValue);
				}
			}
			break;
		// arg1 of 1 stores "1" and any other value stores "0"; message 1504 is posted after the
		// store.
		case 1491:
			applySetting("SupportReceiveBcMsg", msg.arg1 == 1 ? "1" : "0");
			MessageDispatcher.post(1504, 0L);
			break;
		case 1492:
			// The change is recorded before applySetting, while getValueByKey still returns the
			// old value; after the store both arguments would be equal.
			final boolean isYes = (msg.arg1 == 1);
			// report
			SettingChangeTracker.getInstance().record("UIShowAppMsgInMyNavi",
					isYes ? "1" : "0",
					SettingModel.getValueByKey("UIShowAppMsgInMyNavi"));
			// save
			applySetting("UIShowAppMsgInMyNavi", isYes ? "1" : "0");
			// set flag
			SettingChangeTracker.setFlag("UIShowAppMsgInMyNavi", isYes);
			break;
		// arg1 0 and 1 map to two language codes and other values are ignored. A different code
		// makes applySetting open the restart confirm dialog.
		case 1536:
			if (msg.arg1 == 0) {
				applySetting("SystemSettingLang", "id");
			} else if (msg.arg1 == 1) {
				applySetting("SystemSettingLang", "vi");
			}
			break;
		// The dialog's listener keeps a reference to this controller so it can act on the choice.
		case 1722: {
			ConfirmDialog dialog = new ConfirmDialog(mContext);
			dialog.setListener(new ConfirmDialogListener(this));
			dialog.show();
		}
			break;
		case 1728:
			showSavePathWindow();
			break;
		case 1723:
			showCacheWindow();
			break;
		// Stores arg1 as text, for example 120 becomes "120", which applySetting counts under
		// bl_113 if it differs from the stored size.
		case 1538:
			applySetting("UCCustomFontSize", String.valueOf(msg.arg1));
			break;
		}
	}

	/**
	 * The save and toast happen only when something changed, and the toast appears only when the
	 * window being left is the main one.
	 */
	@Override
	public final void onWindowExitEvent(boolean forward) {
		if (hasChanges) {
			SettingModel.saveSetting(true);
			if (mWindowMgr.getCurrentWindow() instanceof SettingsMainWindow) {
				ToastManager tm = ToastManager.getInstance();
				FrameworkService.getInstance().ensureInit();
				tm.show((byte) 0, StringResources.getString(769), 0);
			}
		}

		if (mWindowMgr.getCurrentWindow() instanceof SavePathWindow) {
			sendMessageSync(1500);
		}

		// The top window is classified before super.onWindowExitEvent runs, so the field cleared
		// afterwards matches the window that was on top when the exit started.
		int panelId = OTHER;
		if (mWindowMgr.getCurrentWindow() instanceof SettingsMainWindow) {
			panelId = MAIN_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof FontWindow) {
			panelId = FONT_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof ReaderWindow) {
			panelId = READER_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof SavePathWindow) {
			panelId = SAVEPATH_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof PreloadWindow) {
			panelId = PRELOAD_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof CacheWindow) {
			panelId = CACHE_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof AdvancedWindow) {
			panelId = ADVANCED_PANEL;
		} else if (mWindowMgr.getCurrentWindow() instanceof GestureWindow) {
			panelId = GESTURE_PANEL;
		}
		super.onWindowExitEvent(forward);

		// Clearing the field makes the next show build a new window. Leaving the preload window
		// also refreshes the main window, so it shows values changed there.
		switch (panelId) {
		case MAIN_PANEL:
			settingsWindow = null;
			break;
		case FONT_PANEL:
			fontWindow = null;
			break;
		case READER_PANEL:
			readerWindow = null;
			break;
		case SAVEPATH_PANEL:
			savePathWindow = null;
			break;
		case PRELOAD_PANEL:
			preloadWindow = null;
			if (settingsWindow != null) {
				settingsWindow.refresh();
			}
			break;
		case CACHE_PANEL:
			cacheWindow = null;
			break;
		case ADVANCED_PANEL:
			advancedWindow = null;
			break;
		case GESTURE_PANEL:
			gestureWindow = null;
			break;
		}
	}

	/**
	 * Turns stored values into what each view shows: an index string for choice items, "1" or "0"
	 * for switches, or display text. Keys without a special case return the raw stored value.
	 */
	@Override
	public final String getSettingValue(String key) {
		String result;

		String savePath = "SavePath";
		String pageNumberKey = "CachePageNumber";
		String langKey = "SystemSettingLang";
		String defaultBrowserKey = "KEY_DEFAULTBROWSER";
		String hwAccelerateKey = "OpenHWAC";
		String imageKey = "ImageQuality";
		String accountKey = "KEY_UC_ACCOUNT";
		String ucFontKey = "UCCustomFontSize";
		String userScalableKey = "PageForceUserScalable";
		String screenAngleKey = "KEY_ROTATESCREEN";
		String fastModeKey = "KEY_CLOUDACCELERATE";
		String trafficSaveKey = "KEY_TRAFFICSAVE";
		String fluencyKey = "LayoutStyle";
		String picKey = "KEY_SMART_NOPIC";
		String updateKey = "key_check_update";

		// The stored path is trimmed here because message 1054 stores it untrimmed.
		if (savePath.equals(key)) {
			result = SettingModel.getValueByKey(key);
			result = StringUtils.trim(result).toString();
		} else if (pageNumberKey.equals(key)) {
			String[] array = new String[4];
			FrameworkService.getInstance().ensureInit();
			array[0] = StringResources.getString(820);
			FrameworkService.getInstance().ensureInit();
			array[1] = StringResources.getString(821);
			FrameworkService.getInstance().ensureInit();
			array[2] = StringResources.getString(822);
			FrameworkService.getInstance().ensureInit();
			array[3] = StringResources.getString(823);
			result = SettingModel.getValueByKey(key);
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(result)) {
					return String.valueOf(i);
				}
			}
		} else if (langKey.equals(key)) {
			String lang = LanguageManager.getCurrentLanguage();
			List<Language> langs = LanguageManager.getLanguages();
			int i = 0;
			for (Language l : langs) {
				if (l != null && l.code.equals(lang)) {
					return String.valueOf(i);
				}
				i++;
			}
			result = "";
		} else if (defaultBrowserKey.equals(key)) {
			return DefaultBrowserMgr.getInstance().isDefaultBrowser() ? "1" : "0";
		} else if (hwAccelerateKey.equals(key)) {
			return SettingFlags.getFlag("f4c5058b3111e016078ea7e7d329cf3a") ? "1"
					: "0";
		} else if (imageKey.equals(key)) {
			result = String
					.valueOf(SmartNoImageModel.getImageQualityValue(0));
		} else if (accountKey.equals(key)) {
			AccountStore state = AccountManager.getInstance().accountStore;
			AccountInfo userInfo = AccountStore.getCurrentAccount();
			if (userInfo != null) {
				if (!StringUtils.isEmpty(userInfo.userName)) {
					result = userInfo.userName;
				} else {
					FrameworkService.getInstance().ensureInit();
					result = StringResources.getString(100);
				}
			} else {
				FrameworkService.getInstance().ensureInit();
				result = StringResources.getString(1943);
			}
		} else if (ucFontKey.equals(key)) {
			if (SettingModel.getBooleanValueByKey("AutoFontSize")) {
				FrameworkService.getInstance().ensureInit();
				result = StringResources.getString(2308);
			} else {
				result = SettingModel.getValueByKey(key);
				result = FontSizeFormatter.format(result);
			}
		} else if (userScalableKey.equals(key)) {
			result = SettingModel.getValueByKey(key);
			if (result.equals("0") || result.equals("2")) {
				return "0";
			} else if (result.equals("1")) {
				return "1";
			}
		} else if (screenAngleKey.equals(key)) {
			result = SettingModel.getValueByKey("ScreenSensorMode");
			if (result.equals("-1"))
				return "0";
			else if (result.equals("0"))
				return "1";
			else if (result.equals("1"))
				return "2";
			else
				return "0";
		} else if (fastModeKey.equals(key)) {
			boolean mobile = SettingModel.getBooleanValueByKey(
					"UCProxyMobileNetwork", false);
			boolean wifi = SettingModel.getBooleanValueByKey("UCProxyWifi",
					false);
			if (!mobile && !wifi) {
				return "0";
			} else {
				if (mobile && !wifi) {
					return "1";
				} else {
					return "2";
				}
			}
		} else if (trafficSaveKey.equals(key)) {
			FrameworkService.getInstance().ensureInit();
			return StringResources.getString(2222)
					+ " "
					+ TrafficSaver.format(TrafficSaver.getInstance().savedTraffic);
		} else if (fluencyKey.equals(key)) {
			return SettingModel.isAdaptedScreen() ? "1" : "0";
		} else if (picKey.equals(key)) {
			return SmartNoImageModel.isEnableSmartNoImage() ? "1" : "0";
		} else if (updateKey.equals(key)) {
			return "10.0.0.488";
		} else {
			result = SettingModel.getValueByKey(key);
		}
		return result;
	}

	/**
	 * Views write through this method, so their changes get the same side effects as
	 * message-driven changes.
	 */
	@Override
	public final void setSettingValue(String key, String val) {
		applySetting(key, val);
	}

	@Override
	public final void onEvent(ContentDialog dialog, int buttonId) {
	}

	/**
	 * Only event 8 with status 1 acts. With fewer than two vector entries, the key and value stay
	 * as empty strings and are still written. A setting-changed event is sent only for keys that
	 * StringUtils.shouldNotify accepts.
	 */
	@Override
	public final void onNotify(int event, int status, Object data) {
		switch (event) {
		case 8:
			Vector values = (Vector) data;
			String key = "";
			String value = "";
			if (values != null && values.size() >= 2) {
				key = (String) values.get(0);
				value = (String) values.get(1);
			}
			switch (status) {
			case 1:
				SettingModel.setU3ValueByKey(key, value);
				if (StringUtils.shouldNotify(key)) {
					WindowEventType.dispatch(new WindowMessage(
							WindowEventType.SETTING_CHANGED, key));
				}
				break;
			}
			break;
		}
	}

	/**
	 * REFRESH work is posted to a thread, while the other events run inline. The default browser
	 * item is refreshed only for a TRUE payload and only while the main window is visible.
	 */
	@Override
	public final void notify(WindowMessage message) {
		if (message.id == WindowEventType.REFRESH) {
			ThreadManager.post(0, new SettingsRefreshRunnable(this));
		} else if (message.id == WindowEventType.EVENT_DEFAULT_BROWSER) {
			if (Boolean.TRUE.equals(message.data)) {
				if (settingsWindow != null
						&& settingsWindow.getVisibility() == View.VISIBLE) {
					String value = getSettingValue("KEY_DEFAULTBROWSER");
					settingsWindow.updateValue(value);
				}
			}
		} else if (message.id == WindowEventType.EVENT_UA_CHANGED) {
			// Copies the mobile user agent into the setting under "XUCBrowserUA" and then notifies
			// the smart no-image model.
			SettingModel.setUserAgentToU3Setting("XUCBrowserUA",
					SettingModel.getInstance().getUserAgent("MobileUA"));
			SmartNoImageModel.notifyNetWorkStateChange();
		} else if (message.id == WindowEventType.EVENT_SKIP_1) {
			// just events skipped
		} else if (message.id == WindowEventType.EVENT_SKIP_2) {
			// just events skipped
		} else if (message.id == WindowEventType.EVENT_RELOAD) {
			if (settingsWindow != null) {
				settingsWindow.reload();
				settingsWindow.refresh();
			}
		} else if (WindowEventType.EVENT_SHOW == message.id) {
			if (settingsWindow != null) {
				settingsWindow.showWindow();
			}
		}
	}

	/**
	 * Runs in two phases. First a key-specific branch adds stats, toasts, dialogs or related key
	 * writes; needNoticePref turns false where the branch stores the value itself. Then, if the
	 * value differs from the stored one, it marks the change, stores it and applies the ad filter
	 * and proxy coupling. Nested calls re-enter this method for related keys.
	 */
	public final void applySetting(String key, String val) {
		boolean needNoticePref = true;

		String imageKey = "ImageQuality";
		String langKey = "SystemSettingLang";
		String saveBatteryKey = "QualcommSaveBattery";
		String networkKey = "TaskWifiOnly";
		String pageColor = "EnableForceDefaultVLinkColor";
		String hwAccelerateKey = "OpenHWAC";
		String swipeToGoKey = "EnableSwipeForwardOrBackward";
		String swipeKey = "TwoFingerGestureSwitch";
		String preReadPageKey = "PrereadOptions";
		String readerKey = "EnablePreloadReadMode";
		String screenAngleKey = "KEY_ROTATESCREEN";
		String fastModeKey = "KEY_CLOUDACCELERATE";
		String fluencyKey = "LayoutStyle";
		String picKey = "KEY_SMART_NOPIC";

		// Integer.parseInt throws on non-numeric input. A toast appears only when quality goes
		// down while smart no-image is off; for example, last 2 and new 0 shows string 223. With
		// smart no-image on, string 229 is shown instead.
		if (imageKey.equals(key)) {
			int value = Integer.parseInt(val);
			int lastValue = SmartNoImageModel.getImageQualityValue(0);
			if (value == 0) {
				StatsModel.addCustomStats("knnopic_04");
			}
			if (lastValue > value && !SmartNoImageModel.isEnableSmartNoImage()) {
				if (value == 0) {
					ToastManager tip = ToastManager.getInstance();
					FrameworkService.getInstance().ensureInit();
					tip.show((byte) 0, StringResources.getString(223), 0);
					if (!SmartNoImageModel.isEnableSmartNoImage())
						StatsModel.addCustomStats("knnopic_11");
				} else if (value == 1) {
					ToastManager tip = ToastManager.getInstance();
					FrameworkService.getInstance().ensureInit();
					tip.show((byte) 0, StringResources.getString(224), 0);
				} else if (value == 2) {
					ToastManager tip = ToastManager.getInstance();
					FrameworkService.getInstance().ensureInit();
					tip.show((byte) 0, StringResources.getString(225), 0);
				}
			}
			if (SmartNoImageModel.isEnableSmartNoImage()) {
				ToastManager tip = ToastManager.getInstance();
				FrameworkService.getInstance().ensureInit();
				tip.show((byte) 0, StringResources.getString(229), 0);
			}
			SmartNoImageModel.setImageMode(value, 0);
			needNoticePref = false;
		} else if (langKey.equals(key)) {
			if (!val.equals(SettingModel.getValueByKey(key))) {
				SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D", true);
				SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
				try {
					Intent intent = new Intent();
					intent.setAction("com.MelvaLor.appwidget");
					intent.setPackage(mContext.getPackageName());
					intent.putExtra("type", "update_uc_widget");
					SystemUtil.prepareBroadcast(intent);
					intent.putExtra("msg", val);
					mContext.sendBroadcast(intent);
					onAction(21, null);
				} catch (Exception e) {
					LogUtil.logError();
				}
			} else {
				ToastManager tm = ToastManager.getInstance();
				FrameworkService.getInstance().ensureInit();
				tm.show((byte) 0, StringResources.getString(2276), 0);
			}
		} else if (saveBatteryKey.equalsIgnoreCase(key)) {
			if ("1".equalsIgnoreCase(val)) {
				StatsModel.addCustomStats("a161");
			}
		}

		else if (networkKey.equals(key)) {
			if ("1".equals(val) && !StringUtils.isEqual(val, SettingModel.getValueByKey(networkKey))) {
				StatsModel.addCustomStats("sh_01");
			}
		}

		else if (pageColor.equals(key)) {
			if ("1".equals(val)) {
				StatsModel.addCustomStats("molj_2");
			}
		} else if (hwAccelerateKey.equals(key)) {
			SettingFlags.setFlag("f4058016078ea7c5e7d329cf3a8w41dewqq", true);
			if ("1".equals(val)) {
				SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", true);
			} else {
				SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
			}
			FrameworkService.getInstance().ensureInit();
			ContentDialog dialog = ContentDialog.create(mContext);
			dialog.setTitle(StringResources.getString(1691));
			TextView view = dialog.createTextView(StringResources
					.getString(SystemUtil.isHardwareAccelerated() ? 2334 : 1692));
			dialog.addBackButton().addView(view);
			dialog.addBackButton().addOkCancelButtons(StringResources.getString(1693),
					StringResources.getString(1694));
			dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
			Button btn = (Button) dialog.findViewById(ContentDialog.OK_BUTTON_ID);
			btn.setOnClickListener(new HardwareAccelClickListener(this));
			dialog.show();
		} else if (swipeToGoKey.equals(key)) {
			if ("1".equals(val)) {
				StatsModel.addCustomStats("Gesture_on");
			} else {
				StatsModel.addCustomStats("Gesture_off");
			}
		} else if (swipeKey.equals(key)) {
			StatsModel.addCustomStats(val.equals("1") ? "ges_05" : "ges_06");
		} else if (preReadPageKey.equals(key)) {
			if ("0".equals(val)) {
				SettingModel.setValueByKey(readerKey, "0");
			}
			if (settingsWindow != null) {
				SettingItem item = settingsWindow.findItem(readerKey);
				if (item != null) {
					if ("1".equals(val) || "3".equals(val)) {
						item.setEnabled(true);
					} else {
						item.setEnabled(false);
						item.setValue("0");
						SettingModel.setValueByKey("EnableSmartReader", "0");
					}
				}
			}
		} else if (readerKey.equals(key)) {
			StatsModel.addCustomStats("ydyd_3");
			if ("0".equals(val)) {
				ToastManager tm = ToastManager.getInstance();
				FrameworkService.getInstance().ensureInit();
				tm.show((byte) 0, StringResources.getString(1447), 0);
				SettingModel.setValueByKey("EnableSmartReader", "0");
			} else {
				SettingModel.setValueByKey("EnableSmartReader", "1");
				MessageDispatcher.post(1525, 0L);
			}
		} else if (screenAngleKey.equals(key)) {
			if ("0".equals(val)) {
				SettingModel.setValueByKey("ScreenSensorMode", "-1");
				MessageDispatcher.post(1063, -1, 0, 0L);
			} else if ("1".equals(val)) {
				SettingModel.setValueByKey("ScreenSensorMode", "0");
				MessageDispatcher.post(1063, 0, 0, 0L);
			} else if ("2".equals(val)) {
				SettingModel.setValueByKey("ScreenSensorMode", "1");
				MessageDispatcher.post(1063, 1, 0, 0L);
			}
			needNoticePref = false;
		} else if (fastModeKey.equals(key)) {
			String mobile = null;
			String wifi = null;
			if ("0".equals(val)) {
				mobile = "0";
				wifi = "0";
				StatsModel.addCustomStats("spd_04");
			} else if ("1".equals(val)) {
				mobile = "1";
				wifi = "0";
			} else if ("2".equals(val)) {
				mobile = "1";
				wifi = "1";
				StatsModel.addCustomStats("spd_05");
			}
			if (mobile != null) {
				SettingChangeTracker recorder = SettingChangeTracker.getInstance();
				recorder.record("UCProxyMobileNetwork", mobile,
						SettingModel.getValueByKey("UCProxyMobileNetwork"));
				recorder.record("UCProxyWifi", wifi,
						SettingModel.getValueByKey("UCProxyWifi"));
				applySetting("UCProxyMobileNetwork", mobile);
				applySetting("UCProxyWifi", wifi);
				quickModeMgr.clearCloudAccStore();
				if (this.cacheWindow != null) this.cacheWindow.reload();
			}
			return;
		} else if (fluencyKey.equals(key)) {
			if ("0".equals(val)) {
				SettingModel.setValueByKey(fluencyKey, "1");
			} else {
				SettingModel.setValueByKey(fluencyKey, "2");
			}
			needNoticePref = false;
		} else if (picKey.equals(key)) {
			sendMessage(1056, "1".equals(val) ? 1 : 0, 0);
			needNoticePref = false;
		}

		// Set even when the value is unchanged or stored elsewhere.
		hasChanges = true;
		if (!SettingModel.getValueByKey(key).equals(val)) {
			// Every differing change is marked except DownloadWifiAutoUpdate being set to "1".
			if (!"DownloadWifiAutoUpdate".equals(key)
					|| !"1".equals(val))
				SettingChangeTracker.markChanged(key);
			// Buckets the new size for stats: 90 gives bl_112, 100 gives bl_111, 110 gives bl_113
			// and 130 gives bl_114. Non-numeric or non-positive values log nothing.
			if ("UCCustomFontSize".equals(key)) {
				int fontSize = SettingModel.strToInt(val, -1);
				if (fontSize > 0) {
					if (fontSize < 100) {
						StatsModel.addCustomStats("bl_112");
					} else if (fontSize == 100) {
						StatsModel.addCustomStats("bl_111");
					} else if (fontSize <= 120) {
						StatsModel.addCustomStats("bl_113");
					} else if (fontSize > 120) {
						StatsModel.addCustomStats("bl_114");
					}
				}
			}
			if (needNoticePref) {
				SettingModel.setValueByKey(key, val);
			}
			// Enabling ad block restores AdvFilterForce from its saved record when the two differ.
			// Disabling saves the current force value into the record before forcing it to "0";
			// the reverse order would save "0".
			if ("EnableAdBlock".equals(key)) {
				String forceValue = SettingModel.getValueByKey("AdvFilterForce");
				if ("1".equals(val)) {
					String recordValue = SettingModel
							.getValueByKey("AdvFilterSwitchRecordForce");
					if (!StringUtils.isEqual(recordValue, forceValue)) {
						applySetting("AdvFilterForce", recordValue);
					}
				} else {
					applySetting("AdvFilterSwitchRecordForce", forceValue);
					applySetting("AdvFilterForce", "0");
				}
			} else if ("AdvFilterForce".equals(key)) {
				if ("1".equals(val)) {
					SettingModel.setValueByKey("EnableAdBlock", "1");
					quickModeMgr.saveCloudAccIfNeeded();
					applySetting("UCProxyMobileNetwork", "1");
					applySetting("UCProxyWifi", "1");
				} else {
					quickModeMgr.restoreCloudAccIfNeeded();
				}
			} else if (("UCProxyMobileNetwork".equals(key) || "UCProxyWifi"
					.equals(key)) && "0".equals(val)) {
				SettingModel.setValueByKey("AdvFilterForce", "0");
			}
		}
		// Runs after every call that reaches the end: it posts 1730 when EnableBugsReport is
		// non-empty and not "0" or "false", and 1731 otherwise.
		String bugsReport = SettingModel.getValueByKey("EnableBugsReport");
		if (!TextUtils.isEmpty(bugsReport) && !bugsReport.equals("0")
				&& !bugsReport.equals("false")) {
			MessageDispatcher.post(1730, 0L);
		} else {
			MessageDispatcher.post(1731, 0L);
		}
	}

	/**
	 * CacheWindow.prepare runs before every push, including when the cached instance is reused.
	 */
	final void showCacheWindow() {
		if (cacheWindow == null) {
			cacheWindow = new CacheWindow(mContext, this);
		}
		CacheWindow.prepare();
		mWindowMgr.pushWindow(cacheWindow, true);
	}

	private void showSavePathWindow() {
		if (savePathWindow == null) {
			savePathWindow = new SavePathWindow(mContext, this);
		}
		mWindowMgr.pushWindow(savePathWindow, true);
	}

	private void showReaderWindow() {
		if (readerWindow == null) {
			readerWindow = new ReaderWindow(mContext, this);
		}
		mWindowMgr.pushWindow(readerWindow, true);
	}

	/**
	 * Ids 1 and 2 configure the window for one gesture key each. Any other id, such as 3 from
	 * onAction type 25, pushes the window with whatever configuration it already had.
	 */
	private void showGestureWindow(int panelId) {
		if (gestureWindow == null) {
			gestureWindow = new GestureWindow(mContext, this);
		}
		switch (panelId) {
		case 1:
			gestureWindow.configure("TwoFingerGestureSwitch",
					"TwoFingerGestureSwitch",
					"8031DC4C4DFDE753A33A4034193359A3");
			break;
		case 2:
			gestureWindow.configure("EnableSwipeForwardOrBackward",
					"EnableSwipeForwardOrBackward",
					"758C3CA0F5D7E790F6C49D5F3BBB891D");
			break;
		}
		mWindowMgr.pushWindow(gestureWindow, true);
	}

	/**
	 * Dispatches view actions by type: opening sub-windows, posting dispatcher messages, logging
	 * stats and showing dialogs or panels. Unknown types are ignored.
	 */
	@Override
	public final void onAction(int type, Object param) {
		boolean isDefault;
		switch (type) {
		case 1:
			if (preloadWindow == null) {
				preloadWindow = new PreloadWindow(mContext, this);
			}
			mWindowMgr.pushWindow(preloadWindow, true);
			break;
		case 3: {
			MessageDispatcher.post(1674, 0L);
		}
			break;
		case 5:
			showCacheWindow();
			break;
		case 6: {
			MessageDispatcher.post(1397, 0L);
		}
			break;
		case 7:
			showSavePathWindow();
			break;
		case 8: {
			StatsModel.addCustomStats("cais_3");
			MessageDispatcher.post(1487, 0L);
		}
			break;
		case 9:
			showReaderWindow();
			break;
		// The dialog is seeded with the stored ClearDataFlag, and its listener receives both this
		// controller and the dialog.
		case 11: {
			ClearDataDialog clearDataDialog = ClearDataDialog.create(mContext,
					SettingModel.getValueByKey("ClearDataFlag"));
			clearDataDialog.setListener(new ClearDataListener(this, clearDataDialog));
			clearDataDialog.show();
		}
			break;
		// A non-Boolean param counts as declining. When declining while a prompt to set the
		// default is still allowed, the item is switched back to "1" and a toast appears instead
		// of calling setDefault.
		case 12:
			if (param instanceof Boolean) {
				isDefault = (Boolean) param;
			} else {
				isDefault = false;
			}
			if (isDefault) {
				StatsModel.addCustomStats("s_29");
				StatsModel.addCustomStats("default_set");
			} else {
				StatsModel.addCustomStats("default_csl");
			}
			if (!isDefault && DefaultBrowserMgr.getInstance().canPromptSetDefault()) {
				if (settingsWindow != null) {
					settingsWindow.updateValue("1");
				}
				ToastManager tipManager = ToastManager.getInstance();
				FrameworkService.getInstance().ensureInit();
				tipManager.show((byte) 0, StringResources.getString(2224), 0);
			} else {
				DefaultBrowserMgr.getInstance().setDefault(isDefault);
			}
			break;
		case 13:
			if (fontWindow == null) {
				fontWindow = new FontWindow(mContext, this);
			}
			mWindowMgr.pushWindow(fontWindow, true);
			break;
		// The listener on this confirm dialog performs the reset, which is not done here.
		case 14: {
			FrameworkService.getInstance().ensureInit();
			AlertDialogBuilder dialog = AlertDialogBuilder.create(mContext,
					StringResources.getString(871));
			FrameworkService.getInstance().ensureInit();
			String s1 = StringResources.getString(752);
			FrameworkService.getInstance().ensureInit();
			String s2 = StringResources.getString(753);
			dialog.setMessage(s1); dialog.setMessage(s2); dialog.setButtons();
			dialog.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
			dialog.setListener(new ClearSettingsDialogListener(this));
			dialog.show();
		}
			break;
		case 15: {
			MessageDispatcher.post(1314, 0L);
		}
			break;
		// The dialog opens with the current mobile and wifi proxy switches.
		case 16: {
			boolean[] proxyStates = {
					SettingModel.getBooleanValueByKey("UCProxyMobileNetwork"),
					SettingModel.getBooleanValueByKey("UCProxyWifi") };
			ProxyDialog proxyDialog = ProxyDialog.create(mContext, proxyStates);
			proxyDialog.setListener(new ProxyDialogListener(this, proxyDialog));
			proxyDialog.show();
		}
			break;
		case 17: {
			MessageDispatcher.post(1280, 0, 0, null);
			StatsModel.addMenuStats("a45");
		}
			break;
		case 18: {
			MessageDispatcher.post(1248, 0L);
		}
			break;
		// When the flag is set, a long toast replaces posting 1494.
		case 19: {
			boolean isPrivateMode = SettingFlags.getFlag("2224750DCC2D0A184ACBA3C0DBDCFF28");
			if (!isPrivateMode) {
				MessageDispatcher.post(1494, 0L);
			} else {
				FrameworkService.getInstance().ensureInit();
				Toast.makeText(mContext, StringResources.getString(1464), Toast.LENGTH_LONG)
						.show();
			}
		}
			break;
		// Opens the file chooser at the download directory and tells it to answer with message
		// 1054, which handleMessage applies to the save path window.
		case 20: {
			Bundle bundle = new Bundle();
			bundle.putString("bundle_filechoose_file_path", StoragePaths.getDownloadDirectory());
			bundle.putInt("bundle_filechoose_callback_msg", 1054);
			Message message = new Message();
			message.what = 1411;
			message.arg1 = 1;
			message.obj = bundle;
			MessageDispatcher.post(message, 0L);
		}
			break;
		// Reached from the language branch of applySetting after a new language is stored; the OK
		// button's listener handles the confirmation.
		case 21: {
			FrameworkService.getInstance().ensureInit();
			ContentDialog dialog = ContentDialog.create(mContext);
			dialog.setTitle(StringResources.getString(1614));
			TextView view = dialog.createTextView(StringResources.getString(1615));
			dialog.addBackButton().addView(view);
			dialog.addBackButton().addOkCancelButtons(StringResources.getString(1616),
					StringResources.getString(1617));
			dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
			Button btn = (Button) dialog.findViewById(ContentDialog.OK_BUTTON_ID);
			btn.setOnClickListener(new LanguageChangeClickListener(this));
			dialog.show();
		}
			break;
		// Maps a setting key to its bubble panel id from 16 to 25, lays the panel out in two
		// passes and shows it. The first pass measures it at the maximum width, which is the
		// screen width minus twice dx. The second pass centers it, or moves it to the left margin
		// dx when centering would put the arrow's start right of the anchor, and sets arrowRatio
		// so the arrow sits under the anchor.
		case 22:
			if (param instanceof BubbleEvent) {
				final BubbleEvent event = (BubbleEvent) param;
				int panelId;
				if ("PrereadOptions".equals(event.settingKey)) {
					panelId = 16;
				} else if ("PageEnableIntelligentLayout"
						.equals(event.settingKey)) {
					panelId = 17;
				} else if ("PageForceUserScalable".equals(event.settingKey)) {
					panelId = 18;
				} else if ("FormSave".equals(event.settingKey)) {
					panelId = 19;
				} else if ("ShowStatusBarOnFullScreen"
						.equals(event.settingKey)) {
					panelId = 20;
				} else if ("UserAgentType".equals(event.settingKey)) {
					panelId = 21;
				} else if ("EnableInputEnhance".equals(event.settingKey)) {
					panelId = 22;
				} else if ("KEY_CLOUDACCELERATE".equals(event.settingKey)) {
					panelId = 23;
				} else if ("OpenHWAC".equals(event.settingKey)) {
					panelId = 24;
				} else if ("AutoFontSize".equals(event.settingKey)) {
					panelId = 25;
				} else {
					panelId = OTHER;
				}
				if (panelId > 0) {
					BubblePanel panel = (BubblePanel) mPanelManager
							.getPanel(panelId, (PanelListener) null);
					panel.setOffset(0, 0);
					FrameworkService.getInstance().ensureInit();
					int dx = (int) StringResources
							.getDimension(R.dimen.setting_buble_panel_dx);
					panel.maxWidth = DeviceInfo.screenWidth - 2 * dx;
					panel.anchor = new Point(0, 0);
					panel.arrowRatio = .5F;
					panel.refresh();
					// Example: screen 1080 and measured width 800 give l = 140. With anchorX 100
					// and an arrow dx of 30, 140 > 70, so l drops to dx. With dx 40, the ratio is
					// (100 - 40) / 800 = 0.075.
					float l = (DeviceInfo.screenWidth - panel
							.getMeasuredWidth()) / 2F;
					float anchorX = event.anchorX;
					FrameworkService.getInstance().ensureInit();
					if (l > anchorX
							- StringResources
									.getDimension(R.dimen.setting_bubble_panel_arrow_dx)) {
						// the centered bubble would leave the arrow outside,
						// so align it to the left margin instead
						FrameworkService.getInstance().ensureInit();
						l = StringResources
								.getDimension(R.dimen.setting_buble_panel_dx);
					}
					float t = event.anchorY;
					panel.anchor = new Point((int) l, (int) t);
					panel.arrowRatio = (event.anchorX - l)
							/ panel.getMeasuredWidth();
					panel.refresh();
					mPanelManager.showPanel(panelId, true);
				}
			}
			break;
		case 23: {
			MessageDispatcher.post(1264, 0L);
			StatsModel.addMenuStats("a44");
		}
			break;
		case 24:
			mPanelManager.hideAllPanels(true);
			break;
		// Id 3 matches no case in showGestureWindow, so the window is pushed without a new
		// configure call.
		case 25:
			showGestureWindow(3);
			break;
		case 26:
			sendMessage(1095);
			break;
		case 27:
			if (advancedWindow == null) {
				advancedWindow = new AdvancedWindow(mContext, this);
			}
			mWindowMgr.pushWindow(advancedWindow, true);
			break;
		case 28: {
			MessageDispatcher.post(1615, 0L);
		}
			break;
		case 29:
			sendMessage(1057);
			break;
		default:
			break;
		}
	}

}
