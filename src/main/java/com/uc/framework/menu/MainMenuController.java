/*
 * Drives the main menu panel through the framework's message system. Synchronous message 1767
 * builds the panel if needed, registers it with the panel manager under id 100 and shows it.
 * Messages 1770 and 1771 add or remove the tip on a list item found by its view id. Clicks reach
 * onItemClick, which records stats, posts a follow-up message and closes the panel; item 10010 may
 * first go through a one-time dialog handled by MenuDialogListener. Panel show and hide are
 * forwarded as messages 1768 and 1769, and PANELS_RELEASED detaches and unregisters the panel so
 * the next 1767 builds a new one.
 */
package com.uc.framework.menu;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.NewTipHelper;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.perf.PerfStats;
import com.uc.util.storage.DataFlusher;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.panel.PanelListener;

public final class MainMenuController extends UiWindow implements MenuItemClickListener, PanelListener {
    /**
     * Set only by ensurePanel when it creates a panel, and not cleared when PANELS_RELEASED
     * removes panel 100. onPanelKeyEvent and onItemClick use it without calling ensurePanel, so
     * they rely on a panel having been built.
     */
    private MenuPanel menuPanel;

    @Override
    public final void notify(WindowMessage message) {
        // Runs when either startup check holds and the first flag is still unset; setting that
        // flag below makes this happen once. The other flag set here is the one MenuItemList reads
        // to show the tip on item 10045 when the list is built.
        if (message.id == WindowEventType.STARTUP_FINISHED) {
            if ((UCMobile.isFirstRun(AppContext.context) || UCMobile.isUpgraded(AppContext.context)) && !SettingFlags.getFlag("c228dfc88f4fddf1628a663b737736f2")) {
                sendMessage(1202);
                SettingFlags.setFlag("538F2CA626C5856A5CBDC57D74911A8D", true);
                SettingFlags.setFlag("c228dfc88f4fddf1628a663b737736f2", true);
                Message msg = Message.obtain();
                msg.what = 1430;
                msg.arg1 = 2293;
                sendMessage(msg);
            }
        } else if (message.id == WindowEventType.PANELS_RELEASED && this.mPanelManager.getPanel(100) != null) {
            if (this.mWindowMgr.getPanelLayer() != null) {
                MenuPanel menuPanel = (MenuPanel) this.mPanelManager.getPanel(100);
                if (menuPanel.visible) {
                    menuPanel.hide(false);
                }
                this.mWindowMgr.getPanelLayer().removeView(menuPanel);
            }
            this.mPanelManager.removePanel(100);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // The current window is read twice: once so a WebWindow can prepare the menu, and again
        // for hasParentPanel, which is therefore read after prepareMenu has run.
        if (message.what == 1767) {
            ensurePanel();
            ToolBarView curWindow = this.mWindowMgr.getCurrentWindow();
            if (curWindow instanceof WebWindow) {
                ((WebWindow) curWindow).prepareMenu();
            }
            boolean hasParentPanel = false;
            ToolBarView curWindow2 = this.mWindowMgr.getCurrentWindow();
            if (curWindow2 instanceof WebWindow) {
                hasParentPanel = ((WebWindow) curWindow2).hasParentPanel();
            }
            // The quick bar's action button is disabled only while the current WebWindow reports a
            // parent panel; for any other window, web or not, it is enabled.
            this.menuPanel.container.quickBar.actionButton.setEnabled(hasParentPanel ? false : true);
            // This follows the same global setting that MenuPanel checks before loading its show
            // and hide animations.
            if (SettingModel.isAnimationEnabled()) {
                this.mPanelManager.showPanel(100, true);
            } else {
                this.mPanelManager.showPanel(100, false);
            }
        }
        // The message is passed to the base class whatever its id, and that result is returned.
        return super.handleMessageSync(message);
    }

    /**
     * Does nothing while panel 100 is registered. A new panel gets this controller as its panel
     * listener (show, hide and key callbacks) and as its item listener. Its container hands one
     * MenuClickListener to both the quick bar and the list, and that listener forwards view ids to
     * onItemClick.
     */
    private void ensurePanel() {
        if (this.mPanelManager.getPanel(100) == null) {
            this.menuPanel = new MenuPanel(this.mContext);
            this.menuPanel.panelListener = this;
            MenuPanel menuPanel = this.menuPanel;
            if (this != null) {
                menuPanel.listener = this;
                menuPanel.container.setOnClickListener(new MenuClickListener(menuPanel));
            }
            this.mPanelManager.addPanel(100, this.menuPanel);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // 1770 shows and 1771 hides the tip on the list item whose view id is arg1. An arg1 of 0
        // is ignored. The panel is built if needed so the lookup has a list to search, and an id
        // that matches no MenuListItem does nothing.
        if (message.what == 1770) {
            if (message.arg1 != 0) {
                int itemId = message.arg1;
                ensurePanel();
                View view = this.menuPanel.container.listView.findViewById(itemId);
                if (view != null && (view instanceof MenuListItem)) {
                    ((MenuListItem) view).showTip();
                }
            }
        } else if (message.what == 1771 && message.arg1 != 0) {
            int itemId = message.arg1;
            ensurePanel();
            View view = this.menuPanel.container.listView.findViewById(itemId);
            if (view != null && (view instanceof MenuListItem)) {
                ((MenuListItem) view).hideTip();
            }
        }
        super.handleMessage(message);
    }

    @Override
    public final void onPanelShow(Panel panel, boolean animate) {
        // The start of showing and hiding is reported as synchronous messages 1768 and 1769; the
        // shown and hidden callbacks below do nothing.
        sendMessageSync(1768);
    }

    @Override
    public final void onPanelHide(Panel panel, boolean animate) {
        sendMessageSync(1769);
    }

    @Override
    public final void onPanelShown(Panel panel) {
    }

    @Override
    public final void onPanelHidden(Panel panel) {
    }

    /** BACK, which the shown panel takes, closes the menu. */
    @Override
    public final boolean onPanelKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The DOWN event is consumed as well, but only the UP closes the panel, with animation, so
        // one press closes it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.menuPanel.hide(true);
        }
        return true;
    }

    @Override
    public final void onItemClick(int id) {
        // Views without an id (View.NO_ID) are skipped. Every other id, unknown ones included, closes the
        // menu without animation after its action.
        if (id != View.NO_ID) {
            // Each case posts its message with zero delay, and all but 10026 record a stats key.
            // 10007, 85001 and 85002 also log a first-click action, and 10011 and 10045 clear a
            // tip kept by NewTipHelper.
            switch (id) {
                case 10001:
                    StatsModel.addCustomStats("lr_010");
                    MessageDispatcher.sendMessageDelayed(1298, 0L);
                    break;
                case 10004:
                    StatsModel.addCustomStats("lr_011");
                    MessageDispatcher.sendMessageDelayed(1303, 0L);
                    break;
                case 10005:
                    StatsModel.addCustomStats("lr_012");
                    MessageDispatcher.sendMessageDelayed(1304, 0L);
                    break;
                case 10007:
                    FirstActionStatistics.MainMenuFirstClickStatistics.addAction("lr_022");
                    StatsModel.addCustomStats("lr_021");
                    MessageDispatcher.sendMessageDelayed(1117, 0L);
                    break;
                case 10008:
                    StatsModel.addCustomStats("lr_013");
                    MessageDispatcher.sendMessageDelayed(1299, 0L);
                    break;
                case 10009:
                    StatsModel.addCustomStats("lr_014");
                    MessageDispatcher.sendMessageDelayed(1300, 0L);
                    break;
                case 10010:
                    StatsModel.addCustomStats("lr_015");
                    // the confirmation dialog is shown only the first time
                    if (!SettingFlags.getFlag("CA67EDEE50E8254CF07FF07D7F73D39C")) {
                        SettingFlags.setFlag("CA67EDEE50E8254CF07FF07D7F73D39C", true);
                        FrameworkService.getInstance().getResources();
                        // The dialog takes its title and button labels from string resources,
                        // highlights OK and leaves confirmation to MenuDialogListener. The break
                        // skips onQuitConfirmed here, but the menu still closes after the switch.
                        AlertDialogBuilder builder = AlertDialogBuilder.create(this.mContext, StringResources.getString(896));
                        builder.setButtons(StringResources.getString(289), StringResources.getString(261));
                        builder.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
                        builder.setListener(new MenuDialogListener(this));
                        builder.show();
                        break;
                    }
                    // On later clicks the dialog is skipped and the same steps as its OK button
                    // run at once.
                    onQuitConfirmed();
                    break;
                case 10011:
                    StatsModel.addCustomStats("lr_024");
                    MessageDispatcher.sendMessageDelayed(1050, 0L);
                    NewTipHelper.getInstance();
                    NewTipHelper.clearListTip();
                    break;
                case 10012:
                    StatsModel.addCustomStats("lr_023");
                    MessageDispatcher.sendMessageDelayed(1075, 0L);
                    break;
                case 10026:
                    MessageDispatcher.sendMessageDelayed(1324, 0L);
                    break;
                case 10045:
                    StatsModel.addCustomStats("lr_016");
                    MessageDispatcher.sendMessageDelayed(1421, 0L);
                    NewTipHelper.getInstance();
                    NewTipHelper.clearShareTip();
                    break;
                case 85001:
                    FirstActionStatistics.MainMenuFirstClickStatistics.addAction("lr_018");
                    StatsModel.addCustomStats("lr_017");
                    MessageDispatcher.sendMessageDelayed(1252, 0L);
                    break;
                case 85002:
                    StatsModel.addCustomStats("lr_019");
                    FirstActionStatistics.MainMenuFirstClickStatistics.addAction("lr_020");
                    MessageDispatcher.sendMessageDelayed(1251, 0L);
                    break;
                default:
                    break;
            }
            this.menuPanel.hide(false);
        }
    }

    /**
     * Static so that MenuDialogListener can call it without the controller. Stored data is flushed
     * and performance stats are saved before message 1259 is posted.
     */
    static void onQuitConfirmed() {
        DataFlusher.flush();
        PerfStats.save();
        MessageDispatcher.sendMessageDelayed(1259, 0L);
    }
}
