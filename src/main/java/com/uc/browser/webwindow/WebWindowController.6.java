package com.uc.browser.webwindow;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.FirstActionStatistics.MainMenuFirstClickStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.framework.BasePanel;
import com.uc.framework.NotificationCenter;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.stats.EventStats;
import com.uc.util.core.StateHolder;
import com.uc.util.id.IdGenerator;
import com.uc.util.launch.LaunchSupport;
import com.uc.util.shortcut.ShortcutSupport;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.menu.item.MenuItemModel;
import com.uc.widget.panel.PanelFrame;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.popup.PopupMenu;
import com.uc.widget.toast.ToastManager;
import java.util.ArrayList;
import java.util.Iterator;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, PanelListener {
    public static final int DEFAULT_FLAG_A = IdGenerator.nextId();
    static final int FLAG_B = IdGenerator.nextId();
    private WebWindowDelegate delegate;
    PageHelper listener = null;
    private MenuHelper gestureHandler = null;
    private boolean hasPendingLoad = false;
    private boolean mFlagX = false;
    int delayMs = 3000;
    private LoadState loadState = null;
    private boolean imageModeSet = false;
    private boolean isFullscreen = false;
    private PanelFrame frame;
    boolean mDestroyed = false;
    private Runnable pendingTask;
    private final String primaryLabel;
    private final String secondaryLabel;
    private StateHolder stateHolder;
    private int currentState;
    private boolean featureEnabled;
    private int pendingCount;

    /**
     * Case-insensitive match of the scheme followed by ':', so "HTTP:x" matches scheme "http". A
     * null url never matches.
     */
    private static boolean startsWithScheme(String url, String scheme) {
        return url != null && url.length() >= scheme.length() && url.substring(0, scheme.length()).equalsIgnoreCase(scheme) && url.charAt(scheme.length()) == ':';
    }

    /**
     * The current window is cast directly, so it must be a WebWindow or null.
     */
    public static WebWindow getCurrentWindow2() {
        return (WebWindow) mWindowMgr.getCurrentWindow();
    }

    /**
     * Keeps only WebWindow entries, in the manager's index order; other ToolBarView types are
     * skipped.
     */
    public static ArrayList getAllWindows() {
        ArrayList windows = new ArrayList();
        for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                windows.add((WebWindow) window);
            }
        }
        return windows;
    }

    /**
     * Returns the first WebWindow with the given window id, or null when none matches.
     */
    public static WebWindow findWindowById(int bindingId) {
        for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                WebWindow webWindow = (WebWindow) window;
                if (webWindow.getWindowId() == bindingId) {
                    return webWindow;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first WebWindow whose binding id matches and closes it by its index in the
     * manager, not by the loop counter. When no window matches, the reference is null and a window
     * is closed only if indexOf still gives a non-negative index.
     */
    public final void closeWindowForData(WindowData windowData) {
        BasePanel windowMgr = mWindowMgr;
        int i = 0;
        WebWindow webWindow;
        while (true) {
            if (i >= mWindowMgr.getWindowCount()) {
                webWindow = null;
                break;
            }
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                webWindow = (WebWindow) window;
                if (webWindow.getBindingId() == windowData.getBindingId()) {
                    break;
                }
            }
            i++;
        }
        // The loop counter is reused here to hold the manager index of the matched window.
        i = windowMgr.indexOf(webWindow);
        if (i >= 0) {
            closeWindow(i);
        }
    }

    @Override
    public final void onContextMenuShow() {
        // Forwarded to the current window; does nothing when there is none.
        WebWindow webWindow = getCurrentWindow2();
        if (webWindow != null) {
            webWindow.onContextMenuShow();
        }
    }

    @Override
    public final void onContextMenuHide() {
        WebWindow webWindow = getCurrentWindow2();
        if (webWindow != null) {
            webWindow.onContextMenuHide();
        }
    }

    /**
     * Once the tip has been shown, later calls skip the per-window tips and just show the helper,
     * set the upgrade flag and post the change. The first call marks the tip as needed, shows it
     * on every window, and then records it as shown so later calls take the first branch.
     */
    private void toggleNewTip() {
        NewTipHelper.clear();
        if (SettingFlags.getFlag("flag_webwindow_toolbar_new_tip_already_show")) {
            NewTipHelper.show();
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
            NotificationCenter.getInstance().post(NotificationCenter.obtain(NotificationCenter.UPGRADE_TIP_CHANGED));
        } else {
            SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", true);
            Iterator it = getAllWindows().iterator();
            while (it.hasNext()) {
                WebWindow webWindow = (WebWindow) it.next();
                if (webWindow != null) {
                    webWindow.showNewTip();
                }
            }
            SettingFlags.setFlag("flag_webwindow_toolbar_new_tip_already_show", true);
        }
        // Set on both paths before window message 10024 is posted.
        SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
        postWindowMessage(10024);
    }

    /**
     * The upgrade flag is cleared only when the menu controller reports the upgrade tip as shown.
     * The per-window tips are always hidden.
     */
    private void dismissNewTip() {
        NewTipHelper.clear();
        clearNewTipFlags();
        if (getMenuController().isUpgradeTipShown()) {
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
        }
        notifyAnimState(10024);
    }

    private static void clearNewTipFlags() {
        SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", false);
        Iterator it = getAllWindows().iterator();
        while (it.hasNext()) {
            WebWindow webWindow = (WebWindow) it.next();
            if (webWindow != null) {
                webWindow.hideNewTip();
            }
        }
    }

    /**
     * Ids without a case here are ignored.
     */
    @Override
    public final void onMenuItemClick(MenuItemModel item) {
        switch (item.id) {
            case 10001:
                openUrlInNewWindow();
                StatsModel.addMenuStats("a15");
                return;
            case 10002:
                mDispatcher.sendMessage(1251, 0L);
                StatsModel.addMenuStats("a02");
                StatsModel.addCustomStats("wee_25");
                MainMenuFirstClickStatistics.addAction("r12");
                return;
            case 10003:
                // Message 1231 is sent before 1415, in the same order as the item at 10040.
                mDispatcher.sendMessage(1231, 0L);
                StatsModel.addMenuStats("a18");
                mDispatcher.sendMessage(1415, 0L);
                return;
            case 10004:
                setReadMode(false);
                StatsModel.addMenuStats("a34");
                return;
            case 10005:
                setReadMode(true);
                StatsModel.addMenuStats("bl_86");
                return;
            case 10006:
                mDispatcher.sendMessage(1323, 0L);
                StatsModel.addCustomStats("share");
                StatsModel.addCustomStats("lfz_001");
                SettingFlags.setFlag("flag_menuitem_share_tip", true);
                return;
            case 10007:
                mDispatcher.sendMessage(1117, 0L);
                StatsModel.addMenuStats("a26");
                MainMenuFirstClickStatistics.addAction("r13");
                return;
            case 10008: {
                setFullScreenMode(true, true);
                boolean booleanValueByKey = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean noFootmark = getCurrentWindow2() != null && getCurrentWindow2().isNoFootmark();
                // The toast appears only when the status bar is kept in full screen and the
                // current window is in no-footmark mode. With no current window, nothing is shown.
                if (booleanValueByKey && noFootmark) {
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(230), 0);
                }
                StatsModel.addMenuStats("a81");
                return;
            }
            case 10009: {
                setFullScreenMode(false, true);
                boolean booleanValueByKey = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean noFootmark = getCurrentWindow2() != null && getCurrentWindow2().isNoFootmark();
                if (booleanValueByKey && noFootmark) {
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(231), 0);
                }
                StatsModel.addMenuStats("bl_88");
                return;
            }
            case 10010:
                ShortcutSupport.prepare();
                // Runs the action right away only when no desktop prompt is to be shown for 0.
                if (!shouldShowDesktopPrompt(0)) {
                    handleMenuAction51();
                    return;
                }
                return;
            case 10011:
                handleHistoryMenu();
                return;
            case 10012:
                mDispatcher.sendMessage(1075, 0L);
                StatsModel.addMenuStats("a153");
                return;
            case 10013: {
                StatsModel.addMenuStats("a40");
                WebWindow currentWindow2 = getCurrentWindow2();
                // The popup is dismissed before the view-mode events are recorded. Item 10014
                // records them first and dismisses afterwards.
                if (currentWindow2 != null && currentWindow2.moreMenu != null) {
                    PopupMenu.getInstance().dismiss();
                }
                if (currentWindow2 != null && currentWindow2.viewMode == 1) {
                    if (currentWindow2.isVideoMode()) {
                        EventStats.addEvent("moonsdl_31");
                        return;
                    }
                    EventStats.addEvent("moonsdl_29");
                }
                return;
            }
            case 10014: {
                WebWindow currentWindow2 = getCurrentWindow2();
                if (currentWindow2 != null && currentWindow2.viewMode == 1) {
                    if (currentWindow2.isVideoMode()) {
                        EventStats.addEvent("moonsdl_32");
                    } else {
                        EventStats.addEvent("moonsdl_30");
                    }
                }
                StatsModel.addMenuStats("a39");
                if (currentWindow2 != null && currentWindow2.moreMenu != null) {
                    PopupMenu.getInstance().dismiss();
                }
                return;
            }
            case 10015:
                getDialogHelper().showPageProperties();
                StatsModel.addMenuStats("a97");
                return;
            case 10016:
                setImageMode(false);
                StatsModel.addCustomStats("knnopic_02");
                return;
            case 10017:
                setImageMode(true);
                StatsModel.addCustomStats("knnopic_01");
                StatsModel.addMenuStats("a75");
                return;
            case 10018:
                getDialogHelper().showFontSizeDialog();
                return;
            case 10019:
                toggleNoFootmark();
                return;
            case 10021:
                getDialogHelper().showTranslateDialog();
                return;
            case 10022:
                mDispatcher.sendMessage(1471, 0L);
                StatsModel.addCustomStats("menu_cloud");
                return;
            case 10023:
                getDialogHelper().savePage();
                StatsModel.addMenuStats("a23");
                return;
            case 10024:
                mDispatcher.sendMessage(1280, 0, 0, null);
                StatsModel.addMenuStats("a45");
                return;
            case 10026:
                handleSettingsMenu();
                return;
            case 10027:
                mDispatcher.sendMessage(1264, 0L);
                StatsModel.addMenuStats("a44");
                return;
            case 10028:
                reportUrlSafeServer();
                StatsModel.addMenuStats("a164");
                return;
            case 10029:
                showHelpPage();
                StatsModel.addMenuStats("a47");
                return;
            case 10036: {
                StatsModel.addMenuStats("bmode_b2");
                String[] currentPageTitleAndUrl = getCurrentPageTitleAndUrl();
                // Nothing is sent in no-footmark mode or on the help page. Otherwise 1348 carries
                // the page with id -1, and 1347 follows it.
                if (currentPageTitleAndUrl != null) {
                    String str = currentPageTitleAndUrl[0];
                    String str2 = currentPageTitleAndUrl[1];
                    Bundle bundle = new Bundle();
                    bundle.putString("title", str);
                    bundle.putString("url", str2);
                    bundle.putInt("id", -1);
                    mDispatcher.sendMessage(1348, 0, 0, bundle);
                    mDispatcher.sendMessage(1347, 0L);
                    return;
                }
                return;
            }
            case 10037: {
                StatsModel.addMenuStats("bmode_b3");
                String[] titleAndUrl = getCurrentPageTitleAndUrl();
                if (titleAndUrl != null) {
                    Message message = new Message();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", titleAndUrl[0]);
                    bundle2.putString("url", titleAndUrl[1]);
                    message.what = 1045;
                    message.obj = bundle2;
                    mDispatcher.sendMessage(message, 0L);
                    return;
                }
                return;
            }
            case 10038: {
                String[] titleAndUrl = getCurrentPageTitleAndUrl();
                // Deletes by URL, the second element, and confirms with a toast.
                if (titleAndUrl != null && titleAndUrl.length >= 2) {
                    BookmarkModel.delBookmark(titleAndUrl[1]);
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(1120), 0);
                    return;
                }
                return;
            }
            case 10039:
                openUrlInNewWindow();
                StatsModel.addMenuStats("bmode_b0");
                return;
            case 10040:
                mDispatcher.sendMessage(1231, 0L);
                StatsModel.addMenuStats("bmode_r");
                mDispatcher.sendMessage(1415, 0L);
                return;
            case 10042:
                mDispatcher.sendMessage(1686, 0L);
                StatsModel.addCustomStats("video_dy01");
                StatsModel.addMenuStats("a166");
                return;
            case 10043: {
                Message obtain = Message.obtain();
                obtain.what = 1494;
                StatsModel.addCustomStats("hehe_1");
                mDispatcher.sendMessage(obtain, 0L);
                StatsModel.addMenuStats("a162");
                return;
            }
            case 10044:
                toggleSmartReader();
                applySmartReader();
                StatsModel.addMenuStats("a96");
                return;
            case 10045:
                FirstActionStatistics.addAction("r07");
                mDispatcher.sendMessage(1421, 0L);
                StatsModel.addCustomStats("plugin_board");
                StatsModel.addCustomStats("adn_brd");
                // Adds the extra stat only when the page can scroll down; the URL box and search
                // box clicks use the same check.
                if (canScrollDown()) {
                    StatsModel.addCustomStats("sjother_04");
                }
                NewTipHelper.show();
                StatsModel.addMenuStats("a168");
                StatsModel.addCustomStats("addon_icon");
                return;
            case 10046:
                NewTipHelper.show();
                // The account tip flag is cleared and the change posted only if the helper reports
                // showing after show().
                if (NewTipHelper.isShowing()) {
                    SettingFlags.setFlag("flag_account_item_menupanel_show_new_tip", false);
                    NotificationCenter.getInstance().post(new WindowMessage(NotificationCenter.ACCOUNT_TIP_CHANGED));
                }
                getMenuController();
                mDispatcher.sendMessage(1474, 0L);
                StatsModel.addMenuStats("a176");
                StatsModel.addCustomStats("gw_uc_enter");
                return;
            default:
                break;
        }
    }

    private static void handleHistoryMenu() {
        mDispatcher.sendMessage(1050, 0L);
        StatsModel.addMenuStats("a32");
        NewTipHelper.show();
    }

    private static void handleSettingsMenu() {
        sendAdviseMenuUrl();
        StatsModel.addMenuStats("a122");
    }

    static void handleMenuAction51() {
        LaunchSupport.prepare();
        mDispatcher.sendMessage(1259, 0L);
        StatsModel.addMenuStats("a51");
        MainMenuFirstClickStatistics.addAction("r14");
    }

    /**
     * Does nothing when no title and URL are available. External URIs are not opened; instead a
     * long toast is shown, since duration 1 is Toast.LENGTH_LONG.
     */
    private static void openUrlInNewWindow() {
        String[] currentPageTitleAndUrl = getCurrentPageTitleAndUrl();
        if (currentPageTitleAndUrl != null && currentPageTitleAndUrl.length >= 2) {
            if (URLUtil.isExtURI(currentPageTitleAndUrl[1])) {
                Context context = mContext;
                FrameworkService.getInstance().getTheme();
                Toast.makeText(context, StringResources.getString(1091), 1).show();
                return;
            }
            Message message = new Message();
            message.what = 1037;
            Bundle bundle = new Bundle();
            bundle.putString("title", currentPageTitleAndUrl[0]);
            bundle.putString("url", currentPageTitleAndUrl[1]);
            message.obj = bundle;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    /**
     * Turning no-footmark off shows only a toast when every open WebWindow still reports
     * no-footmark, which includes the case of no windows at all. If any window does not, a dialog
     * is shown instead. Turning it on always toasts and records stats. Both paths end in the same
     * refresh.
     */
    final void toggleNoFootmark() {
        SettingFlags.setFlag("1ca9410c9b6c14859cfe3e68ae5b1f82", false);
        if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            SettingModel.setValueByKey("IsNoFootmark", "0");
            Iterator it = getAllWindows().iterator();
            boolean z = true;
            while (it.hasNext()) {
                if (!((WebWindow) it.next()).isNoFootmark()) {
                    z = false;
                    break;
                }
            }
            if (z) {
                ToastManager toast = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast.show((byte) 0, StringResources.getString(730), 0);
            } else {
                WebWindowDelegate dialogHelper = getDialogHelper();
                Context context = dialogHelper.context;
                FrameworkService.getInstance().getTheme();
                AlertDialogBuilder builder = AlertDialogBuilder.create(context, StringResources.getString(727));
                FrameworkService.getInstance().getTheme();
                builder.setMessage(StringResources.getString(728));
                FrameworkService.getInstance().getTheme();
                String e = StringResources.getString(262);
                FrameworkService.getInstance().getTheme();
                builder.setButtonTexts(e, StringResources.getString(729));
                builder.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
                builder.setOnButtonClickListener(new FootmarkDialogListener(dialogHelper));
                builder.show();
                StatsModel.addCustomStats("tzh_8");
            }
        } else {
            SettingModel.setValueByKey("IsNoFootmark", "1");
            ToastManager toast = ToastManager.getInstance();
            FrameworkService.getInstance().getTheme();
            toast.show((byte) 0, StringResources.getString(726), 0);
            StatsModel.addCustomStats("tzh_1");
            StatsModel.addMenuStats("a149");
        }
        refreshFootmarkState();
    }

    /**
     * Dereferences the current window without a check, so this must only run while a WebWindow is
     * current. Every window then reapplies its page view's own mode so the changed setting takes
     * effect.
     */
    private void refreshFootmarkState() {
        boolean booleanValueByKey = SettingModel.getBooleanValueByKey("IsNoFootmark");
        WebWindow currentWindow2 = getCurrentWindow2();
        currentWindow2.refreshToolbar();
        if (currentWindow2.noImageHelper != null) {
            currentWindow2.noImageHelper.setNoFootmark(booleanValueByKey);
        }
        getMenuController().setNoFootmark(booleanValueByKey);
        Iterator it = getAllWindows().iterator();
        while (it.hasNext()) {
            WebWindow webWindow = (WebWindow) it.next();
            webWindow.refreshSettings();
            if (webWindow.pageView != null) {
                webWindow.pageView.refreshMode(webWindow.pageView.mode);
            }
        }
    }

    /**
     * The first enable of no-image mode shows toast 227 and posts the delayed tip after 1500 ms,
     * then sets the flag so later enables show toast 226 instead. Disabling always shows toast
     * 228.
     */
    private void setImageMode(boolean z) {
        SmartNoImageModel.switchImageMode(z);
        if (z) {
            getMenuController().setNoImage(true);
            if (!SettingFlags.getFlag("0A280F2B6E07147ABBC35FF456FAD2E4")) {
                ToastManager toast = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast.show((byte) 0, StringResources.getString(227), 0);
                getHandler().postDelayed(new DelayedImageTipTask(this), 1500L);
                SettingFlags.setFlag("0A280F2B6E07147ABBC35FF456FAD2E4", true);
            } else {
                ToastManager toast2 = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast2.show((byte) 0, StringResources.getString(226), 0);
            }
        } else {
            getMenuController().setNoImage(false);
            ToastManager toast3 = ToastManager.getInstance();
            FrameworkService.getInstance().getTheme();
            toast3.show((byte) 0, StringResources.getString(228), 0);
        }
    }

    public static void postPageInfo(String url, String favicon) {
        WebWindow currentWindow2 = getCurrentWindow2();
        if (currentWindow2 != null) {
            Message message = new Message();
            message.what = 1036;
            String currentUrl = currentWindow2.getCurrentUrl();
            // In no-footmark mode or on the help page, obj stays null, so receivers of 1036 get
            // arg1 0 with no page data. Otherwise the array order is title, current URL, the given
            // url, then favicon.
            if (!currentWindow2.isNoFootmark() && !URLUtil.isCurHelpPageUrl(currentUrl)) {
                message.obj = new Object[]{currentWindow2.getCurrentTitle(), currentUrl, url, favicon};
            }
            message.arg1 = 0;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    public static void postPageInfoWithFlag(int flag) {
        WebWindow currentWindow2 = getCurrentWindow2();
        if (currentWindow2 != null) {
            Message message = new Message();
            message.what = 1036;
            // obj is null under the same conditions that make getCurrentPageTitleAndUrl return
            // null; the message is still sent with the caller's flag.
            message.obj = getCurrentPageTitleAndUrl();
            message.arg1 = flag;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    /**
     * Returns {title, url}, or null when there is no current window, the window is in no-footmark
     * mode, or the page is the help page. Callers that index into the array must check for null.
     */
    private static String[] getCurrentPageTitleAndUrl() {
        String[] strArr = null;
        WebWindow currentWindow2 = getCurrentWindow2();
        if (currentWindow2 != null) {
            String currentUrl = currentWindow2.getCurrentUrl();
            if (!currentWindow2.isNoFootmark() && !URLUtil.isCurHelpPageUrl(currentUrl)) {
                // The title falls back from the custom title to the current URL. If that is empty,
                // it falls back to the page info URL, and it stays empty only when all three are
                // empty.
                String title = currentWindow2.getCustomTitle();
                if (title == null) {
                    title = currentUrl;
                }
                if (TextUtils.isEmpty(title)) {
                    WebWindow window = getCurrentWindow2();
                    if (window != null) {
                        String str = window.pageInfo.url;
                        if (!TextUtils.isEmpty(str)) {
                            title = str;
                        }
                    }
                }
                String lastUrl = currentWindow2.lastUrl;
                String str2 = currentWindow2.replaceUrl;
                String str3 = currentWindow2.replaceTitle;
                // The replacement pair is used only when both replacement strings are non-empty
                // and the window's last URL still equals the current URL; title and URL are then
                // swapped together, so {"T", "a"} with replaceUrl "b" and replaceTitle "B" becomes
                // {"B", "b"}.
                if (str2 != null && str2.length() > 0 && str3 != null && str3.length() > 0 && lastUrl != null && lastUrl.equals(currentUrl)) {
                    currentUrl = currentWindow2.replaceUrl;
                    title = currentWindow2.replaceTitle;
                }
                strArr = new String[]{title, currentUrl};
            }
        }
        return strArr;
    }

    private static void reportMxyStats() {
        WebWindow currentWindow2 = getCurrentWindow2();
        // Counts only when the current window has the mxy flag set.
        if (currentWindow2 != null && currentWindow2.mxyShown) {
            StatsModel.addCustomStats("mxy_1");
        }
    }

    @Override
    public final void onUrlBoxClick() {
        FirstActionStatistics.addAction("r05");
        StatsModel.addCustomStats("home_address");
        StatsModel.addCustomStats("ym_usbox_1");
        if (canScrollDown()) {
            StatsModel.addCustomStats("sjother_02");
        }
        reportMxyStats();
    }

    @Override
    public final void onSearchBoxClick() {
        FirstActionStatistics.addAction("r06");
        StatsModel.addCustomStats("ym_sbox_1");
        if (canScrollDown()) {
            StatsModel.addCustomStats("sjother_03");
        }
        reportMxyStats();
        // Sent synchronously, after all stats for the click have been recorded.
        mDispatcher.sendMessageSync(1279);
    }
}
