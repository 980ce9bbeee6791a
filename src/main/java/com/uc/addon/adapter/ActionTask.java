/*
 * Carries one addon request, an action name with its Bundle arguments and an optional result
 * callback, and runs it when execute is called. execute compares the action string against known
 * names in a fixed order. It then hands the request to a static AddonHost helper or to a manager
 * reached through host.managers. Only branches that produce a value receive the callback; an
 * unrecognised action does nothing and the callback is never invoked. One branch builds a dialog
 * about an installed addon and wires its buttons to ExtensionDialogListener.
 */
package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.engine.InstalledAddon;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.LoadJavaScriptArg;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.framework.FrameworkManager;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.AlertDialogBuilder;

final class ActionTask extends ActionTaskBase {

    /**
     * Gives every branch access to the managers and the Android context; all the work is delegated
     * through it.
     */
    final AddonHost host;

    final String action;

    /**
     * Raw request arguments; each branch decodes them itself, for example through parseTabArg,
     * LoadJavaScriptArg or SimpleArg.
     */
    final Bundle args;

    /**
     * Passed only to branches that return data; the other branches ignore it, so it is not called
     * for fire-and-forget actions.
     */
    final IValueCallback callback;

    /**
     * Stores the request as given; nothing is checked until execute runs.
     */
    ActionTask(AddonHost host, String action, Bundle args, IValueCallback callback) {
        super();
        this.host = host;
        this.action = action;
        this.args = args;
        this.callback = callback;
    }

    @Override // com.uc.addon.adapter.ActionTaskBase
    public final void execute() {
        // The chain is tested top to bottom and stops at the first name equal to action; action
        // must be non-null because equals is called on it.
        if (this.action.equals("action_create_tab")) {
            AddonHost.createTab(this.host, this.args, this.callback);
        } else if (this.action.equals("action_get_selection_text")) {
            AddonHost.getSelectionText(this.host, this.callback);
        } else if (this.action.equals("action_remove_tab")) {
            AddonHost.removeTab(this.host, this.args);
        } else if (this.action.equals("action_update_tab")) {
            AddonHost.updateTab(this.host, this.args);
        } else if (this.action.equals("action_get_tab_property")) {
            AddonHost.getTabProperty(this.host, this.args, this.callback);
        } else if (this.action.equals("action_zoom_in")) {
            // Zoom and history-navigation branches need only the tab id, so they decode the Bundle
            // with parseTabArg and pass tabId straight to the window manager.
            this.host.managers.windowMgr().zoomIn(AddonHost.parseTabArg(this.args).tabId);
        } else if (this.action.equals("action_zoom_out")) {
            this.host.managers.windowMgr().zoomOut(AddonHost.parseTabArg(this.args).tabId);
        } else if (this.action.equals("action_go_forward")) {
            this.host.managers.windowMgr().goForward(AddonHost.parseTabArg(this.args).tabId);
        } else if (this.action.equals("action_go_backward")) {
            this.host.managers.windowMgr().goBackward(AddonHost.parseTabArg(this.args).tabId);
        } else if (this.action.equals("action_page_up")) {
            AddonHost.pageUp(this.host, this.args);
        } else if (this.action.equals("action_page_down")) {
            AddonHost.pageDown(this.host, this.args);
        } else if (this.action.equals("action_load_JS")) {
            // The script is decoded and loaded only when canLoadJs accepts the Bundle; otherwise
            // the request is dropped without any notice.
            if (AddonHost.canLoadJs(this.args)) {
                LoadJavaScriptArg loadJavaScriptArg = new LoadJavaScriptArg();
                loadJavaScriptArg.fromBundle(this.args);
                AddonHost.loadJavaScript(this.host, loadJavaScriptArg);
            }
        } else if (this.action.equals("action_set_dialog_state")) {
            AddonHost.setDialogState(this.host, this.args);
        } else if (this.action.equals("action_show_toast")) {
            AddonHost.showToast(this.host, this.args);
        } else if (this.action.equals("action_show_dialog")) {
            AddonHost.showDialog(this.host, this.args);
        } else if (this.action.equals("action_get_browser_screenshot")) {
            AddonHost.getBrowserScreenshot(this.host, this.callback);
        } else if (this.action.equals("action_share")) {
            AddonHost.share(this.host, this.args);
        } else if (this.action.equals("action_register_event_receiver")) {
            AddonHost.registerEventReceiver(this.host, this.args);
        } else if (this.action.equals("action_unregister_event_receiver")) {
            AddonHost.unregisterEventReceiver(this.host, this.args);
        } else if (this.action.equals("action_add_download_task")) {
            AddonHost.addDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_stat")) {
            AddonHost.stat(this.host, this.args);
        } else if (this.action.equals("action_disconnect")) {
            AddonHost.disconnect(this.host, this.args);
        } else if (this.action.equals("action_show_banner")) {
            AddonHost.showBanner(this.host, this.args);
        } else if (this.action.equals("action_get_favicon")) {
            // Manager-backed branches such as this one pass the Bundle and callback on unchanged,
            // leaving decoding to the manager.
            this.host.managers.browserMgr().getFavicon(this.args, this.callback);
        } else if (this.action.equals("action_get_language")) {
            this.host.managers.browserMgr().getLanguage(this.callback);
        } else if (this.action.equals("action_pause_download_task")) {
            AddonHost.pauseDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_cancle_download_task")) {
            AddonHost.cancelDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_start_download_task")) {
            AddonHost.startDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_restart_download_task")) {
            AddonHost.restartDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_query_download_task")) {
            AddonHost.queryDownloadTask(this.host, this.args, this.callback);
        } else if (this.action.equals("action_execute_command")) {
            AddonHost.executeCommand(this.host, this.args);
        } else if (this.action.equals("action_navigation_item_add")) {
            this.host.managers.toolBarMgr().addNavigationItem(this.args);
        } else if (this.action.equals("action_navigation_item_exist")) {
            this.host.managers.toolBarMgr().isNavigationItemExist(this.args, this.callback);
        } else if (this.action.equals("action_navigation_app_item_add")) {
            this.host.managers.toolBarMgr().addNavigationAppItem(this.args);
        } else if (this.action.equals("action_navigation_app_item_exist")) {
            this.host.managers.toolBarMgr().isNavigationAppItemExist(this.args, this.callback);
        } else if (this.action.equals("action_show_floatview")) {
            AddonHost.showFloatView(this.host, this.args);
        } else if (this.action.equals("action_save_current_page")) {
            this.host.managers.browserMgr().saveCurrentPage(this.args, this.callback);
        } else if (this.action.equals("action_update_floatview")) {
            AddonHost.updateFloatView(this.host, this.args);
        } else if (this.action.equals("action_dimiss_floatview")) {
            AddonHost.dismissFloatView(this.host, this.args);
        } else if (this.action.equals("action_floatview_is_showing")) {
            AddonHost.isFloatViewShowing(this.host, this.args, this.callback);
        } else if (this.action.equals("action_filemanager_directory_open")) {
            this.host.managers.fileMgr().openDirectory(this.args);
        } else if (this.action.equals("action_filemanager_directory_select")) {
            this.host.managers.fileMgr().selectDirectory(this.args, this.callback);
        } else if (this.action.equals("action_restart_download_task")) {
            AddonHost.restartDownloadTask(this.host, this.args);
        } else if (this.action.equals("action_query_download_task")) {
            AddonHost.queryDownloadTask(this.host, this.args, this.callback);
        } else if (this.action.equals("action_start_activity")) {
            this.host.managers.browserMgr().startActivity(this.args);
        } else if (this.action.equals("action_history_search")) {
            this.host.managers.historyMgr().searchHistory(this.args, this.callback);
        } else if (this.action.equals("action_history_delete")) {
            this.host.managers.historyMgr().deleteHistory(this.args);
        } else if (this.action.equals("aciont_get_all_tabs")) {
            this.host.managers.windowMgr().getAllTabs(this.callback);
        } else if (this.action.equals("action_regist_download_status_listener")) {
            AddonHost.registerDownloadStatusListener(this.host, this.args);
        } else if (this.action.equals("action_get_dn")) {
            AddonHost.getDn(this.callback);
        } else if (this.action.equals("action_extension_not_exist")) {
            FrameworkService.getInstance().getResources();
            // The SimpleArg value holds the addon id as a String, so a value of any other type
            // fails at the cast below. It is used for the lookup here and again by the dialog
            // listener to install the addon.
            SimpleArg simpleArg = new SimpleArg();
            simpleArg.fromBundle(this.args);
            InstalledAddon addon = FrameworkManager.getInstance().findAddon((String) simpleArg.value);
            // The dialog appears only when an installed addon with info is found; otherwise
            // nothing happens and no callback runs.
            if (addon != null && addon.getInfo() != null) {
                // Offers to get the missing extension or open the extension manager
                AlertDialogBuilder builder = AlertDialogBuilder.create(this.host.context);
                // The addon's display name replaces the #{plugin_name} placeholder. For example, a
                // template such as 'Get #{plugin_name}?' with the name 'Reader' becomes 'Get
                // Reader?'.
                builder.setMessage(StringResources.getString(1653).replace("#{plugin_name}", addon.getInfo().name));
                builder.setTitle(StringResources.getString(1652));
                builder.prepareButtons();
                // Three labels are supplied, but ExtensionDialogListener acts only on the OK and
                // Cancel ids.
                builder.setButtons(StringResources.getString(1651), StringResources.getString(428), StringResources.getString(1635));
                // The listener gets the same SimpleArg so that its buttons can reuse the addon id.
                builder.setListener(new ExtensionDialogListener(this.host, simpleArg));
                builder.show();
            }
        }
    }
}
