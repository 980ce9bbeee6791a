package com.uc.browser.webwindow;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import com.MelvaLor.injection.JavascriptInjection;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.uc.addon.adapter.AddonBridgeAdapter;
import com.uc.addon.adapter.AddonEventAdapter;
import com.uc.addon.adapter.AddonSelectionAdapter;
import com.uc.browser.BrowserCore;
import com.uc.browser.dialog.SaveDialog;
import com.uc.browser.download.service.FileTypes;
import com.uc.browser.launcher.LauncherModel;
import com.uc.browser.plugin.install.PluginRequest;
import com.uc.browser.search.history.model.SearchRecord;
import com.uc.browser.search.history.store.SearchHistory;
import com.uc.browser.service.core.BrowserService;
import com.uc.browser.share.ShareTypes;
import com.uc.browser.tabs.TabOpener;
import com.uc.browser.webwindow.cardstack.CardStackWindowPanel;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.browser.webwindow.cardstack.MultiWindowPanelFactory;
import com.uc.framework.LoadParams;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.res.FrameworkService;
import com.uc.framework.res.StringResources;
import com.uc.util.id.IdGenerator;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemUtil;
import com.uc.util.task.TaskRunner;
import com.uc.util.text.StringUtils;
import com.uc.util.trace.PerfTracer;
import com.uc.widget.listview.swipe.adapter.SwipeListAdapter;
import com.uc.widget.menu.ContextMenuListener;
import com.uc.widget.multiwindowlist.MultiWindowItemCallback;
import com.uc.widget.multiwindowlist.MultiWindowListAdapter;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, ContextMenuListener {
	public static final int UNIQUE_ID = IdGenerator.next();

	private ContextMenuListener contextMenuListener;
	private MultiWindowPanel multiWindowPanel;
	private WebWindowDelegate delegate;
	private LauncherModel launcher;
	int state = 0;
	WebWindowHelper windowHelper = null;
	private WindowAssistant assistant = null;
	private BrowserService browserService = null;
	private boolean started = false;
	private boolean resumed = false;
	boolean visible = false;
	private boolean ag = false;
	private final int layoutMode;
	String currentUrl;
	private final String ap;
	private final int windowLimit;
	private TaskRunner pendingTask;
	private TaskRunner av;
	private boolean enabled;
	AddonSelectionAdapter adapter2;
	private AddonBridgeAdapter addonAdapter;
	private WindowListModel windowListModel;
	AddonEventAdapter ac;

	public static void reserved() {
	}

	/**
	 * 分享链接
	 */
	private static void shareLink() {

		FrameworkService.getInstance().getResources();
		WebWindow curWebPage = getCurrentWindow2();
		if (curWebPage == null) {
			showCopySuccessToast();
			return;
		}
		String href = curWebPage.getUrl();

		// Local file pages are not shared. Only the copy toast is shown.
		if (href != null && href.startsWith("file://")) {
			showCopySuccessToast();
			return;
		}

		ShareTypes shareTypes = new ShareTypes();
		String share_message = StringResources.getString(2247).replace("#link_text#",
				curWebPage.getTitle());

		// The start page is checked before the "ext" prefix, so it is shared with the fixed
		// download link even if its url starts with "ext".
		if(curWebPage.isStartPage()){
			share_message = StringResources.getString(1594)
						.replaceAll("#downloadurl#", "http://browser.example");
			href = "http://browser.example";
			StatsModel.addCustomStats("lfz_005");
		}else if (href != null && href.startsWith("ext")) {
			showCopySuccessToast();
			return;
		}

		shareTypes.content = share_message;
		shareTypes.mimeType = "text/plain";
		shareTypes.url = href;
		shareTypes.title = curWebPage.getTitle();
		shareTypes.shareType = 0;
		shareTypes.chooserTitle = StringResources.getString(1596);

        BrowserCore.getInstance();
		String path = SystemUtil.saveBitmapToFile(BrowserCore.getSnapshot());
		if (path != null) {
			shareTypes.imagePath = path;
			shareTypes.mimeType = "image/*";
		}

		Intent i = shareTypes.createIntent();
		Message msgShare = Message.obtain();
		msgShare.what = 1131;
		msgShare.obj = i;
		mDispatcher.sendMessage(msgShare, 0L);
	}

	private static void saveImage(String link) {
		if (link == null) {
			ToastManager toastManager = ToastManager.getInstance();
			FrameworkService.getInstance().getResources();
			toastManager.show((byte) 0, StringResources.getString(8), 0);
			return;
		}
		// 设定保存目录
		String path = SystemUtil.getImageSaveDir();
		SystemUtil.ensureDir(path);

		File dir = new File(path);
		String newPath = dir.getParent();
		String fileName = dir.getName();

		getCurrentWindow2().saveImage(newPath, fileName, link, 2);
	}

	public static void shareImage(boolean failed, String path) {

		// A failed save or a missing path only shows the toast. No share intent is sent.
		if (failed || path == null) {
			ToastManager toastManager = ToastManager.getInstance();
			FrameworkService.getInstance().getResources();
			toastManager.show((byte) 0, StringResources.getString(8), 0);
			return;
		}

		ShareTypes shareTypes = new ShareTypes();

		FrameworkService.getInstance().getResources();
		String share_message = StringResources.getString(1583)
				+ StringResources.getString(1586);

		WebWindow curWebPage = getCurrentWindow2();
		String title = null;
		if (curWebPage != null) {
			title = curWebPage.getDisplayTitle();
		}

		shareTypes.content = share_message;
		shareTypes.mimeType = "image/*";
		shareTypes.imagePath = path;
		shareTypes.shareType = 2;
		shareTypes.title = title;

		Intent i = shareTypes.createIntent();
		Message msgShare = Message.obtain();
		msgShare.what = 1131;
		msgShare.obj = i;
		mDispatcher.sendMessage(msgShare, 0L);

		StatsModel.addCustomStats("lfz_002");
	}

	private void downloadImage(final String link) {
		String path = StoragePaths.getPictureDir();
		String url = link;
		// With no explicit link, the focused image's url is used. If there is none, url stays null
		// and so does the file name.
		if (url == null) {
			ImageHitInfo pv = getCurrentWindow2().getImageHitInfo();
			if (pv == null) {
				url = null;
			} else {
				url = pv.getImageUrl();
			}
		}

		String fileName = fileNameFromUrl(url);
		// A name with no dot gets ".jpg". Separately, any name whose FileTypes code is not 4 also
		// gets ".jpg" appended.
		if (fileName != null && fileName.trim().length() > 0
				&& !fileName.contains(".")) {
			fileName += ".jpg";
		}
		if (fileName != null
				&& 4 != FileTypes
                        .getType(fileName).byteValue()) {
			fileName += ".jpg";
		}

		fileName = uniqueFileName(path, fileName);

		WebWindowDelegate dhelper = getDialogHelper();
		SaveDialog dlg =  (new SaveDialog(dhelper.context,
				FrameworkService.getInstance().getResources().getString(
						638))).setTarget(
                fileName, path,
                url);
		dlg.listener = dhelper.getImageSaveListener();
		dlg.show();

		StatsModel.addCustomStats("d80");
	}

	/**
	 * Appends "(n)" before the extension until a free name is found, e.g. "a.jpg" becomes
	 * "a(1).jpg", then "a(2).jpg". After 999 tries it gives up and returns the original name. A
	 * null name, or one with no dot, is returned unchanged.
	 */
	private static String uniqueFileName(String path, String name) {
		String ret = name;
		if (name != null) {
			int p = name.lastIndexOf(".");
			if (p >= 0) {
				String pre = name.substring(0, p);
				String ext = name.substring(p);
				int i = 1;
				String file = path + File.separator + name;
				File fl = new File(file);
				while (fl.exists()) {
					ret = pre + "(" + i + ")" + ext;
					file = path + File.separator + ret;
					fl = new File(file);
					i++;
					if (i >= 1000) {
						break;
					}
				}
				// Reaching the cap means no free name was found, so the caller gets the original,
				// possibly existing, name.
				if (i >= 1000) {
					ret = name;
				}
			}
		}

		return ret;
	}

    private void savePicture() {
		String path = StoragePaths.getPictureDir();

		WebWindow webPage = getCurrentWindow2();
		if (webPage != null) {
			String title = webPage.getDisplayTitle();
			String fileName = null;
			if (!TextUtils.isEmpty(title)) {
				// Titles longer than 10 characters are cut to their first 9. A title of exactly 10
				// is kept whole.
				if (title.length() > 10) {
					title = title.substring(0, 9);
				}
				fileName = title;
			} else {
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH is zero-based, hence the +1 below. For example, 5 March at 14:07
				// gives "pic_uc_03051407".
				int month = cal.get(Calendar.MONTH) ;
				int day = cal.get(Calendar.DAY_OF_MONTH) ;
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int m = cal.get(Calendar.MINUTE);
				fileName = String.format("pic_uc_%02d%02d%02d%02d", month + 1,
						day, h, m);
			}

			WebWindowDelegate dhelper = getDialogHelper();
			String downloadTitle = FrameworkService.getInstance().getResources().getString(
					1545);
			String selectPath = FrameworkService.getInstance().getResources().getString(
					1546);
			SaveDialog dlg = new SaveDialog(dhelper.context, downloadTitle, selectPath);

			dlg.setTarget(fileName, path);
			dlg.listener = dhelper.getPictureSaveListener();
			dlg.show();
		}
	}

	// Takes the last path segment of the url (without query) as file name, falling back to a timestamp
	private static String fileNameFromUrl(String url) {
		String name = null;
		if (url != null) {
			try {
				int start = url.lastIndexOf("/");
				if (start >= 0) {
					int end = url.indexOf('?', start);
					if (end > 0) {
						start++;
						url = url.substring(start, end);
					} else {
						start++;
						url = url.substring(start);
					}
				}
				// Decoding uses the platform default charset. Any exception leaves name null,
				// which falls back to a timestamp name.
				name = URLDecoder.decode(url);
			} catch (Exception e) {
			}
			if (name == null) {
				name = System.currentTimeMillis() + ".jpg";
			} else if (name.indexOf('.') == -1) {
				name = name + ".jpg";
			}
		}
		return name;
	}

	private static void postPageInfo(int type) {
		SparseArray map = new SparseArray();
		// curPage must be non-null, because it is dereferenced without a check.
		WebWindow curPage = getCurrentWindow2();
		// Types 5, 6 and 8 carry the focused image url. Types 1 and 7 carry the focused link. Type
		// 20 carries the link only for ftp: (any case), mailto: or thunder: schemes.
		if (type == 5 || type == 6 || type == 8) {
			map.append(2, curPage.getFocusedImageUrl());
		}
		if (type == 1 || type == 7) {
			String href = curPage.getFocusedLinkUrl();
			map.append(1, href);
		} else if (type == 20) {
			String href = curPage.getFocusedLinkUrl();
			if (href != null) {
				String tmp = href.trim();
				if (StringUtils.startsWithIgnoreCase(tmp, "ftp:")
						|| tmp.startsWith("mailto:")
						|| tmp.startsWith("thunder:")) {
					map.append(1, tmp);
				}
			}
		}
		
		map.append(3, curPage.getUrl()); // src
		map.append(0, curPage.getTitle());
		
		// With no webView the size is -1, which formats as "-0.0KB". Otherwise, 20480 bytes gives
		// "20.0KB". The decimal separator follows the default locale.
		float fsize = (curPage.webView != null)? curPage.webView
				.getContentLength() : -1;
		String sizeStr = String.format("%.1f", fsize / 1024) + "KB";
		map.append(4, sizeStr);

		map.append(5, (curPage.webView != null)? curPage.webView
				.getMimeType() : "");

	    String src = curPage.getUrl();
		String rqCookie = (curPage.webView != null)? curPage.webView
				.getCookie(src) : "";
		// An empty cookie is stored as null so receivers see a single "no cookie" value.
		if (rqCookie == null || rqCookie.length() == 0) {
			rqCookie = null;
		}
		map.append(8, rqCookie);

		Message msg = Message.obtain();
		msg.what = 1156;
		msg.obj = map;
		mDispatcher.sendMessage(msg, 0L);
	}

	@Override
	public final void onUrlEntered(String url) {
		sendMessage(1636, 0, 0, url);
	}

	public static void openInNewTab(WebWindow webWindow, String url) {
		new TabOpener(null).open(webWindow, url,
                mContext, 1);
	}

	@Override
	public final void onUrlBarReady() {
		getCurrentWindow2().onReady();
		
		resetState();
	}

	@Override
	public final void onUrlLaunch(String url) {
		sendMessage(1636, 0, 0, url);
	}

    private void injectScripts(WebPageWindow webPage, String href) {
		if (webPage != null && !StringUtils.isEmpty(href)) {
            // Nothing is injected into this home page.
            if (!"ext:lp:home".equalsIgnoreCase(href)) {
                String resName = null;
                // Each row holds an access-control key, a CD resource name, and an interface name.
                // A null name adds the script without a bridge.
                String[][] jsName = {
                        {
                                "ResH5Reader",
                                "h5_reader_basejs",
                                "H5Reader"
                        },
                        {
                                "ResRevertBaiduConverting",
                                "revert_baidu_converting_basejs",
                                null
                        }
                };
                for (int i = 0; i < jsName.length; i++) {
                    resName = jsName[i][0];
                    // A result of 0 from the access check lets the script be added. A resource
                    // that comes back empty is skipped.
                    if (AccessControlMgr.getAccessible(resName, href) == 0) {
                        String initial = ModelAgent.getInstance().getCDRes(jsName[i][1]);
                        if (StringUtils.isEmpty(initial)) {
                            new StringBuilder("CDRes ").append(jsName[i][1]).append(" is empty");
                        } else if (jsName[i][2] == null) {
                            webPage.addJsInterface(new JsInterface(initial));
                        } else {
                            JsInterface javaScriptInterface = new JsInterface(initial, jsName[i][2], jsName[i][2]);
                            javaScriptInterface.bridge = findScriptBridge(jsName[i][2], webPage.getContentView());
                            webPage.addJsInterface(javaScriptInterface);
                        }
                    }
                }
                // Only non-empty scripts are joined, each followed by CRLF. The interface is added
                // only if at least one was non-empty.
                String[] jsList = JavascriptInjection.getScripts(href, 0);
                if (jsList != null && jsList.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    boolean shouldCreate = false;
                    for (int i = 0; i < jsList.length; i++) {
                        if (!StringUtils.isEmpty(jsList[i])) {
                            shouldCreate = true;
                            sb.append(jsList[i]).append("\r\n");
                        }
                    }
                    if (shouldCreate) {
                        String js = sb.toString();
                        if (!StringUtils.isEmpty(js)) {
                            webPage.addJsInterface(new ScriptInjectionInterface(this, js));
                        }
                    }
                }
                // This is a plain substring match anywhere in the url.
                if (!StringUtils.isEmpty(href) && href.contains("facebook")) {
                    webPage.addJsInterface(new FacebookInterface(this));
                }
            }
        }
	}

	/**
	 * Matches the window by view identity and registers a new bridge on it. Returns null for an
	 * empty tag, a null view or no match.
	 */
	private static ScriptBridge findScriptBridge(String tag, View view) {
		if (StringUtils.isEmpty(tag) || view == null) {
			return null;
		}
		for (Iterator it = getAllWindows().iterator(); it.hasNext();) {
			WebWindow window = (WebWindow) it.next();
			if (window.getView() == view) {
				ScriptBridge result = ScriptBridge.create(tag, window);
				return window.registerBridge(result);
			}
		}
		return null;
	}

	@Override
	public final void onMenuButtonClick() {

		if (!ap().isShowing()) {
			PerfTracer.mark();
		}
		updatePanelState(false);

		PerfTracer.mark();

		NewTipHelper.reset();
		bQ();
		
	}

	@Override
	public final void onUrlBarFocusChanged(boolean focused) {
		// Assumes a current window exists, as it is dereferenced on both branches.
		if (focused) {
			getCurrentWindow2().onUrlBarFocus(true);
		} else {
			mDeviceMgr.hideInputMethod();
			if (getCurrentWindow2().isTitleBarShown()) {
				getCurrentWindow2().hideTitleBar(false);
			} else {
				getCurrentWindow2().hideTitleBar(200L);
			}
			if (getCurrentWindow2().isToolbarShown()) {
				getCurrentWindow2().updateToolbar(true);
			} else {
				getCurrentWindow2().showToolbar(true);
			}
		}
	}

	private void toggleMultiWindowPanel() {
		// The panel is built once and reused. Card stack on large screens, list panel from the
		// panel manager otherwise.
		if (multiWindowPanel == null) {
			WebWindow webWindow = getCurrentWindow2();
			if (webWindow != null && webWindow.getRenderer() != null) {
				// The renderer priority is lowered while the panel is built and set back to NORMAL
				// afterwards.
				webWindow.getRenderer().setPriority("LOW");
			}
			MultiWindowPanel panel;
			if (SystemUtil.isLargeScreen()) {
				CardStackWindowPanel cardPanel = new CardStackWindowPanel(windowListModel, mWindowMgr);
				panel = cardPanel;
				cardPanel.setListener(this);
			} else {
				MultiWindowListPanel listPanel = (MultiWindowListPanel) mPanelManager.getPanel(2,
						new MultiWindowPanelFactory(this));
				panel = listPanel;
				listPanel.adapter = new MultiWindowListAdapter(mContext, windowListModel);
				if (listPanel.adapter != null) {
					SwipeListAdapter swipeAdapter = new SwipeListAdapter(listPanel.adapter,
							new MultiWindowItemCallback(listPanel));
					swipeAdapter.setListView(listPanel.listView);
					listPanel.listView.setAdapter(swipeAdapter);
					listPanel.adapter.itemClickListener = listPanel.itemClickListener;
					listPanel.adapter.panel = listPanel;
				}
				panel.setListener(this);
			}
			if (webWindow != null && webWindow.getRenderer() != null) {
				webWindow.getRenderer().setPriority("NORMAL");
			}
			multiWindowPanel = panel;
		}
		// Clicks during a panel animation are ignored.
		if (!multiWindowPanel.isAnimating()) {
			if (multiWindowPanel.getType() == 0) {
				if (mPanelManager.getPanel(2) != null) {
					MultiWindowListPanel listPanel = (MultiWindowListPanel) mPanelManager.getPanel(2);
					// The list panel's incognito mode is synced to the current window before it is
					// shown. It is changed only when it differs.
					if (getCurrentWindow2().incognito) {
						if (!listPanel.incognitoMode) {
							listPanel.setIncognitoMode(true);
						}
					} else if (listPanel.incognitoMode) {
						listPanel.setIncognitoMode(false);
					}
					if (listPanel != null && !listPanel.initialized) {
						mDispatcher.sendMessage(1484, 0L);
					}
					mPanelManager.showPanel(2, true);
				}
			} else if (multiWindowPanel.isShowing()) {
				multiWindowPanel.hide(true);
			} else {
				mPanelManager.hidePanels(false);
				multiWindowPanel.show(true);
				StatsModel.addCustomStats("a12");
			}
		}
	}

	@Override
	public final void onHidePanels() {
		mPanelManager.hidePanels(false);
	}

	public static boolean dispatchPluginAction(WebPageWindow pw, String url,
			String data) {
		Object[] args = new Object[] { pw, url, data };
		mDispatcher.sendMessage(1212, 0, 0, args);
		return true;
	}

	public static boolean startPluginDownload(WebPageWindow pw, String url) {
		PluginRequest request = new PluginRequest();
		request.window = pw;
		// The url argument is used as the mime type, and the plugin id is looked up from it.
		request.mimeType = url;
		request.pluginId = PluginModel.getPluginIdByMimeType(url);
		request.silent = false;
		mDispatcher.sendMessage(1213, 0, 0, request);
		return true;
	}

	public static void dispatchDownloadRequest(WebPageWindow pw, String url,
			String ua, String cookie) {
		Object[] args = new Object[] { pw, url, ua, cookie };
		// Shares message 1215 with dispatchPluginCommand. arg1 is 1 here and 0 there, which tells
		// the two apart.
		mDispatcher.sendMessage(1215, 1, 0, args);
	}

	public static void dispatchPluginCommand(WebPageWindow pw, String pluginId,
			String pluginCommand, String param) {
		Object[] args = new Object[] { pw, pluginId, pluginCommand, param };
		mDispatcher.sendMessage(1215, 0, 0, args);
	}

	/**
	 * 根据插件mimeType来判断所需插件
	 * @param webPageWindow
	 */
	public static void setPluginPromotions(WebPageWindow webPageWindow) {
		if (webPageWindow != null) {
			// Null ids are dropped. If the check returns null, null is passed on rather than an
			// empty list.
			Object[] idsObj = PluginModel.checkPluginPromote(webPageWindow
					.getPluginInfo());
			Vector ids = null;
			if (idsObj != null) {
				ids = new Vector();
				for (Object objId : idsObj) {
					if (objId != null) {
						ids.add((String) objId);
					}
				}
			}
			webPageWindow.setPluginPromotions(ids);
		}
	}

	public static void recordPluginClick(String urlStr, String pluginElement) {
		// The flash check runs first, so a url matching several plugin types is counted only as
		// flash.
		if(PluginModel.isFlashPlugin(urlStr)){
        	StatsModel.addPluginStats();
        	StatsModel.addCustomStats("Video_16");
		} else if(PluginModel.isBaiduVideoPlugin(urlStr)){
			StatsModel.addCustomStats("uvp02");
		} else if(PluginModel.isQvodPlugin(urlStr)){
			StatsModel.addCustomStats("uvp03");
		} else {
			// 增加pay插件点击量统计
			String pluginStat = PluginModel.getPluginIdByMimeType(urlStr);
			StatsModel.addClickPayPlugin(pluginStat, pluginElement);
		}
	}

	public static void recordVideoPluginClick(String urlStr) {
		if(PluginModel.isBaiduVideoPlugin(urlStr)){
			StatsModel.addCustomStats("uvp01");
		} else if(PluginModel.isQvodPlugin(urlStr)){
			StatsModel.addCustomStats("uvp04");
		}
	}

	@Override
	public final void onTextSelectionMenuItem(int pItem) {
		WebWindow webWindow = getCurrentWindow2();
		if(webWindow == null) return;
		String text = webWindow.getSelectedText();
		// Every item except select-all clears the selection first. The text was already read
		// above, so the actions below still get it.
		final int SELECTED_ALL = 40022;
		if(SELECTED_ALL != pItem 
				&& webWindow.webView != null) {
			webWindow.exitSelection();
			webWindow.webView.clearSelection();
		}

		// Empty selected text returns here for every item, select-all included.
		if (text == null || text.length() == 0)
			return;
		if (text != null && text.length() != 0) {
			// Non-breaking spaces become plain spaces before the text is copied, searched or
			// shared.
			text = text.replace('\u00A0', ' ');
		}

		switch (pItem) {
		case SELECTED_ALL:
			{
				webWindow = getCurrentWindow2();
				if(webWindow.webView != null) {
					webWindow.webView.selectAll();
				}
				StatsModel.addCustomStats("ym_zyfz_1");
				break;
			}
		case 40001:
			{
				// 复制全部
				ClipboardModel.getInstance().addClipboardData(text);
				ToastManager toastManager = ToastManager.getInstance();
				FrameworkService.getInstance().getResources();
				toastManager.show((byte) 0,
                        StringResources.getString(696), 0);
				StatsModel.addCustomStats("ym_zyfz_2");
				break;
			}
		case 40004:
			{
				// 复制搜索
				LoadParams loadParams = new LoadParams();
				loadParams.url = SuperSearchModel.generateSearchUrlBySearchTag(text, "web");
				loadParams.fromUser = true;
				loadParams.entry = 16;
				mDeviceMgr.hideInputMethod();

				SearchRecord request = new SearchRecord();
				request.setKeyword(text);
				request.setUrl(loadParams.url);
				request.source = 4;
				request.type = 3;
				request.setSearchTag("web");
				SearchHistory.getInstance().add(request);

				Message msg = new Message();
				msg.what = 1145;
				msg.obj = loadParams;
				mDispatcher.sendMessage(msg, 0L);
				StatsModel.addCustomStats("ym_zyfz_3");
				break;
			}
		case 40005:
			{
				// share selected text
				FrameworkService.getInstance().getResources();
				String share_message = StringResources.getString(1583);
				String sub_sms = StringUtils.isEmpty(text) ? StringResources
						.getString(1588) : text;
				share_message = share_message + sub_sms;

				WebWindow curWebPage = getCurrentWindow2();
				String title = null;
				if (curWebPage != null) {
					title = curWebPage.getDisplayTitle();
				}
				ShareTypes shareTypes = new ShareTypes();
				shareTypes.content = share_message;
				shareTypes.mimeType = "text/plain";
				shareTypes.shareType = 3;
				shareTypes.title = title;
				Intent i = shareTypes.createIntent();
				Message msg_share = Message.obtain();
				msg_share.what = 1131;
				msg_share.obj = i;
				mDispatcher.sendMessage(msg_share, 0L);
				mDeviceMgr.hideInputMethod();
				StatsModel.addCustomStats("ym_zyfz_4");
				break;
			}
		case 40021:
			{
				adapter2.handleSelectedText(text);
				break;
			}
		case 40007:
			{
				final String url = text;
				LoadParams loadParams = new LoadParams(); 
				loadParams.url = url;
				loadParams.fromUser = true;
				Message msg = new Message();
				msg.what = 1145; 
				msg.obj = loadParams;
				// Unlike the search item, this sends without a delay argument and does not hide
				// the input method.
				mDispatcher.sendMessage(msg); 
				break;
			}
		default:
			{
				break;
			}
		}
	}
	
	@Override
	public final void onMultiWindowClick() {
		PerfTracer.mark();
		toggleMultiWindowPanel();
		PerfTracer.mark();
		if (null != multiWindowPanel) {
			if (multiWindowPanel.getType() == 1) {
				StatsModel.addCustomStats("kly0");
			}
		}
	}

	@Override
	public final void onFullscreenToggle() {
		WebWindow webWindow = getCurrentWindow2();
		if (webWindow.displayMode == 1) {
			Map args = new HashMap();
			args.put("ANIMATED", false);
			mDispatcher.sendMessage(1686, 0, 0, args);

			mDispatcher.sendMessage(1727, 0L);
		} else {
			mDispatcher.sendMessage(1117, 0,
					-1, 0L);
			mDispatcher.sendMessage(1201, 0L);
			StatsModel.addCustomStats("dl_6");
		}
	}

	@Override
	public final void onPageUrlChanged(WebPageWindow window, String url) {
		if (window == null || url == null) {
			return;
		}
		boolean hasUrlPrefix = false;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			hasUrlPrefix = true;
		}
		if (!hasUrlPrefix) {
			url = "http://" + url;
		}

		injectScripts(window, url);
		
		sendMessage(1638);
		av();
	}

	@Override
	public final boolean onReceivedPageContent(WebPageWindow webWindow,
			String contents) {
		// Returns whether the queue accepted the task.
		return ContentTaskQueue.getInstance().post(
				new PageContentTask(ContentTaskQueue.defaultExecutor, webWindow, contents));
	}

}
