package com.uc.browser.account;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * Drives the account center and login windows. It builds them in response to messages and reacts
 * to login and logout result codes. It also blocks a second login or logout request while one is
 * still pending.
 */
public final class AccountWindowController extends BaseAccountController
  implements AccountCenterCallback, LoginCallback
{
  /**
   * Set when the user confirms logout in the exit dialog. It is cleared by the cancel button or by
   * result code 103 or 104. While it is set, showExitConfirm only shows a toast.
   */
  boolean confirmShown = false;
  private AccountCenterWindow accountCenterPanel;
  private LoginWindow loginPanel;
  /**
   * Set while a login request is in flight. Result codes 101, 102 and 105 clear it; 103 and 104
   * leave it untouched.
   */
  private boolean loginRequested = false;

  /**
   * Message id to send after a successful login, taken from arg1 of the message that opened the
   * login window. -1 means send nothing.
   */
  private int pendingResult = 0;

  public AccountWindowController(Context paramContext, BasePanel paramBasePanel, MessageDispatcher paramMessageDispatcher, WindowCallback paramWindowEventCallbacks)
  {
    super(paramContext, paramBasePanel, paramMessageDispatcher, paramWindowEventCallbacks);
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
  public final void dispatchAction(int paramInt)
  {
    this.dispatcher.sendEmptyMessageDelayed(paramInt, 0L);
    if (paramInt == 1471)
      StatsModel.addCustomStats("account_cloud");
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // This doubles as the loop counter for the extra account links below.
    int i = 0;
    if (paramMessage.what == 1474)
    {
      AccountStore localAccountStore = AccountManager.getInstance().accountStore;
      AccountInfo localAccountInfo = AccountStore.getCurrentAccount();
      if (localAccountInfo != null)
      {
        AccountProfile localAccountProfile = new AccountProfile(localAccountInfo);
        // A newly created window gets its account through the direct field assignment below rather
        // than through setAccount.
        if (this.accountCenterPanel == null)
          this.accountCenterPanel = new AccountCenterWindow(this.context, this.windowCallbacks);
        else
          this.accountCenterPanel.setAccount(localAccountProfile);
        this.accountCenterPanel.listener = this;
        // A hidden panel still attached to a parent is detached, so that pushWindow can attach it
        // again. Android refuses to add a view that already has a parent.
        if ((this.accountCenterPanel != null) && (this.accountCenterPanel.getParent() != null) && (this.accountCenterPanel.getVisibility() != 0))
          ((ViewGroup)this.accountCenterPanel.getParent()).removeViewInLayout(this.accountCenterPanel);
        AccountCenterWindow localAccountCenterWindow = this.accountCenterPanel;
        localAccountCenterWindow.account = localAccountProfile;
        if (localAccountCenterWindow.account != null)
        {
          FrameworkService.getInstance().getTheme();
          String str1 = !StringUtils.isEmpty(localAccountProfile.nickName) ? localAccountProfile.nickName : StringResources.getString(100);
          ArrayList localArrayList = new ArrayList();
          // The list order is: account header, cloud sync group, account page entry, then at most
          // five configured links.
          localAccountCenterWindow.accountItem = new SettingItem();
          localAccountCenterWindow.accountItem.type = 22;
          localAccountCenterWindow.accountItem.layoutStyle = 31;
          String str2 = StringResources.getString(87) + localAccountCenterWindow.account.accountId;
          localAccountCenterWindow.accountItem.title = str1;
          localAccountCenterWindow.accountItem.summary = str2;
          SettingItem localSettingItem1 = localAccountCenterWindow.accountItem;
          if (!StringUtils.isEmpty("ucaccount_center_icon_head.png"))
            localSettingItem1.iconName = "ucaccount_center_icon_head.png";
          localArrayList.add(localAccountCenterWindow.accountItem);
          localAccountCenterWindow.cloudGroup = new SettingItemGroup();
          localAccountCenterWindow.cloudGroup.type = 21;
          localArrayList.add(localAccountCenterWindow.cloudGroup);
          SettingItem localSettingItem2 = new SettingItem();
          localSettingItem2.type = 21;
          localSettingItem2.layoutStyle = 33;
          localSettingItem2.actionId = 1471;
          localSettingItem2.title = StringResources.getString(90);
          localSettingItem2.summary = StringResources.getString(91);
          localAccountCenterWindow.cloudGroup.addItem(localSettingItem2);
          SettingItem localSettingItem3 = new SettingItem();
          localSettingItem3.type = 26;
          localSettingItem3.layoutStyle = 31;
          String str3 = CloudSyncModel.getLastSyncTime(0);
          // This falls back to a themed string when no sync time is recorded.
          if (StringUtils.isEmpty(str3))
          {
            FrameworkService.getInstance().getTheme();
            str3 = StringResources.getString(1376);
          }
          SyncManager.getInstance();
          String str4 = SyncManager.getSyncAccountName();
          CloudSyncItemView localCloudSyncItemView = new CloudSyncItemView(localAccountCenterWindow.getContext(), localSettingItem3);
          localCloudSyncItemView.setSyncAccount(str4);
          localCloudSyncItemView.setLastSyncTime(str3);
          localSettingItem3.customView = localCloudSyncItemView;
          localAccountCenterWindow.cloudGroup.addItem(localSettingItem3);
          SettingItem localSettingItem4 = new SettingItem();
          localSettingItem4.type = 21;
          localSettingItem4.layoutStyle = 32;
          String str5 = StringResources.getString(88);
          String str6 = StringResources.getString(89);
          localSettingItem4.title = str5;
          localSettingItem4.summary = str6;
          AccountManager.getInstance();
          localSettingItem4.url = ConfigDb.getValue("op_user_acnt_url");
          localArrayList.add(localSettingItem4);
          List localList = AccountProfile.getLinks();
          if ((localList != null) && (localList.size() > 0))
          {
            // At most five extra links are shown
            for (; (i < localList.size()) && (i < 5); i++)
            {
              AccountLink localAccountLink = (AccountLink)localList.get(i);
              SettingItem localSettingItem5 = new SettingItem();
              localSettingItem5.type = 21;
              localSettingItem5.layoutStyle = 32;
              localSettingItem5.title = localAccountLink.title;
              localSettingItem5.summary = localAccountLink.summary;
              localSettingItem5.url = localAccountLink.url;
              localArrayList.add(localSettingItem5);
            }
          }
          localAccountCenterWindow.settingList.setItems(localArrayList);
        }
        this.windowManager.pushWindow(this.accountCenterPanel, true);
        StatsModel.addCustomStats("PerCenter_tab_open");
      }
      else
      {
        // No account signed in: show the login window, which reopens the account center afterwards
        Message localMessage4 = Message.obtain();
        localMessage4.what = 1473;
        localMessage4.arg1 = 1474;
        this.dispatcher.sendMessageDelayed(localMessage4, 0L);
      }
      return;
    }
    if (paramMessage.what == 1493)
    {
      // Message 1493 does nothing if the account center was never built.
      if (this.accountCenterPanel != null)
      {
        AccountInfo localAccountInfo2 = AccountManager.getInstance().getAccountInfo();
        AccountProfile localAccountProfile2 = new AccountProfile(localAccountInfo2);
        this.accountCenterPanel.setAccount(localAccountProfile2);
      }
      return;
    }
    if (paramMessage.what == 1473)
    {
      SystemUtil.prepare();
      if (this.loginPanel == null)
        this.loginPanel = new LoginWindow(this.context, this.windowCallbacks);
      this.loginPanel.listener = this;
      if ((this.loginPanel != null) && (this.loginPanel.getParent() != null) && (this.loginPanel.getVisibility() != 0))
        ((ViewGroup)this.loginPanel.getParent()).removeViewInLayout(this.loginPanel);
      LoginWindow localLoginWindow = this.loginPanel;
      AccountManager localAccountManager = AccountManager.getInstance();
      // The cooperation config is parsed only once. If no bytes are stored yet, the flag stays
      // false and parsing is retried on the next login window.
      if (!localAccountManager.cooperateConfigLoaded)
      {
        byte[] arrayOfByte = ConfigDb.getBytes("op_cooperate_acnt");
        if (arrayOfByte != null)
        {
          localAccountManager.parseCooperateConfig(arrayOfByte);
          localAccountManager.cooperateConfigLoaded = true;
        }
      }
      // ArrayList.clone makes a shallow copy, so later changes to the manager's list do not reach
      // the icon bar built from it.
      List localList2 = (ArrayList)localAccountManager.thirdPartyPlatforms.clone();
      if (localLoginWindow.loginForm != null)
      {
        LoginFormView localLoginFormView = localLoginWindow.loginForm;
        // The icon bar and slogan are built only once per login form. Later config changes are not
        // reflected while the form lives.
        if (((localList2 != null) && (localList2.size() > 0)) && (localLoginFormView.thirdPartyBar == null))
        {
          localLoginFormView.thirdPartyBar = new ThirdPartyIconBar(localLoginFormView.context, localList2, localLoginFormView);
          localLoginFormView.thirdPartyBar.setId(50);
          FrameworkService.getInstance().getTheme();
          RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
          localLayoutParams1.addRule(3, 49);
          localLayoutParams1.addRule(14);
          localLayoutParams1.topMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top_inter);
          localLoginFormView.contentLayout.addView(localLoginFormView.sloganLayout, localLayoutParams1);
          RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
          localLayoutParams2.addRule(14, -1);
          localLoginFormView.sloganText.setGravity(1);
          localLoginFormView.sloganLayout.addView(localLoginFormView.sloganText, localLayoutParams2);
          RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
          localLayoutParams3.addRule(0, 37);
          localLayoutParams3.addRule(15, -1);
          localLayoutParams3.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
          localLayoutParams3.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
          localLoginFormView.sloganLayout.addView(localLoginFormView.leftSeparator, localLayoutParams3);
          RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
          localLayoutParams4.addRule(1, 37);
          localLayoutParams4.addRule(15, -1);
          localLayoutParams4.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
          localLayoutParams4.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
          localLoginFormView.sloganLayout.addView(localLoginFormView.rightSeparator, localLayoutParams4);
          RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1,
            (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height));
          localLayoutParams5.addRule(3, 36);
          localLayoutParams5.addRule(9, -1);
          localLayoutParams5.addRule(11, -1);
          localLayoutParams5.topMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_margin_top);
          // Side gaps depend on how many icons are shown
          switch (localLoginFormView.thirdPartyBar.getItemCount())
          {
          case 5:
            localLayoutParams5.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
            localLayoutParams5.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
            break;
          case 6:
            localLayoutParams5.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
            localLayoutParams5.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
            break;
          default:
            localLayoutParams5.leftMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
            localLayoutParams5.rightMargin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
            break;
          }
          localLoginFormView.contentLayout.addView(localLoginFormView.thirdPartyBar, localLayoutParams5);
        }
      }
      // Input is cleared first, then refilled from the last login account. The password is filled
      // only when that account remembers it.
      this.loginPanel.resetInput(true);
      AccountStore localAccountStore3 = AccountManager.getInstance().accountStore;
      AccountInfo localAccountInfo3 = AccountStore.getLastLoginAccount();
      if ((localAccountInfo3 != null) && (!StringUtils.isEmpty(localAccountInfo3.userName)))
      {
        if (localAccountInfo3.rememberPassword)
          this.loginPanel.fillAccount(localAccountInfo3.userName, localAccountInfo3.password);
        else
          this.loginPanel.fillAccount(localAccountInfo3.userName, null);
      }
      this.pendingResult = paramMessage.arg1;
      // For 50065 the login window shows a themed message with the flag set to true.
      if (paramMessage.arg2 == 50065)
      {
        LoginWindow localLoginWindow2 = this.loginPanel;
        FrameworkService.getInstance().getTheme();
        localLoginWindow2.showMessage(StringResources.getString(64), true);
      }
      // A non-string obj makes the cast throw. That exception is logged silently, and the window
      // is still pushed.
      if (paramMessage.obj != null)
        try
        {
          String str = (String)paramMessage.obj;
          if (!StringUtils.isEmpty(str))
            ToastManager.getInstance().show((byte)0, str, 0);
        }
        catch (Exception localException)
        {
          LogUtil.processSilentException();
        }
      this.windowManager.pushWindow(this.loginPanel, true);
      StatsModel.addCustomStats("login_open");
    }
  }

  @Override
  public final void handleResultCode(int paramInt1, int paramInt2, int paramInt3)
  {
    switch (paramInt1)
    {
    default:
      return;
    case 104:
      if (isAccountCenterShowing())
        ToastManager.getInstance().show((byte)0, AccountProfile.getErrorMessage(paramInt3), 0);
      // This re-enables the exit dialog after a logout failure.
      this.confirmShown = false;
      return;
    case 103:
      if (isAccountCenterShowing())
      {
        ToastManager localToastManager2 = ToastManager.getInstance();
        FrameworkService.getInstance().getTheme();
        localToastManager2.show((byte)0, StringResources.getString(61), 0);
        // The center is left and login is reopened with arg1 1474, so the center returns after the
        // next sign-in.
        this.windowCallbacks.onWindowExitEvent(false);
        Message localMessage2 = Message.obtain();
        localMessage2.what = 1473;
        localMessage2.arg1 = 1474;
        localMessage2.arg2 = -1;
        this.dispatcher.sendMessageDelayed(localMessage2, 0L);
      }
      SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
      this.confirmShown = false;
      return;
    case 102:
      // When the second and third arguments are 2 and 50065, the center is left and login is
      // reopened. Otherwise, a visible login window shows the error, with the flag set only for
      // 50065.
      if ((paramInt2 == 2) && (paramInt3 == 50065))
      {
        if (isAccountCenterShowing())
          this.windowCallbacks.onWindowExitEvent(false);
        Message localMessage1 = Message.obtain();
        localMessage1.what = 1473;
        localMessage1.arg1 = 1474;
        this.dispatcher.sendMessageDelayed(localMessage1, 0L);
      }
      else if (isLoginPanelShowing())
      {
        if (paramInt3 == 50065)
          this.loginPanel.showMessage(AccountProfile.getErrorMessage(paramInt3), true);
        else
          this.loginPanel.showMessage(AccountProfile.getErrorMessage(paramInt3), false);
      }
      this.loginRequested = false;
      return;
    // Cases 105 and 101 fall out of the switch into the success handling below. Every other case
    // returns inside the switch.
    case 105:
    case 101:
    }
    // The follow-up message and window exit happen only if the login window is visible. The
    // counter and request flag are reset in either case.
    if (isLoginPanelShowing())
    {
      ToastManager localToastManager1 = ToastManager.getInstance();
      FrameworkService.getInstance().getTheme();
      localToastManager1.show((byte)0, StringResources.getString(60), 0);
      this.loginPanel.resetInput(true);
      if (this.pendingResult != -1)
        this.dispatcher.sendEmptyMessageDelayed(this.pendingResult, 0L);
      // Resets to 1474 so that a later success reopens the account center, unless a new login
      // message supplies another id.
      this.pendingResult = 1474;
      this.windowCallbacks.onWindowExitEvent(false);
    }
    SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
    this.loginRequested = false;
  }

  @Override
  public final void hidePanels()
  {
    // Only one panel's input method is hidden; the account center takes precedence.
    if (this.accountCenterPanel != null)
      ViewUtil.hideInputMethod(this.context, this.accountCenterPanel);
    else if (this.loginPanel != null)
      ViewUtil.hideInputMethod(this.context, this.loginPanel);
  }

  @Override
  public final boolean isAccountCenterShowing()
  {
    return (this.accountCenterPanel != null) && (this.accountCenterPanel.getVisibility() == 0);
  }

  @Override
  public final boolean isLoginPanelShowing()
  {
    return (this.loginPanel != null) && (this.loginPanel.getVisibility() == 0);
  }

  @Override
  public final void login(String paramString1, String paramString2, boolean paramBoolean)
  {
    hidePanels();
    // A second login tap while a request is in flight only shows a toast.
    if (!this.loginRequested)
    {
      this.loginRequested = true;
      LoginService.getInstance();
      LoginService.login(paramString1, paramString2, paramBoolean);
      StatsModel.addCustomStats("login_button");
    }
    else
    {
      ToastManager localToastManager = ToastManager.getInstance();
      FrameworkService.getInstance().getTheme();
      localToastManager.show((byte)0, StringResources.getString(62), 0);
    }
  }

  @Override
  public final void onStateReset(byte paramByte)
  {
    // For state 13, visible panels are dropped the same way as in clearPanels.
    if (paramByte == 13)
    {
      if (isAccountCenterShowing())
        this.accountCenterPanel = null;
      if (isLoginPanelShowing())
        this.loginPanel = null;
    }
  }

  @Override
  public final void onThirdPartyLogin(int paramInt, ThirdPartyPlatform paramThirdPartyPlatform)
  {
    // Every platform id loads the platform's own login URL; the ids differ only in the statistic.
    // Case 1004 falls out of the switch into the statement below it.
    switch (paramInt)
    {
    default:
      loadUrl(paramThirdPartyPlatform.loginUrl, 17);
      return;
    case 1001:
      loadUrl(paramThirdPartyPlatform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_qq");
      return;
    case 1003:
      loadUrl(paramThirdPartyPlatform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_taobao");
      return;
    case 1002:
      loadUrl(paramThirdPartyPlatform.loginUrl, 17);
      StatsModel.addCustomStats("login_button_sina");
      return;
    case 1004:
    }
    loadUrl(paramThirdPartyPlatform.loginUrl, 17);
    StatsModel.addCustomStats("login_button_zhifubao");
  }

  @Override
  public final void openForgetPasswordPage()
  {
    AccountManager.getInstance();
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
  public final void openUrl(String paramString)
  {
    loadUrl(paramString, 45);
    AccountManager.getInstance();
    // The statistic is counted only for the configured account page URL, the same URL the account
    // entry in the center opens.
    if ((!TextUtils.isEmpty(paramString)) && (paramString.equals(ConfigDb.getValue("op_user_acnt_url"))))
      StatsModel.addCustomStats("Idcenter_tab_open");
  }

  @Override
  public final void showExitConfirm()
  {
    // While a confirmed logout awaits its result, a repeated request gets a toast instead of a
    // second dialog.
    if (!this.confirmShown)
    {
      FrameworkService.getInstance().getTheme();
      String str = StringResources.getString(95);
      AlertDialogBuilder localMessageDialog = AlertDialogBuilder.create(this.context, str);
      localMessageDialog.setButtons();
      // The cancel button is highlighted rather than the confirming one.
      localMessageDialog.dialog.highlightButtonId = ContentDialog.CANCEL_BUTTON_ID;
      localMessageDialog.setListener(new ConfirmDialogListener(this, localMessageDialog));
      localMessageDialog.show();
      return;
    }
    ToastManager localToastManager = ToastManager.getInstance();
    FrameworkService.getInstance().getTheme();
    localToastManager.show((byte)0, StringResources.getString(63), 0);
  }
}
