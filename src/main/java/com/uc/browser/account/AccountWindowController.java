/*
 * Drives the account center and login windows from dispatcher messages and result codes. Message
 * 1474 shows the account center for the current account; when none is signed in it posts message
 * 1473 with arg1 1474, so the login window opens and stores 1474 as its follow-up.
 * handleResultCode receives outcomes as codes 101 to 105 and shows toasts or messages in whichever
 * window is visible; on code 101 or 105, with the login window showing, it posts the stored
 * follow-up message. Both windows are created on first use and reused after that. loginRequested
 * stops a second login from starting while one is pending, and confirmShown does the same for a
 * second logout confirmation.
 */
package com.uc.browser.account;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.ConfigDb;
import com.uc.browser.account.AccountLink;
import com.uc.browser.account.AccountProfile;
import com.uc.browser.account.BaseAccountController;
import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.AccountManager;
import com.uc.browser.account.data.AccountStore;
import com.uc.browser.account.data.LoginService;
import com.uc.browser.account.data.ThirdPartyPlatform;
import com.uc.browser.sync.SyncManager;
import com.uc.framework.BasePanel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ViewUtil;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.log.LogUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class AccountWindowController extends BaseAccountController
  implements AccountCenterCallback, LoginCallback
{
  /**
   * Set to true by ConfirmDialogListener when the user confirms logout, which is why it is
   * package-private; while it is true showExitConfirm shows a toast instead of a new dialog, until
   * result code 103 or 104 clears it.
   */
  boolean confirmShown = false;
  private AccountCenterWindow accountCenterPanel;
  private LoginWindow loginPanel;
  /**
   * Set when a login request is sent and cleared by result code 101, 102 or 105; while it is set,
   * login shows a toast and sends nothing.
   */
  private boolean loginRequested = false;

  /**
   * Holds arg1 of the latest message 1473; code 101 or 105 posts it as a new message unless it is
   * -1 and then sets it to 1474.
   */
  private int pendingResult = 0;

  public AccountWindowController(Context context, BasePanel windowManager, MessageDispatcher dispatcher, WindowCallback windowCallbacks)
  {
    super(context, windowManager, dispatcher, windowCallbacks);
  }

  @Override
  public final void clearPanels()
  {
    if (isAccountCenterShowing())
      this.accountCenterPanel = null;
    if (isLoginPanelShowing())
      this.loginPanel = null;
  }

  @Override
  public final void dispatchAction(int actionId)
  {
    // Posts the action id as an empty message with no delay, so it runs on a later pass of the
    // dispatcher's queue rather than inside the caller; action 1471, the cloud sync entry built
    // below, also counts a statistic.
    this.dispatcher.sendEmptyMessageDelayed(actionId, 0L);
    if (actionId == 1471)
      StatsModel.addCustomStats("account_cloud");
  }

  @Override
  public final void handleMessage(Message msg)
  {
    int i = 0;
    // Message 1474 builds the account center for the signed-in account and pushes it.
    if (msg.what == 1474)
    {
      AccountStore accountStore = AccountManager.getInstance().accountStore;
      AccountInfo account = AccountStore.getCurrentAccount();
      if (account != null)
      {
        AccountProfile profile = new AccountProfile(account);
        // The first call creates the window; later calls refresh it through setAccount. Either way
        // the profile is then assigned directly and the whole item list is rebuilt.
        if (this.accountCenterPanel == null)
          this.accountCenterPanel = new AccountCenterWindow(this.context, this.windowCallbacks);
        else
          this.accountCenterPanel.setAccount(profile);
        this.accountCenterPanel.listener = this;
        // A window that still has a parent but is not visible is detached first, because Android
        // refuses to add a view that already has a parent when pushWindow adds it again.
        if ((this.accountCenterPanel != null) && (this.accountCenterPanel.getParent() != null) && (this.accountCenterPanel.getVisibility() != View.VISIBLE))
          ((ViewGroup)this.accountCenterPanel.getParent()).removeViewInLayout(this.accountCenterPanel);
        AccountCenterWindow window = this.accountCenterPanel;
        window.account = profile;
        if (window.account != null)
        {
          FrameworkService.getInstance().getTheme();
          // Uses string 100 when the profile has no nickname.
          String nickName = !StringUtils.isEmpty(profile.nickName) ? profile.nickName : StringResources.getString(100);
          // Rows are added in display order: header, cloud group (sync entry plus status view),
          // account page row, then the extra links.
          ArrayList items = new ArrayList();
          window.accountItem = new SettingItem();
          window.accountItem.type = 22;
          window.accountItem.layoutStyle = 31;
          // The summary is string 87 followed by the account id.
          String accountIdText = StringResources.getString(87) + window.account.accountId;
          window.accountItem.title = nickName;
          window.accountItem.summary = accountIdText;
          SettingItem headerItem = window.accountItem;
          if (!StringUtils.isEmpty("ucaccount_center_icon_head.png"))
            headerItem.iconName = "ucaccount_center_icon_head.png";
          items.add(window.accountItem);
          window.cloudGroup = new SettingItemGroup();
          window.cloudGroup.type = 21;
          items.add(window.cloudGroup);
          SettingItem cloudSyncEntry = new SettingItem();
          cloudSyncEntry.type = 21;
          cloudSyncEntry.layoutStyle = 33;
          cloudSyncEntry.actionId = 1471;
          cloudSyncEntry.title = StringResources.getString(90);
          cloudSyncEntry.summary = StringResources.getString(91);
          window.cloudGroup.addItem(cloudSyncEntry);
          SettingItem syncStatusItem = new SettingItem();
          syncStatusItem.type = 26;
          syncStatusItem.layoutStyle = 31;
          // When no sync time is recorded, string 1376 is shown instead.
          String lastSyncTime = CloudSyncModel.getLastSyncTime(0);
          if (StringUtils.isEmpty(lastSyncTime))
          {
            FrameworkService.getInstance().getTheme();
            lastSyncTime = StringResources.getString(1376);
          }
          SyncManager.getInstance();
          String syncAccountName = SyncManager.getSyncAccountName();
          CloudSyncItemView syncView = new CloudSyncItemView(window.getContext(), syncStatusItem);
          syncView.setSyncAccount(syncAccountName);
          syncView.setLastSyncTime(lastSyncTime);
          // This row is drawn by its custom view, not by a title and summary.
          syncStatusItem.customView = syncView;
          window.cloudGroup.addItem(syncStatusItem);
          SettingItem accountPageItem = new SettingItem();
          accountPageItem.type = 21;
          accountPageItem.layoutStyle = 32;
          String accountPageTitle = StringResources.getString(88);
          String accountPageSummary = StringResources.getString(89);
          accountPageItem.title = accountPageTitle;
          accountPageItem.summary = accountPageSummary;
          AccountManager.getInstance();
          // The row opens the URL stored under op_user_acnt_url; openUrl counts a statistic when
          // it is given exactly that URL.
          accountPageItem.url = ConfigDb.getValue("op_user_acnt_url");
          items.add(accountPageItem);
          List links = AccountProfile.getLinks();
          if ((links != null) && (links.size() > 0))
          {
            // At most five extra links are shown
            for (; (i < links.size()) && (i < 5); i++)
            {
              // i is the counter declared at the top of the method and starts at 0 here; with
              // eight links, links 0 to 4 are added and the rest are skipped.
              AccountLink link = (AccountLink)links.get(i);
              SettingItem linkItem = new SettingItem();
              linkItem.type = 21;
              linkItem.layoutStyle = 32;
              linkItem.title = link.title;
              linkItem.summary = link.summary;
              linkItem.url = link.url;
              items.add(linkItem);
            }
          }
          // Replaces the list's items with the rows built above.
          window.settingList.setItems(items);
        }
        // Pushed whether the window was just created or reused.
        this.windowManager.pushWindow(this.accountCenterPanel, true);
        StatsModel.addCustomStats("PerCenter_tab_open");
      }
      else
      {
        // No account signed in: show the login window, which reopens the account center afterwards
        Message loginMessage = Message.obtain();
        loginMessage.what = 1473;
        loginMessage.arg1 = 1474;
        this.dispatcher.sendMessageDelayed(loginMessage, 0L);
      }
      return;
    }
    // Message 1493 refreshes an existing account center, shown or not, with the manager's current
    // account; it never creates the window.
    if (msg.what == 1493)
    {
      if (this.accountCenterPanel != null)
      {
        AccountInfo account = AccountManager.getInstance().getAccountInfo();
        AccountProfile profile = new AccountProfile(account);
        this.accountCenterPanel.setAccount(profile);
      }
      return;
    }
    // Message 1473 shows the login window: arg1 is the message to post after a successful login,
    // arg2 equal to 50065 adds a message line, and obj may carry toast text.
    if (msg.what == 1473)
    {
      SystemUtil.prepare();
      if (this.loginPanel == null)
        this.loginPanel = new LoginWindow(this.context, this.windowCallbacks);
      this.loginPanel.listener = this;
      if ((this.loginPanel != null) && (this.loginPanel.getParent() != null) && (this.loginPanel.getVisibility() != View.VISIBLE))
        ((ViewGroup)this.loginPanel.getParent()).removeViewInLayout(this.loginPanel);
      LoginWindow loginWindow = this.loginPanel;
      AccountManager accountManager = AccountManager.getInstance();
      // The cooperate config is parsed only once; if no bytes are stored, the flag stays false and
      // the next open tries again.
      if (!accountManager.cooperateConfigLoaded)
      {
        byte[] configBytes = ConfigDb.getBytes("op_cooperate_acnt");
        if (configBytes != null)
        {
          accountManager.parseCooperateConfig(configBytes);
          accountManager.cooperateConfigLoaded = true;
        }
      }
      // The icon bar gets a shallow copy of the manager's platform list, so later adds or removes
      // in that list do not reach it.
      List platforms = (ArrayList)accountManager.thirdPartyPlatforms.clone();
      if (loginWindow.loginForm != null)
      {
        LoginFormView form = loginWindow.loginForm;
        // The third-party bar is built once per form, and only when at least one platform exists;
        // reopening the login window reuses it.
        if (((platforms != null) && (platforms.size() > 0)) && (form.thirdPartyBar == null))
        {
          form.thirdPartyBar = new ThirdPartyIconBar(form.context, platforms, form);
          // The bar gets id 50 and sits below view 36; the slogan row sits below view 49, and its
          // two separators sit left and right of view 37.
          form.thirdPartyBar.setId(50);
          FrameworkService.getInstance().getTheme();
          RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          sloganParams.addRule(RelativeLayout.BELOW, 49);
          sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
          sloganParams.topMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top_inter);
          form.contentLayout.addView(form.sloganLayout, sloganParams);
          RelativeLayout.LayoutParams sloganTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          sloganTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          form.sloganText.setGravity(Gravity.CENTER_HORIZONTAL);
          form.sloganLayout.addView(form.sloganText, sloganTextParams);
          RelativeLayout.LayoutParams leftSeparatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
          leftSeparatorParams.addRule(RelativeLayout.LEFT_OF, 37);
          leftSeparatorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
          leftSeparatorParams.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
          leftSeparatorParams.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
          form.sloganLayout.addView(form.leftSeparator, leftSeparatorParams);
          RelativeLayout.LayoutParams rightSeparatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
          rightSeparatorParams.addRule(RelativeLayout.RIGHT_OF, 37);
          rightSeparatorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
          rightSeparatorParams.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
          rightSeparatorParams.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
          form.sloganLayout.addView(form.rightSeparator, rightSeparatorParams);
          RelativeLayout.LayoutParams iconBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height));
          iconBarParams.addRule(RelativeLayout.BELOW, 36);
          iconBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          iconBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
          iconBarParams.topMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_margin_top);
          // Side gaps depend on how many icons are shown
          switch (form.thirdPartyBar.getItemCount())
          {
          // getItemCount caps the count at six, so counts 1 to 4 fall to the default margins; for
          // example 7 platforms give 6 icons and the slidegap_6 margins.
          case 5:
            iconBarParams.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
            iconBarParams.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
            break;
          case 6:
            iconBarParams.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
            iconBarParams.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
            break;
          default:
            iconBarParams.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
            iconBarParams.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
            break;
          }
          form.contentLayout.addView(form.thirdPartyBar, iconBarParams);
        }
      }
      // Input is cleared before the last account is filled in.
      this.loginPanel.resetInput(true);
      AccountStore lastAccountStore = AccountManager.getInstance().accountStore;
      AccountInfo lastAccount = AccountStore.getLastLoginAccount();
      // The stored password is filled in only when the last account chose to remember it;
      // otherwise only the user name is.
      if ((lastAccount != null) && (!StringUtils.isEmpty(lastAccount.userName)))
      {
        if (lastAccount.rememberPassword)
          this.loginPanel.fillAccount(lastAccount.userName, lastAccount.password);
        else
          this.loginPanel.fillAccount(lastAccount.userName, null);
      }
      // Kept for handleResultCode, which posts it after a successful login.
      this.pendingResult = msg.arg1;
      if (msg.arg2 == 50065)
      {
        FrameworkService.getInstance().getTheme();
        this.loginPanel.showMessage(StringResources.getString(64), true);
      }
      // An obj that is not a String throws ClassCastException, which is caught and logged
      // silently, so the window still opens.
      if (msg.obj != null)
        try
        {
          String toastText = (String)msg.obj;
          if (!StringUtils.isEmpty(toastText))
            ToastManager.getInstance().show((byte)0, toastText, 0);
        }
        catch (Exception e)
        {
          LogUtil.processSilentException();
        }
      this.windowManager.pushWindow(this.loginPanel, true);
      StatsModel.addCustomStats("login_open");
    }
  }

  @Override
  public final void handleResultCode(int code, int arg, int error)
  {
    // Codes other than 101 to 105 are ignored; 101 and 105 leave the switch and share the success
    // path after it.
    switch (code)
    {
    default:
      return;
    // The error text is shown only while the account center is visible; confirmShown is cleared so
    // a new exit confirm can be shown.
    case 104:
      if (isAccountCenterShowing())
        ToastManager.getInstance().show((byte)0, AccountProfile.getErrorMessage(error), 0);
      this.confirmShown = false;
      return;
    // With the account center visible, this shows string 61, closes the window and posts message
    // 1473 with arg1 1474, so the center reopens after the next login; the counter and
    // confirmShown are reset either way.
    case 103:
      if (isAccountCenterShowing())
      {
        ToastManager toastManager = ToastManager.getInstance();
        FrameworkService.getInstance().getTheme();
        toastManager.show((byte)0, StringResources.getString(61), 0);
        this.windowCallbacks.onWindowExitEvent(false);
        Message loginMessage = Message.obtain();
        loginMessage.what = 1473;
        loginMessage.arg1 = 1474;
        loginMessage.arg2 = -1;
        this.dispatcher.sendMessageDelayed(loginMessage, 0L);
      }
      SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
      this.confirmShown = false;
      return;
    case 102:
      // Error 50065 with arg 2 replaces the account center with the login window; otherwise a
      // visible login window shows the error text, passing true only for error 50065.
      if ((arg == 2) && (error == 50065))
      {
        if (isAccountCenterShowing())
          this.windowCallbacks.onWindowExitEvent(false);
        Message loginMessage = Message.obtain();
        loginMessage.what = 1473;
        loginMessage.arg1 = 1474;
        this.dispatcher.sendMessageDelayed(loginMessage, 0L);
      }
      else if (isLoginPanelShowing())
      {
        if (error == 50065)
          this.loginPanel.showMessage(AccountProfile.getErrorMessage(error), true);
        else
          this.loginPanel.showMessage(AccountProfile.getErrorMessage(error), false);
      }
      // Cleared on every failure so the user can retry.
      this.loginRequested = false;
      return;
    case 105:
    case 101:
    }
    // Success is reported only while the login window is visible: it shows string 60, clears
    // input, posts the saved follow-up and closes the window. The counter and loginRequested are
    // reset even when the window is hidden.
    if (isLoginPanelShowing())
    {
      ToastManager toastManager = ToastManager.getInstance();
      FrameworkService.getInstance().getTheme();
      toastManager.show((byte)0, StringResources.getString(60), 0);
      this.loginPanel.resetInput(true);
      // For example, a login opened from message 1474 with no account posts 1474 here, which now
      // finds the account and shows the center.
      if (this.pendingResult != -1)
        this.dispatcher.sendEmptyMessageDelayed(this.pendingResult, 0L);
      // Resets the follow-up to 1474, as in the default login flow.
      this.pendingResult = 1474;
      this.windowCallbacks.onWindowExitEvent(false);
    }
    SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
    this.loginRequested = false;
  }

  @Override
  public final void hidePanels()
  {
    // Hides the input method for only one window; the account center wins when both exist.
    if (this.accountCenterPanel != null)
      ViewUtil.hideInputMethod(this.context, this.accountCenterPanel);
    else if (this.loginPanel != null)
      ViewUtil.hideInputMethod(this.context, this.loginPanel);
  }

  @Override
  public final boolean isAccountCenterShowing()
  {
    // A window counts as showing only if it exists and is VISIBLE; both clearPanels and
    // handleResultCode rely on this.
    return (this.accountCenterPanel != null) && (this.accountCenterPanel.getVisibility() == View.VISIBLE);
  }

  @Override
  public final boolean isLoginPanelShowing()
  {
    return (this.loginPanel != null) && (this.loginPanel.getVisibility() == View.VISIBLE);
  }

  @Override
  public final void login(String userName, String password, boolean rememberPassword)
  {
    // The keyboard is hidden before sending; a second call while a request is pending only shows
    // string 62.
    hidePanels();
    if (!this.loginRequested)
    {
      this.loginRequested = true;
      LoginService.getInstance();
      LoginService.login(userName, password, rememberPassword);
      StatsModel.addCustomStats("login_button");
    }
    else
    {
      ToastManager toastManager = ToastManager.getInstance();
      FrameworkService.getInstance().getTheme();
      toastManager.show((byte)0, StringResources.getString(62), 0);
    }
  }

  @Override
  public final void onStateReset(byte state)
  {
    // Only state 13 drops the windows, and only the visible ones, as clearPanels does.
    if (state == 13)
    {
      if (isAccountCenterShowing())
        this.accountCenterPanel = null;
      if (isLoginPanelShowing())
        this.loginPanel = null;
    }
  }

  @Override
  public final void onThirdPartyLogin(int platformId, ThirdPartyPlatform platform)
  {
    // Every platform id loads the platform's own login URL; the ids differ only in the statistic.
    // Case 1004 falls out of the switch into the statement below it.
    switch (platformId)
    {
    // Unknown ids load the platform URL but count no statistic.
    default:
      // Each platform URL is loaded with the second argument 17, the same value used for the
      // register and forgot password pages; openUrl passes 45.
      loadUrl(platform.loginUrl, 17);
      return;
    case 1001:
      loadUrl(platform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_qq");
      return;
    case 1003:
      loadUrl(platform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_taobao");
      return;
    case 1002:
      loadUrl(platform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_sina");
      return;
    case 1004:
    }
    loadUrl(platform.loginUrl, 17);
    StatsModel.addCustomStats("login_button_zhifubao");
  }

  @Override
  public final void openForgetPasswordPage()
  {
    AccountManager.getInstance();
    // Loads the URL stored under op_forget_psw_url; unlike register, no statistic is counted.
    loadUrl(ConfigDb.getValue("op_forget_psw_url"), 17);
  }

  @Override
  public final void openRegisterPage()
  {
    AccountManager.getInstance();
    loadUrl(ConfigDb.getValue("op_reg_server_url"), 17);
    StatsModel.addCustomStats("register_button");
  }

  @Override
  public final void openUrl(String url)
  {
    // The URL is always loaded; the statistic is counted only for a non-empty URL equal to the
    // configured account page URL.
    loadUrl(url, 45);
    AccountManager.getInstance();
    if ((!TextUtils.isEmpty(url)) && (url.equals(ConfigDb.getValue("op_user_acnt_url"))))
      StatsModel.addCustomStats("Idcenter_tab_open");
  }

  @Override
  public final void showExitConfirm()
  {
    // While a confirmed logout is pending, string 63 is shown as a toast instead of a second
    // dialog.
    if (!this.confirmShown)
    {
      FrameworkService.getInstance().getTheme();
      String message = StringResources.getString(95);
      AlertDialogBuilder dialog = AlertDialogBuilder.create(this.context, message);
      dialog.setButtons();
      // Cancel is highlighted; on OK the listener sets confirmShown and starts logout.
      dialog.dialog.highlightButtonId = ContentDialog.CANCEL_BUTTON_ID;
      dialog.setListener(new ConfirmDialogListener(this, dialog));
      dialog.show();
      return;
    }
    ToastManager toastManager = ToastManager.getInstance();
    FrameworkService.getInstance().getTheme();
    toastManager.show((byte)0, StringResources.getString(63), 0);
  }
}
