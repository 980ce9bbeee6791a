package com.uc.browser.webwindow;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.browser.launcher.LauncherPanel;
import com.uc.browser.mediaplayer.MediaPlayerController;
import com.uc.browser.mediaplayer.PlayerAction;
import com.uc.browser.picview.PicViewManager;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.DeviceManager;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.CollectionUtil;
import com.uc.util.base.BackgroundTask;
import com.uc.util.base.LogUtil;
import com.uc.util.base.ThreadManager;
import com.uc.util.common.IdGenerator;
import com.uc.util.common.ShortcutUtil;
import com.uc.util.reflect.ReflectUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.ToggleButton;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.ItemType;
import com.uc.widget.dialog.PromptDialog;
import com.uc.widget.frame.FrameListener;
import com.uc.widget.frame.FrameView;
import com.uc.widget.notice.Notice;
import com.uc.widget.notice.NoticeBuilder;
import com.uc.widget.tipbar.TipBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, FrameListener
{
    private static boolean sNoticeShown;
    public static final int DEFAULT_FLAG = IdGenerator.generateId();
    private FrameView frame;
    private boolean hasGestureSupport;
    private MultiWindowPanel mMultiWindowPanel;
    private WebWindowDelegate delegate;
    private LauncherPanel bookmarkPanel;
    private List mExtraWindows;
    private int mIndex = 0;
    private WindowAction mPendingAction = null;
    private boolean mRestored = false;
    private boolean mLoaded = false;
    final AddonAdapter mAddonAdapter = new AddonAdapter();
    Map mListenersByKey = new HashMap();
    boolean mEnabled = false;
    String currentKey;
    private final String mTag;
    private BackgroundTask mFirstTask;
    private int mTaskCount;
    private BackgroundTask mSecondTask;
    private boolean mTaskRunning;
    private PageObserver mPageObserver;

    /**
     * Builds a dialog with two toggles separated by a divider. Each toggle has a looping
     * four-frame animation at 500 ms per frame, which is 2 s per cycle.
     */
    public final void showWifiNetworkDialog()
    {
        final ContentDialog mContentDialog = ContentDialog.create(mContext);
        final ToggleButton togle = new ToggleButton(mContext);
        final ToggleButton togle2 = new ToggleButton(mContext);
        ImageView line = new ImageView(mContext);
        line.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        StringResources resources = FrameworkService.getInstance().getResources();
        Resources res = mContext.getResources();
        togle.setPadding(0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingtop), 0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingBottom));
        togle2.setPadding(0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingtop), 0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingBottom));
        final AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(resources.getDrawable("wifi_off.png"), 500);
        anim.addFrame(resources.getDrawable("Wifi_1.png"), 500);
        anim.addFrame(resources.getDrawable("Wifi_2.png"), 500);
        anim.addFrame(resources.getDrawable("Wifi_3.png"), 500);
        // Not one-shot, so the frames keep looping until stopped.
        anim.setOneShot(false);
        // The icon starts on the static off image. The animation is passed to the touch listener
        // and is not installed here.
        togle.iconView.setBackgroundDrawable(resources.getDrawable("wifi_off.png"));
        togle.setToggled(false);
        togle.setLabel(StringResources.getString(1428));
        togle.setOnTouchListener(new WifiToggleTouchListener(this, togle, anim, mContentDialog, resources));
        final AnimationDrawable anim2 = new AnimationDrawable();
        anim2.addFrame(resources.getDrawable("network_1.png"), 500);
        anim2.addFrame(resources.getDrawable("network_2.png"), 500);
        anim2.addFrame(resources.getDrawable("network_3.png"), 500);
        anim2.addFrame(resources.getDrawable("network_on.png"), 500);
        anim2.setOneShot(false);
        togle2.iconView.setBackgroundDrawable(resources.getDrawable("network_off.png"));
        togle2.setToggled(false);
        togle2.setLabel(StringResources.getString(1430));
        togle2.setOnTouchListener(new NetworkToggleTouchListener(this, togle2, anim2, mContentDialog, resources));
        line.setImageDrawable(resources.getDrawable("divid_line.png"));
        mContentDialog.addTitle(ItemType.TITLE, StringResources.getString(1431), false);
        mContentDialog.newRow();
        mContentDialog.addText((CharSequence) StringResources.getString(1429));
        mContentDialog.setRowGravity(17);
        mContentDialog.addRowView(togle);
        mContentDialog.addRowView(line);
        mContentDialog.addRowView(togle2);
        mContentDialog.newRow();
        mContentDialog.addText(StringResources.getString(262));
        // Layout params are cast to LinearLayout.LayoutParams only after the views have been added
        // to the row.
        mContentDialog.show();
        android.widget.LinearLayout.LayoutParams layParams;
        layParams = (android.widget.LinearLayout.LayoutParams)togle.getLayoutParams();
        // Zero width with weight 1 on both toggles splits the free row width equally between them.
        layParams.width = 0;
        layParams.weight = 1.0F;
        layParams = (android.widget.LinearLayout.LayoutParams)togle2.getLayoutParams();
        layParams.width = 0;
        layParams.weight = 1.0F;
        layParams = (android.widget.LinearLayout.LayoutParams)line.getLayoutParams();
        // The divider is fixed at 2 px wide and -1 (match parent) tall.
        layParams.width = 2;
        layParams.height = -1;
        layParams.topMargin = (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_devide_margin_top);
        mContentDialog.setOnCancelListener(new ToggleDialogCancelListener(this, anim, anim2));
        // The cancel listener and the dialog listener both receive both animations.
        mContentDialog.dialogListener = new ToggleDialogListener(this, anim, anim2);
    }

    @Override
    public final void onIconCheck()
    {
        // Icons are reloaded only when the icon cache is empty. The sync message is sent in every
        // case.
        if(IconCache.getInstance().getIconSize() == 0)
        {
            WebWindow window;
            window = getCurrentWindow();
            if(window != null && window.webPage != null)
                window.webPage.reloadIcons();
        }
        sendMessageSync(1602);
    }

    @Override
    public final void onResumeCurrent()
    {
        WebWindow curWindow = getCurrentWindow();
        curWindow.resume();
    }

    /**
     * Home-page windows are left out of the count.
     */
    @Override
    public final int countVisibleWindows()
    {
        int i = 0;
        Iterator iterator = getAllWindows().iterator();
        while(iterator.hasNext())
            if(!((WebWindow)iterator.next()).isHomePage())
                i++;
        return i;
    }

    // Sums the tips queued in the tip bar of every web window.
    private static int getTotalTipCount()
    {
        int cnt = mWindowMgr.getWindowCount();
        int total = 0;
        ToolBarView panelView;
        for(int i = 0; i < cnt; i++)
        {
            panelView = mWindowMgr.getWindowAt(i);
            if(panelView instanceof WebWindow)
            {
                TipBar tipBar = ((WebWindow)panelView).tipBar;
                if(tipBar != null)
                    total += CollectionUtil.size(tipBar.primaryTips) + CollectionUtil.size(tipBar.secondaryTips);
            }
        }

        return total;
    }

    /**
     * Created lazily, so callers never get null.
     */
    final List getExtraWindows()
    {
        if(mExtraWindows == null)
            mExtraWindows = new ArrayList();
        return mExtraWindows;
    }

    /**
     * Only a false value hides the player. A true value does nothing here.
     */
    @Override
    public final void onMediaVisibility(boolean flag1)
    {
        MediaPlayerController player = getMediaPlayer();
        if(player != null && !flag1)
            player.handleAction(PlayerAction.HIDE, null);
    }

    @Override
    public final void onShareDelay()
    {
        MessageDispatcher.sendMessageDelayed(1155, 100L);
    }

    /**
     * Forwards only when both strings are non-empty and the key equals getDefaultKey(). No
     * expected URL is passed, so the target page's current URL is not checked.
     */
    private static void dispatchToWindowForKey(String url, String key, int windowId)
    {
        if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(key) && key.equals(getDefaultKey()))
            dispatchToWindow(url, windowId, null);
    }

    // A window id of -1 targets the current window.
    private static void dispatchToWindow(String url, int windowId, String expectedUrl)
    {
        if(!StringUtils.isEmpty(url))
        {
            WebWindow target = null;
            if(windowId == -1)
            {
                target = getCurrentWindow();
            } else
            {
                // Linear search by id. If no window has the id, nothing is loaded.
                Iterator it = getAllWindows().iterator();
                while(it.hasNext())
                {
                    WebWindow window = (WebWindow)it.next();
                    if(window.getWindowId() == windowId)
                    {
                        target = window;
                        break;
                    }
                }
            }
            if(target != null)
            {
                WebPageWindow webPage = target.webPage;
                // When expectedUrl is non-empty, the load happens only if the page still shows
                // that URL. A page that has moved on is left untouched.
                if(webPage != null && (TextUtils.isEmpty(expectedUrl) || expectedUrl.equals(webPage.getUrl())))
                    webPage.loadUrl(url);
            }
        }
    }

    @Override
    public final void addListener(String arg0, WindowEventObserver arg1)
    {
        // Observers are grouped per key. Adding the same observer twice stores it twice.
        List list = (List)mListenersByKey.get(arg0);
        if(list == null)
        {
            list = new ArrayList();
            mListenersByKey.put(arg0, list);
        }
        list.add(arg1);
    }

    @Override
    public final void sendWindowMessage(WebWindow arg0)
    {
        Message msg = new Message();
        msg.what = 0x52f;
        msg.obj = arg0;
        sendMessage(msg);
    }

    /**
     * True only when the current page is not the home page, its view is an IWebViewU3 scrolled
     * below the top, and the menu is showing.
     */
    private boolean canScrollDown()
    {
        WebWindow window = getCurrentWindow();
        boolean scrolled = false;
        View view;
        if(window != null && !window.isHomePage() && (view = window.getWebView()) instanceof IWebViewU3)
            scrolled = view.getScrollY() > 0;
        return scrolled && getMenuController().isShowing();
    }

    @Override
    public final void onSendMessage()
    {
        // Any failure while sending is reported and swallowed, so callers never see it.
        try
        {
            sendMessage(0x451);
        }
        catch(Throwable throwable) { LogUtil.reportError(); }
    }

    @Override
    public final void onFlagChanged(int type)
    {
        // Shown at most once. The persistent flag blocks later runs, and the static field blocks
        // repeats within this process.
        if(type == TipBar.TYPE_NOTICE && !SettingFlags.getFlag("808631FB9BD324FB6F546C4B182E83D9") && !sNoticeShown)
        {
            FrameworkService.getInstance().getResources();
            String title = StringResources.getString(887);
            int noticeId = IdGenerator.generateId();
            WebWindow curWindow = getCurrentWindow();
            if(curWindow != null)
            {
                NoticeBuilder builder = curWindow.createNoticeBuilder(noticeId);
                FrameworkService.getInstance().getResources();
                builder.title = title;
                builder.message = StringResources.getString(889);
                builder.buttonText = StringResources.getString(890);
                builder.listener = new NoticeListener(this, noticeId);
                Notice notice = builder.build();
                if(notice != null)
                    curWindow.showNotice(notice);
            }
            // The flag is set even when there is no current window, so in that case the notice is
            // skipped for good and not retried.
            SettingFlags.setFlag("808631FB9BD324FB6F546C4B182E83D9", true);
            sNoticeShown = true;
        }
    }

    @Override
    public final void hideSystemUi()
    {
        // Goes through reflection and ignores any exception, so where the method is absent the
        // call does nothing. setSystemUiVisible follows the same pattern.
        if(!SystemUtil.isSystemUiRestricted())
        {
            if(DeviceManager.sSystemUiSupported)
            {
                Window window = mDeviceMgr.activity.getWindow();
                if(window != null)
                {
                    View decorView = window.getDecorView();
                    try
                    {
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                                new Object[]{Integer.valueOf(3846)});
                    }
                    catch(Exception exception) {}
                }
            }
        }
    }

    @Override
    public final void setSystemUiVisible(boolean flag1)
    {
        if(!SystemUtil.isSystemUiRestricted())
        {
            if(DeviceManager.sSystemUiSupported)
            {
                Window window = mDeviceMgr.activity.getWindow();
                if(window != null)
                {
                    View decorView = window.getDecorView();
                    // false clears every visibility flag.
                    int visibility = flag1 ? 1792 : 0;
                    try
                    {
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                                new Object[]{Integer.valueOf(visibility)});
                    }
                    catch(Exception exception) {}
                }
            }
        }
    }

    @Override
    public final void syncPanels()
    {
        WebWindow curWindow = getCurrentWindow();
        // Each panel state is pushed only if that panel exists. Panel 100 is the same side panel
        // that isSidePanelOpen reads.
        if(null != mPanelManager && null != curWindow)
        {
            Panel wnd;
            if(null != (wnd = mPanelManager.getPanel(100)))
                curWindow.onSidePanelChanged(wnd.visible);
            if(null != (wnd = mPanelManager.getPanel(2)))
                curWindow.onMenuPanelChanged(wnd.visible);
        }
    }

    @Override
    public final void onPageLoaded()
    {
        sendMessageSync(0x6e6);
    }

    @Override
    public final java.lang.String handleExtractedNovel(com.uc.browser.webwindow.WebWindow currentWebWindow, java.lang.String category, java.lang.String intent, java.lang.String[] projection, java.lang.String extra)
    {
        // Acts only on the "novel" category with the "extracted_novel" intent. It always returns
        // an empty string.
        if(currentWebWindow != null && "novel".equalsIgnoreCase(category) && "extracted_novel".equals(intent))
        {
            currentWebWindow.setExtra("extracted_novel_available", Boolean.valueOf(true));
            // The current window gets the state and data messages right away. Any other window is
            // only marked with extracted_novel_background.
            if(currentWebWindow == getCurrentWindow())
            {
                Bundle extras = new Bundle();
                extras.putString("ext", extra);
                extras.putStringArray("args", ((String []) (projection)));
                WebPageWindow webWindow = currentWebWindow.webPage;
                // Uses an empty string rather than null when the window has no page.
                String url = "";
                if(webWindow != null)
                    url = webWindow.getUrl();
                extras.putString("url", url);
                LoadParams params = currentWebWindow.loadParams;
                if(params != null)
                    extras.putInt("from", params.from);
                // The state message is queued before the data message. Both go through
                // sendMessageDelayed with zero delay, so they are queued rather than handled
                // inline.
                sendExtractedNovelState();
                // The data message needs a dispatcher, but the state message above is sent either
                // way.
                if(mDispatcher != null)
                {
                    Message msg = Message.obtain();
                    msg.what = 0x5f1;
                    msg.setData(extras);
                    MessageDispatcher.sendMessageDelayed(msg, 0L);
                }
            } else
            {
                currentWebWindow.setExtra("extracted_novel_background", Boolean.valueOf(true));
            }
        }
        return "";
    }

    /**
     * Reports false for the home page, and also when the extra is missing or not a Boolean.
     */
    static void sendExtractedNovelState()
    {
        WebWindow curWindow = getCurrentWindow();
        if(curWindow != null)
        {
            Bundle data = new Bundle();
            Object obj = null;
            if(!curWindow.isHomePage())
                obj = getCurrentWindow().getExtra("extracted_novel_available", 0);
            if(obj instanceof Boolean)
                data.putBoolean("extracted_novel_available", ((Boolean)obj).booleanValue());
            else
                data.putBoolean("extracted_novel_available", false);
            Message msg = Message.obtain();
            msg.setData(data);
            msg.what = 0x5f3;
            MessageDispatcher.sendMessageDelayed(msg, 0L);
        }
    }

    /**
     * Returns null for null or blank input. Otherwise the map may be empty. Both separators are
     * regular expressions, because String.split treats them that way. A piece that does not split
     * into exactly two parts is skipped: "a" is dropped, "a=b=c" is dropped, and "a=" is dropped
     * because split discards trailing empty strings. A later duplicate key overwrites the earlier
     * one.
     */
    private static Map parseKeyValues(String s, String Separator, String DelimitBetweenKeysValue)
    {
        Map result = null;
        if(s == null || s.trim().length() == 0)
            return result;
        result = new HashMap();
        String keyVals[] = s.split(Separator);
        for(int i = 0; i < keyVals.length; i++)
        {
            String keyVal = keyVals[i];
            if(keyVal.trim().length() == 0)
                continue;
            String keys[] = keyVal.split(DelimitBetweenKeysValue);
            if(keys.length != 2) continue;
            result.put(keys[0], keys[1]);
        }

        return result;
    }

    /**
     * Only files under PicViewManager's temp path reach the background task. Null and other paths
     * are ignored.
     */
    private static void notifyPicViewFile(String file_path)
    {
        if(file_path == null)
            return;
        File file = new File(file_path);
        String file_name = file.getName();
        String path = PicViewManager.getTempPath();
        if(!file_path.startsWith(path))
            return;
        ThreadManager.post(1, new PicViewFileTask(file_name, path));
    }

    /**
     * Decides whether to show the add-to-desktop prompt on exit. i == 1 uses the back-exit time
     * key, i == 0 the menu-exit key, and any other value returns false. Nothing is shown once
     * send-to-desktop has been picked or a shortcut already exists.
     */
    private boolean shouldShowDesktopPrompt(int i)
    {
        if(!SettingModel.getBooleanValueByKey("intl_exit_has_selected_send_to_desktop") && !ShortcutUtil.hasShortcut(mContext))
            if(i == 1)
            {
                // The stored time has three states: 0 means never shown, -1 means finished for
                // good, and any other value is when the prompt was first shown.
                long backInterTime = SettingModel.getLongValueByKey("intl_ingore_back_exit_time", 0L);
                if(backInterTime == -1L)
                    return false;
                if(backInterTime == 0L)
                {
                    long longValue = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                    // The first showing waits until 604800000 ms (7 days) have passed since the
                    // time in the flag. Because of abs, a difference that far in the negative
                    // direction also passes.
                    if(Math.abs(System.currentTimeMillis() - longValue) >= 604800000L)
                    {
                        showDesktopPrompt(i);
                        // Storing the current time moves the state from never shown to shown once,
                        // so the next check uses the 10-day rule below.
                        SettingModel.setValueByKey("intl_ingore_back_exit_time", String.valueOf(System.currentTimeMillis()));
                        return true;
                    } else
                    {
                        return false;
                    }
                }
                // The second showing needs 864000000 ms (10 days) since the first and more than 20
                // app starts. Writing -1 then stops this exit path from prompting again.
                if(Math.abs(System.currentTimeMillis() - backInterTime) >= 864000000L && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20)
                {
                    showDesktopPrompt(i);
                    SettingModel.setValueByKey("intl_ingore_back_exit_time", "-1");
                    return true;
                }
            } else
            if(i == 0)
            {
                // This follows the same three-state rule as the back path, under its own key, so
                // the two paths are counted separately.
                long menuInterTime = SettingModel.getLongValueByKey("intl_ingore_menu_exit_time", 0L);
                if(menuInterTime == -1L)
                    return false;
                if(menuInterTime == 0L)
                {
                    long longValue = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                    if(Math.abs(System.currentTimeMillis() - longValue) >= 604800000L)
                    {
                        showDesktopPrompt(i);
                        SettingModel.setValueByKey("intl_ingore_menu_exit_time", String.valueOf(System.currentTimeMillis()));
                        return true;
                    } else
                    {
                        return false;
                    }
                }
                if(Math.abs(System.currentTimeMillis() - menuInterTime) >= 864000000L && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20)
                {
                    showDesktopPrompt(i);
                    SettingModel.setValueByKey("intl_ingore_menu_exit_time", "-1");
                    return true;
                }
            }
        return false;
    }

    /**
     * Records a separate stats event for from == 0 and for every other value before showing the
     * prompt.
     */
    private void showDesktopPrompt(int from)
    {
        if(from == 0)
            StatsModel.addCustomStats("lyn_13");
        else
            StatsModel.addCustomStats("lyn_12");
        DesktopPromptListener listener = new DesktopPromptListener(this, from);
        PromptDialog builder = getDialogHelper().createPrompt(2314, "uc_add_to_desktop.png");
        builder.setListener(listener);
        builder.showPrompt();
    }

    @Override
    public final boolean isMediaPlaying()
    {
        MediaPlayerController player = getMediaPlayer();
        // A missing player, or one that has finished, counts as not playing.
        return player != null && !player.finished && player.playing;
    }

    @Override
    public final boolean isSidePanelOpen()
    {
        Panel side = getPanelManager().getPanel(100);
        boolean flag1 = false;
        if(side != null)
            flag1 = side.visible;
        return flag1;
    }

    @Override
    public final void onShare()
    {
        MessageDispatcher.sendMessageDelayed(0x53b, 0L);
        StatsModel.addCustomStats("share");
        StatsModel.addCustomStats("lfz_001");
        SettingFlags.setFlag("flag_menuitem_share_tip", true);
    }

    @Override
    public final void onBack()
    {
        handleSettingsMenu();
    }

    @Override
    public final void onMenu()
    {
        handleHistoryMenu();
    }

    @Override
    public final void onExitPrompt(int window_id)
    {
        openWindow(false, window_id);
    }

    @Override
    public final void onForeground()
    {
        mWindowMgr.setActive(true);
        sendMessageSync(0x6f5, Boolean.valueOf(true));
        setSuspended(false);
        int cnt = mWindowMgr.getWindowCount();
        for(int i = 0; i < cnt; i++)
        {
            // Non-web windows, and web windows without a page, are skipped. onBackground does the
            // same.
            ToolBarView toolBarView = mWindowMgr.getWindowAt(i);
            if(toolBarView instanceof WebWindow)
            {
                WebPageWindow webPageWindow = ((WebWindow)toolBarView).webPage;
                if(webPageWindow != null)
                    webPageWindow.onAppForeground();
            }
        }
    }

    @Override
    public final void onBackground()
    {
        mWindowMgr.setActive(false);
        sendMessageSync(0x6f5, Boolean.valueOf(false));
        int cnt = mWindowMgr.getWindowCount();
        for(int i = 0; i < cnt; i++)
        {
            ToolBarView toolBarView = mWindowMgr.getWindowAt(i);
            if(toolBarView instanceof WebWindow)
            {
                WebPageWindow webPageWindow = ((WebWindow)toolBarView).webPage;
                if(webPageWindow != null)
                    webPageWindow.onAppBackground();
            }
        }
    }
}
