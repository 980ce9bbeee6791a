/*
 * Turns a numeric window id into a newly constructed UiWindow; each call builds a fresh instance
 * and nothing is cached here. Ids without a case, including gaps such as 0, 1, 4, 8 and 10, fall
 * to the default branch and give null, so callers must handle a null window. The registry from the
 * constructor is passed only to the window built for id 41.
 */
package com.uc.framework;

import com.MelvaLor.service.ServiceController;
import com.MelvaLor.service.UpdateUsDataController;
import com.uc.browser.about.AboutController;
import com.uc.browser.bookmark.BookmarkController;
import com.uc.browser.mediaplayer.MediaPlayerWindowController;

final class WindowFactory implements WindowCreator {

    /**
     * Held only to hand to the window for id 41. No null check is made, so a null registry is
     * passed on as is.
     */
    private WindowRegistry registry = null;

    public WindowFactory(WindowRegistry registry) {
        this.registry = registry;
    }

    /**
     * Each case assigns w and breaks, so exactly one constructor runs per call. Every listed class
     * must extend or implement UiWindow for the assignment to compile.
     */
    @Override
    public final UiWindow createWindow(int wId) {
        UiWindow w = null;
        // The ids are sparse and listed in increasing order; the order has no effect on which case
        // matches.
        switch (wId) {
            case 2:
                w = new AboutController();
                break;
            case 3:
                // Some cases name classes by full package path and others use imports; this makes
                // no difference at runtime.
                w = new com.uc.browser.homepage.HomepageController();
                break;
            case 5:
                w = new com.uc.browser.shortcut.ShortcutController();
                break;
            case 6:
                w = new com.uc.browser.webwindow.WebWindowController();
                break;
            case 7:
                w = new com.uc.browser.setting.SettingController();
                break;
            case 9:
                w = new com.uc.browser.download.DownloadController();
                break;
            case 11:
                w = new com.uc.browser.setting.GeneralSettingController();
                break;
            case 12:
                w = new com.uc.browser.setting.AdvancedSettingController();
                break;
            case 13:
                w = new com.uc.browser.nightmode.NightModeController();
                break;
            case 14:
                w = new com.uc.browser.readmode.ReadModeController();
                break;
            case 15:
                w = new com.uc.browser.setting.SettingDetailController();
                break;
            case 16:
                w = new com.uc.browser.navigation.NavigationController();
                break;
            case 17:
                w = new com.uc.browser.infobar.InfoBarController();
                break;
            case 18:
                w = new com.uc.widget.titlebar.TitleBarController();
                break;
            case 19:
                w = new com.uc.widget.titlebar.AddressBarController();
                break;
            case 20:
                w = new UpdateUsDataController();
                break;
            case 21:
                w = new com.uc.browser.externaldownload.ExternalDownloadController();
                break;
            case 22:
                w = new com.uc.browser.feedback.FeedbackController();
                break;
            case 23:
                w = new BookmarkController();
                break;
            case 24:
                w = new com.uc.browser.video.cache.VideoCacheController();
                break;
            case 25:
                w = new com.MelvaLor.desktopwidget.DesktopWidgetController();
                break;
            case 26:
                w = new com.uc.browser.search.SearchController();
                break;
            case 27:
                w = new com.uc.browser.quicklink.QuickLinkController();
                break;
            case 30:
                w = new com.uc.browser.core.web.view.WebViewController();
                break;
            case 31:
                w = new com.uc.browser.logreport.LogReportController();
                break;
            case 32:
                w = new com.uc.browser.share.ShareController();
                break;
            case 33:
                w = new com.uc.browser.account.AccountController();
                break;
            case 35:
                w = new com.uc.browser.picview.PicViewController();
                break;
            case 37:
                w = new com.uc.widget.dialog.ProgressDialogController();
                break;
            case 40:
                w = new com.uc.browser.bottombar.BottomBarController();
                break;
            case 41:
                // The only case with a constructor argument: it receives the same registry this
                // factory was built with.
                w = new com.uc.browser.bookmark.BookmarkSelectController(registry);
                break;
            case 42:
                w = new com.uc.util.platform.PlatformController();
                break;
            case 43:
                // Ids 43 and 100 both build a MainMenuController, and each request yields a
                // separate new instance.
                w = new com.uc.framework.menu.MainMenuController();
                break;
            case 44:
                w = new com.uc.browser.filemanager.FileManagerController();
                break;
            case 46:
                w = new com.uc.browser.license.LicenseController();
                break;
            case 47:
                w = new com.uc.browser.ExitController();
                break;
            case 48:
                w = new com.uc.browser.proxy.ProxyController();
                break;
            case 50:
                w = new com.uc.browser.skinmgmt.SkinController();
                break;
            case 51:
                w = new com.uc.browser.systemsetting.SystemSettingController();
                break;
            case 52:
                w = new ServiceController();
                break;
            case 53:
                // Classes whose names do not end in Controller, such as SettingsWindow here,
                // LocalShareHandler at id 72 and MyVideoWindow at id 87, are still created as
                // UiWindow values through the same path.
                w = new com.uc.browser.settings.SettingsWindow();
                break;
            case 54:
                w = new com.uc.browser.filemanager.FileBrowserController();
                break;
            case 56:
                w = new MediaPlayerWindowController();
                break;
            case 57:
                w = new com.uc.browser.splashscreen.SplashScreenController();
                break;
            case 58:
                w = new com.uc.browser.addon.manager.AddonManagerController();
                break;
            case 62:
                w = new com.uc.browser.novel.NovelController();
                break;
            case 66:
                w = new com.uc.browser.shortcut.ShortcutGuideController();
                break;
            case 68:
                w = new com.uc.browser.bookmark.BookmarkFolderController();
                break;
            case 71:
                // Example: createWindow(71) builds a HistoryController, while createWindow(70)
                // matches no case and returns null.
                w = new com.uc.browser.history.HistoryController();
                break;
            case 72:
                w = new com.uc.browser.localshare.LocalShareHandler();
                break;
            case 75:
                w = new com.uc.browser.homepage.HomepageWindowController();
                break;
            case 77:
                w = new com.uc.browser.myvideo.MyVideoController();
                break;
            case 79:
                w = new com.uc.browser.myvideo.MyVideoListController();
                break;
            case 83:
                w = new com.uc.browser.sharefriend.ShareFriendController();
                break;
            case 87:
                w = new com.uc.browser.myvideo.MyVideoWindow();
                break;
            case 88:
                w = new com.uc.browser.myvideo.MyVideoDownloadController();
                break;
            case 89:
                w = new com.uc.browser.myvideo.MyVideoPlayController();
                break;
            case 92:
                w = new com.MelvaLor.daemon.DaemonController();
                break;
            case 94:
                w = new com.uc.browser.picview.PicOptionController();
                break;
            case 96:
                w = new com.uc.browser.toolbox.ToolboxController();
                break;
            case 100:
                w = new com.uc.framework.menu.MainMenuController();
                break;
            default:
                // Reaching here leaves w at its initial null, which is returned unchanged.
                break;
        }
        return w;
    }
}
