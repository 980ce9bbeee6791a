package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonController;
import com.uc.addon.adapter.AddonEventAdapter;
import com.uc.addon.adapter.AddonPanelAdapter;
import com.uc.base.config.RemoteConfig;
import com.uc.browser.PluginManager;
import com.uc.browser.action.ActionRequest;
import com.uc.browser.addon.core.AddonRequest;
import com.uc.browser.cache.CacheStats;
import com.uc.browser.dialog.FileSaveDialog;
import com.uc.browser.dialog.TypedFileSaveDialog;
import com.uc.browser.download.DownloadDialogs;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.homepage.HomePageHolder;
import com.uc.browser.picview.PicViewStorage;
import com.uc.browser.picview.PictureInfo;
import com.uc.browser.view.common.StatsHolder;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.Panel;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.anim.AnimationTask;
import com.uc.util.base.SystemHelper;
import com.uc.util.device.DeviceUtil;
import com.uc.util.system.StoragePaths;
import com.uc.util.text.StringUtil;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.input.InputModeState;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.panel.PanelView;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A window holder that turns dispatched messages into actions on the current web window, its
 * toolbars, dialogs and downloads.
 */
public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, PanelListener {
   private static boolean sFlagPending;
   static int sWindowState;
   public static final int PUBLIC_ID = DeviceUtil.generateId();
   private static final int INTERNAL_ID = DeviceUtil.generateId();
   private static final int MESSAGE_DIALOG_ID = DeviceUtil.generateId();
   static final int CLEAR_DATA_DIALOG_ID = DeviceUtil.generateId();
   private static final int RESERVED_ID = DeviceUtil.generateId();
   private static final int DOWNLOAD_DIALOG_ID = DeviceUtil.generateId();
   public static final String[] DOWNLOAD_TYPES = {"html", "txt", "html", "mht"};
   private PanelView frame;
   private WindowList mPanelHolder;
   private boolean active;
   private WebWindowDelegate delegate;
   private Runnable pendingTask;
   private boolean closing = false;
   int mCounter = 0;
   private boolean mToolbarsVisible = true;
   PageUpdateNotifier listener = null;
   private MenuHelper gestureHandler = null;
   private StatsHolder mStatsHolder = null;
   List mListeners = null;
   private boolean hasPendingLoad = false;
   private boolean mUpdatesSuspended = false;
   boolean isDownloadPending = false;
   HashMap mExtraMap = new HashMap<>();
   int delayMs = 3000;
   final AddonEventAdapter addonAdapter = new AddonEventAdapter();
   private LoadState loadState = null;
   private boolean imageModeSet = false;
   private boolean isFullscreen = false;
   boolean mDestroyed = false;
   private final int mBaseWidth;
   private final int mBaseHeight;
   String appUrl;
   String appIcon;
   String appId;
   String appName;
   int appStatus;
   private final String homeUrl;
   private final String cancelTimeKey;
   private final long weekMillis;
   private boolean mSuspended;
   boolean mInitialized;
   private AnimationTask mAnimator;
   private int loadStatus;
   private AnimationTask mPendingAnimator;
   private boolean mAnimating;
   AddonController addonController;
   private AddonPanelAdapter addonPanelAdapter;
   private WindowStateKeeper mStateKeeper;
   private int lastMenuId;

   @Override
   public final void handleMessage(Message message) {
      if (1199 == message.what) {
         getMenuController();
      } else if (message.what == 1034) {
         getCurrentWebWindow().addressBar.getEditor().close();
      } else if (message.what == 1035) {
         openNewWindow(false);
      } else if (message.what == 1146) {
         handleLoadRequest((LoadParams) message.obj);
      } else if (message.what == 1145) {
         handleLoadRequest((LoadParams) message.obj);
      } else if (message.what == 1150) {
         onLoadResult(message.obj);
      } else if (message.what == 1151) {
         loadInWindow((LoadParams) message.obj);
      } else if (message.what == 1153) {
         reload();
         getCurrentWebWindow().setFrozen(false);
      } else if (message.what == 1155) {
         closeCurrentWindow();
      } else if (message.what == 1100) {
         String url = (String) message.obj;
         if (url != null) {
            getCurrentWebWindow().openUrl(url);
         }
      } else if (message.what == 1200) {
         // A null current window counts as not busy. A window that is switching or closing skips
         // both the animation and the relayout.
         boolean busy = getCurrentWebWindow() != null
               && (getCurrentWebWindow().isSwitching || getCurrentWebWindow().isClosing);
         // This only acts when the visible window is the current web window.
         if (mWindowMgr.getVisibleWindow() == getCurrentWebWindow() && !busy) {
            if (SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
               Object point = message.obj;
               WebWindow window = getCurrentWebWindow();
               if (window != null) {
                  window.animationState = 0;
               } else {
                  new Throwable();
               }
               // A non-null obj is taken as the Point the animation starts from; otherwise the
               // animation starts from the window itself.
               if (point != null) {
                  AnimationHelper.prepare();
                  startFlyAnimation((Point) point);
               } else {
                  startFlyAnimationFromWindow();
               }
            } else {
               WebWindow window = getCurrentWebWindow();
               if (window != null) {
                  ((WebPageContainer) window.pageContainer).setVisibleNow(true);
                  // The toolbar is reset and a relayout is requested so the page shows at once
                  // without the animation.
                  WebWindow current = getCurrentWebWindow();
                  if (current != null) {
                     current.needsRelayout = true;
                     current.setToolbarState(0);
                  }
               }
               String handlerName = getClass().getName() + "914";
               // Restores the window layout 10000 ms (10 s) later. The restorer is posted even
               // when there is no current window.
               new NamedHandler(handlerName).postDelayed(new WindowLayoutRestorer(this, window), 10000L);
            }
         }
      } else if (message.what == 1201) {
         getCurrentWebWindow().resumeLoading();
      } else if (message.what == 1202) {
         pauseAllWindows();
      } else if (message.what == 1206) {
         resumeAllWindows();
      } else if (message.what == 1209) {
         postWindowMessage(10045);
      } else if (message.what == 1210) {
         notifyAnimState(10045);
      } else if (message.what == 1203) {
         postWindowMessage(10042);
      } else if (message.what == 1204) {
         notifyAnimState(10042);
      } else if (message.what == 1205) {
         notifyAnimState(10012);
      } else if (message.what == 1211) {
         // Toggles the input mode between 32 and 16. Any value other than 32 becomes 32.
         InputModeState inputModeState = getCurrentWebWindow().inputModeState;
         if (inputModeState.mode == 32) {
            inputModeState.mode = 16;
         } else {
            inputModeState.mode = 32;
         }
         // The new mode takes effect only through applyMode.
         inputModeState.applyMode(inputModeState.mode);
      } else if (message.what == 1229) {
         if (getCurrentWebWindow().canToggleFullScreen() && !getCurrentWebWindow().isFullScreen()) {
            getCurrentWebWindow().enterFullScreen();
            mDeviceMgr.updateScreenState();
         }
      } else if (message.what == 1228) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.canToggleFullScreen()) {
            window.exitFullScreen();
            mDeviceMgr.updateScreenState();
         }
      } else if (message.what == 1230) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.hideOverlays();
         }
      } else if (message.what == 1231) {
         getCurrentWebWindow().refreshToolbar();
      } else if (message.what == 1232) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.hasPendingAction()) {
            window.runPendingAction();
         }
      } else if (message.what == 1233) {
         postPageInfo(20);
      } else if (message.what == 1238) {
         boolean enabled = message.arg1 == 1;
         WebWindow window = getCurrentWebWindow();
         if (window.webView != null) {
            window.webView.setSelectionMode(enabled);
         }
      } else if (message.what == 1239) {
         WebWindow window = getCurrentWebWindow();
         if (window.webView != null) {
            window.webView.clearSelection();
         }
      } else if (message.what == 1119) {
         // Only a Boolean true reply takes the direct-save path. Null or any other type falls
         // through to the save dialog.
         Object result = mDispatcher.sendMessageSync(1719);
         if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
            // The temp path is stored in the bundle so that the getString below reads it. If the
            // query returns null, whatever value the bundle already holds is used.
            Object tmpPath = mDispatcher.sendMessageSync(1720);
            Bundle bundle = (Bundle) message.obj;
            if (tmpPath != null) {
               bundle.putString("bundle_save_picview_image_document_tmp", (String) tmpPath);
            }
            WebWindowDelegate helper = getDialogHelper();
            String tmpFile = bundle.getString("bundle_save_picview_image_document_tmp");
            String directory = WebWindowDelegate.getDirectory(bundle);
            // Both the temp file and the directory must be known, otherwise nothing is saved and
            // no dialog is shown.
            if (tmpFile != null && directory != null) {
               helper.saveFile(tmpFile, directory);
            }
         } else {
            WebWindowDelegate helper = getDialogHelper();
            Bundle bundle = (Bundle) message.obj;
            Context context = helper.context;
            ResourceManager.getInstance().ensureLoaded();
            // Resources are ensured loaded before each Theme.getString lookup.
            String title = Theme.getString(638);
            FileSaveDialog dialog = new FileSaveDialog(context, title)
                  .setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle));
            dialog.listener = helper.getImageSaveListener();
            dialog.show();
         }
      } else if (message.what == 1120) {
         WebWindowDelegate helper = getDialogHelper();
         Bundle bundle = (Bundle) message.obj;
         Context context = helper.context;
         ResourceManager.getInstance().ensureLoaded();
         String title = Theme.getString(1545);
         ResourceManager.getInstance().ensureLoaded();
         String subtitle = Theme.getString(1546);
         FileSaveDialog dialog = new FileSaveDialog(context, title, subtitle);
         dialog.setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle));
         dialog.setListener(helper.getFileSaveListener());
         dialog.show();
      } else if (message.what == 1121) {
         WebWindowDelegate helper = getDialogHelper();
         Bundle bundle = (Bundle) message.obj;
         Context context = helper.context;
         ResourceManager.getInstance().ensureLoaded();
         String title = Theme.getString(639);
         // The file type read from the bundle selects the typed save dialog.
         byte fileType = WebWindowDelegate.getFileType(bundle);
         new TypedFileSaveDialog(context, title, fileType)
               .setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle))
               .setListener(helper.getPageSaveListener()).show();
      } else if (message.what == 1240) {
         PictureInfo picture = (PictureInfo) message.obj;
         downloadImage(picture == null ? null : picture.url);
      } else if (message.what == 1241) {
         PictureInfo picture = (PictureInfo) message.obj;
         SparseArray info = new SparseArray<>();
         WebWindow window = getCurrentWebWindow();
         float size;
         int width;
         int height;
         if (picture != null) {
            size = picture.size;
            if (picture.getBitmap() != null) {
               width = picture.getBitmap().getWidth();
               height = picture.getBitmap().getHeight();
            } else {
               // A picture without a bitmap, or no picture at all, reports "0x0".
               width = 0;
               height = 0;
            }
         } else {
            width = 0;
            size = 0.0F;
            height = 0;
         }
         // Without a picture, the URL comes from the current window's hit test, so a current
         // window is required here.
         info.append(2, picture != null ? picture.url : window.getHitTestUrl());
         // Size is shown in KB with one decimal, so 2560 gives "2.5KB". Zero or negative sizes
         // give an empty string. String.format uses the default locale, so the decimal separator
         // can be a comma.
         info.append(6, size > 0.0F ? String.format("%.1f", Float.valueOf(size / 1024.0F)) + "KB" : "");
         info.append(7, width + "x" + height);
         Message infoMessage = Message.obtain();
         infoMessage.what = 1156;
         infoMessage.obj = info;
         MessageDispatcher.dispatch(infoMessage);
      } else if (message.what == 1244) {
         MessageDispatcher.flush();
      } else if (message.what == 1245) {
         WebWindow window = getCurrentWebWindow();
         window.hideOverlays();
         HomePageHolder homePage = window.homePage;
         // The home pager switches to page 1 only when its content exists.
         if (homePage.content != null) {
            homePage.content.pager.switchTo(1, true);
         }
      } else if (message.what == 1246) {
         BaseWindow currentWindow = getCurrentWindow();
         if (currentWindow instanceof WebWindow) {
            // A web window is closed only when obj is null or is that same window. Any other top
            // window is popped instead.
            if ((WebWindow) currentWindow == message.obj || message.obj == null) {
               closeCurrentWindow();
            }
         } else {
            mWindowMgr.popWindow(false);
         }
      } else if (message.what == 1248) {
         showHelpPage();
      } else if (message.what == 1249) {
         // Intentionally ignored.
      } else if (message.what == 1250) {
         Vector uploadBookmarkData = BookmarkModel.getUploadBookmarkData();
         Vector keys = new Vector<>(2);
         // The upload data must hold at least four elements: indices 0 and 2 are form keys, and
         // indices 1 and 3 are their values.
         keys.add(uploadBookmarkData.get(0));
         keys.add(uploadBookmarkData.get(2));
         Vector values = new Vector<>(2);
         values.add(uploadBookmarkData.get(1));
         values.add(uploadBookmarkData.get(3));
         WebWindow window = getCurrentWebWindow();
         window.setLoadMode(1);
         String uploadBookmarkSynUrl = BookmarkModel.getUploadBookmarkSynUrl();
         if (uploadBookmarkSynUrl != null && !uploadBookmarkSynUrl.startsWith("ext:e:")) {
            if (!uploadBookmarkSynUrl.startsWith("http://")) {
               uploadBookmarkSynUrl = "ext:e:http://" + uploadBookmarkSynUrl;
            } else {
               uploadBookmarkSynUrl = "ext:e:" + uploadBookmarkSynUrl;
            }
         }
         window.postForm(uploadBookmarkSynUrl, "UTF-8", keys, values);
      } else if (message.what == 1251) {
         postPageInfoWithFlag(0);
      } else if (message.what == 1458) {
         openTextEditor();
      } else if (message.what == 1252) {
         postPageInfoWithFlag(1);
      } else if (message.what == 1253) {
         Message forward = new Message();
         forward.what = 1117;
         forward.arg1 = 2;
         MessageDispatcher.dispatch(forward);
      } else if (message.what == 1254) {
         // Intentionally ignored.
      } else if (message.what == 1256) {
         // Update notifications are dropped while updates are suspended.
         if (!mUpdatesSuspended) {
            this.listener.notifyUpdate();
         }
      } else if (message.what == 1257) {
         if (!mUpdatesSuspended) {
            PageUpdateNotifier notifier = this.listener;
            // The update task is posted with zero delay, so it runs on the notifier's handler
            // after this message rather than inline.
            notifier.handler.postDelayed(notifier.updateTask, 0L);
         }
      } else if (message.what == 1221) {
         // message.obj must be an Object[] of {URL, POST body}. The active window must be a
         // WebWindow for the cast to succeed.
         Object[] params = (Object[]) message.obj;
         String url = (String) params[0];
         byte[] postData = (byte[]) params[1];
         WebWindow window = (WebWindow) mWindowMgr.getActiveWindow();
         if (window != null) {
            // Set before loading so the home page knows a load is pending.
            if (window.isShowingHomePage()) {
               window.pendingHomeLoad = true;
            }
            // The address bar is updated only for a non-blank URL, but the POST load is still
            // attempted whatever the URL.
            if (url != null && url.trim().length() > 0) {
               window.setAddressText(url);
            }
            if (window.webView != null) {
               window.webView.loadWithPostData(url, postData);
            }
         }
      } else if (message.what == 1272) {
         HashMap params = (HashMap) message.obj;
         WebWindow window;
         // Once the window limit is reached, the current window is reused. openNewWindow may also
         // return null, and then the current window is used too. Only a freshly opened window is
         // marked as new.
         if (mWindowMgr.isWindowLimitReached()) {
            window = getCurrentWebWindow();
         } else {
            window = openNewWindow(false);
         }
         if (window == null) {
            window = getCurrentWebWindow();
         } else {
            window.markAsNewWindow();
         }
         window.setLoadMode(1);
         // The map must carry "url", "font_format", "key" and "value". The last two are parallel
         // vectors of form keys and values.
         window.postForm((String) params.get("url"), (String) params.get("font_format"), (Vector) params.get("key"),
               (Vector) params.get("value"));
      } else if (message.what == 1243) {
         // Progress from any window other than the current one is dropped.
         if (message.obj == getCurrentWebWindow()) {
            int progress = message.arg1;
            // A progress of 0 hides the bar. Values above 40 are set as a fraction, so 75 gives
            // 0.75. Values from 1 to 40 leave the bar unchanged.
            if (progress == 0) {
               getCurrentWebWindow().hideProgress();
            }
            if (progress > 40) {
               getCurrentWebWindow().getTitleBar().setProgress(progress / 100.0F);
            }
         }
      } else if (message.what == 1287) {
         String text = (String) message.obj;
         DialogBuilder builder = getCurrentWebWindow().createDialogBuilder(MESSAGE_DIALOG_ID);
         builder.setMessage(text);
         ResourceManager.getInstance().ensureLoaded();
         builder.addButton(Theme.getString(677));
         builder.setListener(new MessageDialogListener(this));
         PopupDialog dialog = builder.create();
         if (dialog != null) {
            WebWindow window = getCurrentWebWindow();
            if (window != null) {
               window.showDialog(dialog);
            }
         }
      } else if (message.what == 1405) {
         DialogBuilder builder = getCurrentWebWindow().createDialogBuilder(CLEAR_DATA_DIALOG_ID);
         builder.style = 0;
         ResourceManager.getInstance().ensureLoaded();
         builder.addButton(Theme.getString(1912));
         builder.title = Theme.getString(1916);
         builder.setMessage(Theme.getString(1917));
         builder.setListener(new ClearDataDialogListener(this));
         PopupDialog dialog = builder.create();
         if (dialog != null) {
            getCurrentWebWindow().showDialog(dialog);
         }
      } else if (message.what == 1260) {
         Object obj = message.obj;
         if (obj != null) {
            Object[] params = (Object[]) obj;
            // message.obj must be an Object[] of {WebWindow or null, String URL}; anything else is
            // ignored. A null window means the download carries no referer.
            if (params.length > 1 && (params[0] == null || params[0] instanceof WebWindow) && params[1] instanceof String) {
               WebWindow window = (WebWindow) params[0];
               String url = (String) params[1];
               if (url != null) {
                  DownloadTask task = new DownloadTask(url);
                  task.window = window;
                  task.fromPage = true;
                  if (window != null) {
                     task.referer = window.getCurrentUrl();
                  }
                  sendDownloadMessage(task);
               }
            }
         }
      } else if (message.what == 1048) {
         LoadParams params = new LoadParams();
         String passportUrl = RemoteConfig.getInstance().getValue("passport");
         // The parameter is appended only when the configured URL is non-empty and does not
         // already contain "uc_param_str=", so it is never added twice. An empty or null value is
         // used as is.
         params.url = StringUtil.isNotEmpty(passportUrl) && passportUrl.indexOf("uc_param_str=") < 0
               ? URLUtil.addParamsToUrl(passportUrl, "uc_param_str", "frpfvesscpmilaprnisieint") : passportUrl;
         params.loadType = 17;
         params.openInNewWindow = true;
         Message loadMessage = new Message();
         loadMessage.what = 1145;
         loadMessage.obj = params;
         // This is re-dispatched as 1145, which reaches handleLoadRequest with a new-window load
         // of type 17.
         mDispatcher.sendMessage(loadMessage);
      } else if (message.what == 1301) {
         handleUrlMessage((String) message.obj);
      } else if (message.what == 1055) {
         if (message.arg1 == 0 && !SettingModel.isZoomModel()
               || message.arg1 == 1 && !SettingModel.isAdaptedScreen() || message.arg1 != 2) {
         }
      } else if (message.what == 1056) {
         setImageMode(message.arg1 != 0);
      } else if (message.what == 1057) {
         if (message.obj != null && message.obj instanceof Boolean) {
            ((Boolean) message.obj).booleanValue();
         }
         getDialogHelper().openSavedFiles();
      } else if (message.what == 1058) {
         // Only 0 or 1 are stored, as the strings "0" or "1". Other values leave the setting
         // unchanged.
         if (message.arg1 == 0 || message.arg1 == 1) {
            SettingModel.setValueByKey("IsReadMode", "" + message.arg1);
         }
         if (message.arg2 == 0 || message.arg2 == 1) {
            SettingModel.setValueByKey("TouchScrollMode", "" + message.arg2);
         }
         // message.obj must be a non-null Integer.
         if (((Integer) message.obj).intValue() == 0 || ((Integer) message.obj).intValue() == 1) {
            SettingModel.setValueByKey("VolumeKeyScrollMode", ((Integer) message.obj).toString());
         }
         // The window reapplies scroll settings after the values are written.
         getCurrentWebWindow().applyScrollSettings();
      } else if (message.what == 1059) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            if (window.isShowingHomePage()) {
               ResourceManager.getInstance().ensureLoaded();
               String text = Theme.getString(617);
               ToastManager.getInstance().show(text);
            } else if (message.obj instanceof SavePageRequest) {
               // Requests are de-duplicated by hashCode in mExtraMap. A request whose hash is
               // already present is ignored, and this method never removes entries, so each
               // request object is saved at most once.
               if (!mExtraMap.containsKey(message.obj.hashCode())) {
                  SavePageRequest request = (SavePageRequest) message.obj;
                  mExtraMap.put(message.obj.hashCode(), request);
                  String path = request.path;
                  int type = request.type;
                  WebWindow current = getCurrentWebWindow();
                  if (current != null) {
                     if (path == null || path.trim().equalsIgnoreCase("")) {
                        // A blank or whitespace-only path becomes the download directory plus the
                        // page title plus an extension from DOWNLOAD_TYPES, so type must be 0 to
                        // 3. For example, type 3 gives "<dir>/<title>.mht".
                        path = StoragePaths.getDownloadDirectory() + File.separator + current.getPageTitle() + "."
                              + DOWNLOAD_TYPES[type];
                     }
                     File file = new File(path);
                     // The path is split back into its parent directory and file name. The request
                     // hash is passed along so it matches the key stored in mExtraMap.
                     current.savePage(file.getParent(), file.getName(), type, request.hashCode());
                  }
                  // The resolved path is written back to the request even when there is no current
                  // window and nothing was saved.
                  request.path = path;
               }
            } else {
               String directory = StoragePaths.getDownloadDirectory();
               String title = getCurrentWebWindow().getPageTitle();
               WebWindowDelegate helper = getDialogHelper();
               Context context = helper.context;
               ResourceManager.getInstance().ensureLoaded();
               String dialogTitle = Theme.getString(640);
               // Type 1 is passed for a page saved from the current title into the download
               // directory.
               new TypedFileSaveDialog(context, dialogTitle, (byte) 1).setFile(title, directory)
                     .setListener(helper.getPageSaveListener()).show();
            }
         }
      } else if (message.what == 1061) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && !window.isShowingHomePage()) {
            getDialogHelper().saveCurrentPage();
            // The stat is counted only when a page, not the home page, is saved.
            StatsModel.addCustomStats("a23");
         } else {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().ensureLoaded();
            toastManager.show(Theme.getString(1971));
         }
      } else if (message.what == 1302) {
         BaseWindow currentWindow = getCurrentWindow();
         if (currentWindow instanceof WebWindow) {
            WebWindow window = (WebWindow) currentWindow;
            if (window == getCurrentWebWindow() && !window.isShowingHomePage() && window.webView != null) {
               // Feeds touch events at the window centre before starting the selection.
               long uptimeMillis = SystemClock.uptimeMillis();
               int centerX = window.getWidth() / 2;
               int centerY = window.getHeight() / 2;
               MotionEvent firstEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, centerX, centerY, 0);
               MotionEvent secondEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, centerX, centerY, 0);
               window.dispatchTouchEvent(firstEvent);
               window.dispatchTouchEvent(secondEvent);
               window.webView.beginSelection();
            }
         }
      } else if (message.what == 1303) {
         setPageMode(false);
      } else if (message.what == 1304) {
         setPageMode(true);
      } else if (message.what == 1305) {
         showPageMenu();
      } else if (message.what == 1197) {
         if (message.obj != null && message.obj instanceof Bundle) {
            Bundle bundle = (Bundle) message.obj;
            String url = bundle.getString("bundle_download_safe_url");
            String filePath = bundle.getString("bundle_download_safe_file_path");
            String fileMd5 = bundle.getString("bundle_download_safe_file_md5");
            // Only a newly opened window is flagged temporary. If no window can be opened, the
            // current one is reused as is.
            WebWindow window = openNewWindow(false);
            if (window == null) {
               window = getCurrentWebWindow();
            } else {
               window.isTemporary = true;
            }
            window.setLoadMode(1);
            Vector keys = new Vector<>();
            Vector values = new Vector<>();
            String platform = SettingModel.getValueByKey("UBISiPlatform");
            keys.add("ucparam_fr");
            // Missing settings are sent as empty strings so every key keeps a value at the same
            // index.
            values.add(platform == null ? "" : platform);
            String product = SettingModel.getValueByKey("UBISiPrd");
            keys.add("ucparam_pf");
            values.add(product == null ? "" : product);
            String version = SettingModel.getValueByKey("UBISiVersion");
            keys.add("ucparam_ve");
            values.add(version == null ? "" : version);
            keys.add("caller");
            values.add("ucm-android");
            keys.add("request_id");
            values.add("0");
            keys.add("request_type");
            values.add("2");
            String encodedUrl;
            try {
               // URLEncoder.encode rejects a null string, so the bundle must carry the URL and the
               // file path. If UTF-8 were unsupported, the handler returns without posting.
               encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_name");
            values.add(encodedUrl);
            String encodedPath;
            try {
               encodedPath = URLEncoder.encode(filePath, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_url");
            values.add(encodedPath);
            keys.add("resource_md5");
            // The MD5 is sent without URL encoding.
            values.add(fileMd5);
            String scanAddress = RemoteConfig.getInstance().getValue("downsafe_server_post_scan_addr");
            // The form is posted only when the configured scan address is non-blank.
            if (scanAddress != null && scanAddress.trim().length() != 0) {
               window.postForm(scanAddress, "utf-8", keys, values);
            }
         }
      } else if (message.what == 1198) {
         if (message.obj != null && message.obj instanceof Bundle) {
            Bundle bundle = (Bundle) message.obj;
            String url = bundle.getString("bundle_download_safe_url");
            String fileName = bundle.getString("bundle_download_safe_file_name");
            WebWindow window = openNewWindow(false);
            if (window == null) {
               window = getCurrentWebWindow();
            } else {
               window.markAsNewWindow();
            }
            window.setLoadMode(1);
            Vector keys = new Vector<>();
            Vector values = new Vector<>();
            String encodedName;
            try {
               encodedName = URLEncoder.encode(fileName, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_title");
            values.add(encodedName);
            String encodedUrl;
            try {
               encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_url");
            values.add(encodedUrl);
            String encodedBack;
            try {
               encodedBack = URLEncoder.encode("ext:startpage", "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("x_back");
            values.add(encodedBack);
            String serialNumber = SettingModel.getValueByKey("UBISn");
            keys.add("user_sn");
            // These settings are added without a null fallback, so a missing setting is passed as
            // null.
            values.add(serialNumber);
            String imsi = SettingModel.getValueByKey("UBIMiImsi");
            keys.add("user_imsi");
            values.add(imsi);
            String imei = SettingModel.getValueByKey("UBIMiImei");
            keys.add("user_imei");
            values.add(imei);
            String reportAddress = RemoteConfig.getInstance().getValue("downsafe_server_report_addr");
            // The report is posted only when the configured report address is non-blank.
            if (reportAddress != null && reportAddress.trim().length() != 0) {
               window.postForm(reportAddress, "utf-8", keys, values);
            }
         }
      } else if (message.what == 1306) {
         openSharedText((String) message.obj);
      } else if (message.what == 1307) {
         Panel panel = mPanelManager.getPanel(100);
         if (panel != null && !panel.isShowing()) {
            showToolbox(false);
         }
      } else if (message.what == 1308) {
         showQuickAccess();
      } else if (message.what == 1314) {
         getDialogHelper().openSaveSettings();
      } else if (message.what == 1323) {
         showAddonManager();
      } else if (message.what == 1324) {
         refreshWindowState();
      } else if (message.what == 1298) {
         if (message.arg1 == 201) {
            openUrlInNewWindow();
         } else {
            openUrlInNewWindow();
         }
      } else if (message.what == 1299) {
         switchWindowMode(true, true);
      } else if (message.what == 1300) {
         switchWindowMode(false, true);
      } else if (message.what == 1026) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.getBottomBar().invalidate();
         }
      } else if (message.what == 1326) {
         if (message.obj != null) {
            String text;
            if (PluginManager.getInstance().installAmusePlugin((String) message.obj)) {
               ResourceManager.getInstance().ensureLoaded();
               text = Theme.getString(1016);
            } else {
               ResourceManager.getInstance().ensureLoaded();
               text = Theme.getString(1017);
            }
            ToastManager.getInstance().show(text);
         }
      } else if (message.what == 1341) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            IGenenalSyncResult result = (IGenenalSyncResult) message.obj;
            if (window.syncHandler != null) {
               window.syncHandler.handle(result);
            } else {
               // With no sync handler, the caller is answered with -1 and woken so it does not
               // wait forever.
               result.setIntResult(-1);
               result.wakeUp();
            }
         }
      } else if (message.what == 1342) {
         Bundle bundle = (Bundle) message.obj;
         WebWindow window = getCurrentWebWindow();
         String url = bundle.getString("url");
         String title = bundle.getString("title");
         window.shareUrl = url;
         window.shareTitle = title;
         // The share source is the page URL at the moment the message arrives.
         window.shareSourceUrl = window.getCurrentUrl();
      } else if (message.what == 1328) {
         if (!SettingFlags.getFlag("F7D816C00C05960DDACDDD36F410B4D7")) {
            CacheStats cacheStats = CacheStats.getInstance();
            cacheStats.refresh();
            long currentTimeMillis = System.currentTimeMillis();
            // At most once a week, and only after the cache grew by 10 MB.
            if ((cacheStats.lastPromptTime <= 0L || currentTimeMillis - cacheStats.lastPromptTime >= 604800000L)
                  && cacheStats.currentSize - cacheStats.baseSize >= 10485760L) {
               showCacheCleanupPrompt();
               // This branch returns, so release() runs exactly once on both paths.
               CacheStats.getInstance().release();
               return;
            }
         }
         CacheStats.getInstance().release();
      } else if (message.what == 1370) {
         getCurrentWebWindow().getTitleBar().setShown(false);
         getCurrentWebWindow().getBottomBar().setShown(false);
         setStatusBarVisible(false);
         WebWindowController controller = getDialogHelper().controller;
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.isShowingHomePage()) {
            // On the home page, orientation value 1 locks the orientation; any other value
            // restores it.
            if (1 == DeviceUtil.getOrientation()) {
               window.lockOrientation(true);
            } else {
               window.restoreOrientation();
            }
         }
         mToolbarsVisible = false;
      } else if (message.what == 1371) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.getTitleBar().setShown(true);
            window.getBottomBar().setShown(true);
            setStatusBarVisible(true);
            if (window.bottomPanel != null && window.bottomPanelView != null && window.isBottomPanelShown) {
               // Type 1 means relative to the view itself, so the panel slides down by its own
               // height over 230 ms. The runnable below is delayed by the same 230 ms so the panel
               // finishes hiding after the slide.
               Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
               animation.setDuration(230L);
               animation.setAnimationListener(window.bottomPanelAnimListener);
               window.bottomPanelView.startAnimation(animation);
               window.isBottomPanelHiding = true;
               window.postDelayed(new BottomPanelHideRunnable(window), 230L);
            }
            mToolbarsVisible = true;
         }
      } else if (message.what == 1374) {
         getCurrentWebWindow().getTitleBar().setShown(false);
         getCurrentWebWindow().getBottomBar().setShown(false);
         setStatusBarVisible(false);
         mToolbarsVisible = false;
      } else if (message.what == 1375) {
         getCurrentWebWindow().getTitleBar().setShown(true);
         getCurrentWebWindow().getBottomBar().setShown(true);
         setStatusBarVisible(true);
         mToolbarsVisible = true;
      } else if (message.what == 1376) {
         // A color is applied only when arg1 is positive. Any color with the top alpha bit set,
         // such as opaque 0xFF000000, is a negative int and clears the background instead.
         if (message.arg1 > 0) {
            getCurrentWebWindow().getContentLayer().setBackgroundColor(message.arg1);
         } else {
            getCurrentWebWindow().getContentLayer().setBackgroundDrawable(null);
         }
      } else if (message.what == 1265) {
         getCurrentWebWindow().getTitleBar().setState(10, false);
      } else if (message.what == 1390) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && message.obj instanceof View) {
            window.addOverlayView((View) message.obj, message.arg1);
         }
      } else if (message.what == 1396) {
         SystemHelper.trimMemory();
      } else if (message.what == 1409) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            LayerState layerState = getCurrentWebWindow().layerState;
            // The page view is active only when arg1 equals the window's active layer.
            boolean isActiveLayer = message.arg1 == layerState.activeLayer;
            ((WebPageContainer) window.getPageView()).setActive(isActiveLayer);
         }
      } else if (message.what == 1402) {
         // Download bundles are handled only while downloads are enabled and obj is present.
         if (isDownloadEnabled() && message.obj != null) {
            handleDownloadBundle((Bundle) message.obj);
         }
      } else if (message.what == 1189) {
         if (isDownloadEnabled()) {
            PopupDialog dialog = DownloadDialogs.buildRiskDialog(getCurrentWebWindow().createDialogBuilder(DOWNLOAD_DIALOG_ID));
            getCurrentWebWindow().showDialog(dialog);
         }
      } else if (message.what == 1486) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.needsOverlayHide) {
            window.hideOverlays();
            window.needsOverlayHide = false;
         }
      } else if (message.what == 1429) {
         // arg1 == 1 opens the URL in a new window. A non-String obj is passed as a null URL.
         boolean newWindow = message.arg1 == 1;
         openUrl(message.obj instanceof String ? (String) message.obj : null, newWindow);
      } else if (message.what == 1430) {
         openUrlWithMode(message.obj instanceof String ? (String) message.obj : null, message.arg1);
      } else if (message.what == 1738) {
         refreshAccountState();
      } else if (message.what == 1327) {
         WebWindow target = (WebWindow) message.obj;
         if (getCurrentWebWindow() == target && target != null) {
            target.refreshPage();
         }
      } else if (message.what == 1432) {
         if (getCurrentWebWindow() != null) {
            WebWindow.refreshAllWindows();
         }
      } else if (message.what == 1353) {
         if (message.obj instanceof ActionRequest) {
            handleActionRequest((ActionRequest) message.obj);
         }
      } else if (message.what == 1354) {
         if (message.obj instanceof Boolean) {
            boolean booleanValue = (Boolean) message.obj;
            // The panel animates only when the global animation setting is on, whatever obj asks
            // for.
            boolean animated = SettingModel.getBooleanValueByKey("AnimationIsOpen", false) ? booleanValue : false;
            mPanelManager.setPanelAnimated(13, animated);
         }
      } else if (message.what == 1509) {
         // JavaScript runs only when arg1 is 1, with window id -1 and no URL.
         if (message.arg1 == 1 && message.obj instanceof String) {
            evaluateJavaScript((String) message.obj, -1, null);
         }
      } else if (message.what == 1503) {
         showWifiNetworkDialog();
      } else if (message.what == 1508) {
         if (gestureHandler != null) {
            gestureHandler.dismiss();
         }
      } else if (message.what == 1625) {
         showGuide();
      } else if (message.what == 1626) {
         hideGuide();
      } else if (message.what == 1525) {
         handleFeedback();
      } else if (message.what == 1087) {
         mInitialized = true;
         onStartupFinished();
      } else if (message.what == 1533) {
         handleShortcutOpen();
      } else if (message.what == 1534) {
         handleShortcutClose();
      } else if (message.what == 1535) {
         handleShortcutUpdate();
      } else if (message.what == 1541) {
         String url = (String) message.obj;
         if (!TextUtils.isEmpty(url)) {
            saveImage(url);
         }
      } else if (message.what == 1542) {
         String url = (String) message.obj;
         if (!TextUtils.isEmpty(url)) {
            String directory = StoragePaths.getDownloadDirectory();
            ResourceManager.getInstance().ensureLoaded();
            String targetDirectory = directory + Theme.getString(1055);
            ResourceManager.getInstance().ensureLoaded();
            String fileName = Theme.getString(1056);
            getCurrentWebWindow().saveResource(targetDirectory, fileName, url, 3);
         }
      } else if (message.what == 1545) {
         if (message.obj instanceof String) {
            String url = (String) message.obj;
            getCurrentWebWindow().saveImage(url, new ImageSaveCallback(this));
         }
      } else if (message.what == 1546) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setContentRequest((ContentRequest) message.obj, message.arg1, message.arg2);
         }
      } else if (message.what == 1547) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setPictureRequest((PictureRequest) message.obj, message.arg1, message.arg2,
                  message.getData().getInt("minPictureCount"));
         }
      } else if (message.what == 1571) {
         if (message.obj != null && message.obj instanceof DownloadTask) {
            sendDownloadMessage((DownloadTask) message.obj);
         }
      } else if (message.what == 1549) {
         showClipboardPanel();
      } else if (message.what == 1599) {
         if (message.obj != null) {
            Map params = (Map) message.obj;
            // The map must contain "js", "url" and an Integer "windowID", otherwise unboxing
            // fails.
            evaluateJavaScript((String) params.get("js"), ((Integer) params.get("windowID")).intValue(),
                  (String) params.get("url"));
         }
      } else if (message.what == 1600) {
         if (message.obj != null) {
            Map params = (Map) message.obj;
            String js = (String) params.get("js");
            int windowId = (Integer) params.get("windowID");
            evaluateJavaScriptInWindow(js, (String) params.get("url"), windowId);
         }
      } else if (message.what == 1590) {
         if (message.obj != null) {
            String url = (String) message.obj;
            WebWindow window = getCurrentWebWindow();
            if (window != null) {
               IWebViewU3 webView = (IWebViewU3) window.getCoreView();
               if (webView != null) {
                  webView.loadUrl(url);
               }
            }
         }
      } else if (message.what == 1555) {
         if (message.obj != null) {
            openSearchResult((AddonRequest) message.obj);
         }
      } else if (message.what == 1556) {
         if (message.obj != null) {
            resolveWindow((AddonRequest) message.obj);
         }
      } else if (message.what == 1578) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.isReaderMode = false;
            window.refreshReaderMode();
         }
      } else if (message.what == 1572) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setContentRequest(null, -1, -1);
            window.clearContentRequest();
            window.isContentRequestActive = false;
         }
      } else if (message.what == 1573) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.isPictureRequestPending = true;
         }
      } else if (message.what == 1586) {
         Bundle bundle = (Bundle) message.obj;
         String url = bundle.getString("url");
         String icon = bundle.getString("icon");
         String id = bundle.getString("appid");
         String name = bundle.getString("appname");
         // url, appid and appname are required; icon may be empty.
         if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            // The app is registered whenever the fields are present, but the pending install state
            // is recorded only when canInstallWebApp allows it.
            registerWebApp(url);
            if (canInstallWebApp(url)) {
               appStatus = 1;
               appUrl = url;
               appIcon = icon;
               appId = id;
               appName = name;
            }
         }
      } else if (message.what == 1630) {
         // These flags are only ever set to true in this method, never cleared.
         if (message.arg1 == 1) {
            imageModeSet = true;
         }
         if (message.arg2 == 1) {
            isFullscreen = true;
         }
      } else if (1613 == message.what) {
         // The map must hold every key with the right type, and ANIMATED must be a non-null
         // Boolean. Any cast or null failure is swallowed, and the overlay is not shown.
         try {
            WebWindow window = getCurrentWebWindow();
            Map params = (Map) message.obj;
            window.showOverlay((View) params.get("CONTENT_VIEW"), (FrameLayout.LayoutParams) params.get("LAYOUT_PARAMS"),
                  (OverlayAccessKey) params.get("ACCESS_KEY"), ((Boolean) params.get("ANIMATED")).booleanValue(),
                  (Runnable) params.get("CALLBACK"));
         } catch (Exception e) {
            // Malformed overlay requests are ignored.
         }
      } else if (1614 == message.what) {
         try {
            Map params = (Map) message.obj;
            getCurrentWebWindow().hideOverlay((OverlayAccessKey) params.get("ACCESS_KEY"));
         } catch (Exception e) {
            // Malformed overlay requests are ignored.
         }
      } else if (1615 == message.what) {
         handleOverlayRequest();
      } else if (message.what == 1642) {
         // message.obj is a WeakReference, so the page may already be collected. Closed pages are
         // not retried.
         WebPageWindow page = (WebPageWindow) ((WeakReference) message.obj).get();
         if (page != null && !page.isClosed()) {
            StatsModel.addCustomStats("h_237");
            page.retryLoad();
         }
      } else if (message.what == 1668) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            String fileName = (String) message.obj;
            // The full path is the picture-view save directory, a separator, then the file name
            // from obj.
            onImageSaved(PicViewStorage.getSaveDirectory() + File.separator + fileName);
            window.saveResource(PicViewStorage.getSaveDirectory(), fileName, window.getCurrentUrl(), 4);
         }
      } else if (message.what == 1670 || message.what == 1760) {
         String path = (String) message.obj;
         // The first argument is true when the file does not exist.
         handleFileResult(!new File(path).exists(), path);
      } else if (message.what == 1671) {
         String fileName = (String) message.obj;
         getDialogHelper().saveFile(fileName, StoragePaths.getDownloadDirectory());
      } else if (message.what == 1674) {
         getDialogHelper().openSavedFiles();
         StatsModel.addMenuStats("a97");
      } else if (message.what == 1675) {
         getDialogHelper().openDownloads();
      } else if (message.what == 1682) {
         if (getMenuController().isShowing()) {
            getMenuController().hide();
            // The close listener is attached after hide() is requested.
            getMenuController().setOnClosedListener(new MenuCloseListener(this));
         }
      } else if (message.what == 1710) {
         // A visit is recorded only while the no-footmark setting is off.
         if (!SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            recordVisit();
         }
      } else if (message.what == 1711) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.getTitleBar() != null && window.getTitleBar().getNavigation() != null) {
            window.getTitleBar().getNavigation().refresh();
         }
      } else if (message.what == 1188) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            // Each info dialog gets a freshly generated id.
            window.showDialog(DownloadDialogs.buildInfoDialog(window.createDialogBuilder(DeviceUtil.generateId())));
         }
      } else if (message.what == 1750) {
         refreshWindowState();
      }
   }
}
