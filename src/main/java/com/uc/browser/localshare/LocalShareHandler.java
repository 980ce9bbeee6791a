package com.uc.browser.localshare;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.ConfigDb;
import com.uc.browser.share.ShareIntentUtils;
import com.uc.browser.share.ShareItem;
import com.uc.browser.share.ShareItemClickHandler;
import com.uc.browser.share.ShareItemListener;
import com.uc.browser.share.ShareListController;
import com.uc.browser.share.ShareTargetInfo;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowMessage;
import com.uc.framework.WindowEventType;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.StringResources;
import com.uc.framework.resources.FrameworkService;
import com.uc.util.BitmapUtil;
import com.uc.util.log.LogUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class LocalShareHandler extends UiWindow implements ShareItemListener
{
  private BroadcastReceiver shareReceiver;

  public LocalShareHandler()
  {
    this.shareReceiver = new LocalShareReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter("action_local_share");
    try
    {
      localIntentFilter.addDataType("*/*");
    }
    catch (IntentFilter.MalformedMimeTypeException localMalformedMimeTypeException1)
    {
      LogUtil.reportSilently();
    }
    try
    {
      registerShareReceiver(localIntentFilter);
    }
    catch (Exception localException1)
    {
      LogUtil.report();
      // Drop a possibly stale registration and register once more
      try
      {
        this.mContext.unregisterReceiver(this.shareReceiver);
      }
      catch (Exception localException3)
      {
        LogUtil.report();
      }
      IntentFilter localIntentFilter2 = new IntentFilter("action_local_share");
      try
      {
        localIntentFilter2.addDataType("*/*");
      }
      catch (IntentFilter.MalformedMimeTypeException localMalformedMimeTypeException2)
      {
        LogUtil.reportSilently();
      }
      try
      {
        registerShareReceiver(localIntentFilter2);
      }
      catch (Exception localException2)
      {
        LogUtil.report();
      }
    }
  }

  private void registerShareReceiver(IntentFilter paramIntentFilter)
  {
    if (Build.VERSION.SDK_INT >= 33)
      this.mContext.registerReceiver(this.shareReceiver, paramIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    else
      this.mContext.registerReceiver(this.shareReceiver, paramIntentFilter);
  }

  private void showShareListView(Intent paramIntent)
  {
    toTextPlain(paramIntent);
    ShareListController localShareListController = new ShareListController(this.mContext, paramIntent);
    localShareListController.listener = this;
    Context localContext = localShareListController.context;
    ArrayList localArrayList;
    if (localShareListController.queryIntent == null)
    {
      localArrayList = null;
    }
    else
    {
      ArrayList<ShareItem> localShareItems = null;
      PackageManager localPackageManager = localContext.getPackageManager();
      List<ResolveInfo> localResolveInfos = localPackageManager.queryIntentActivities(localShareListController.queryIntent, 65536);
      if ((localResolveInfos != null) && (localResolveInfos.size() != 0))
      {
        localShareItems = new ArrayList<>();
        for (ResolveInfo localResolveInfo : localResolveInfos)
        {
          Intent localIntent = localShareListController.queryIntent.cloneFilter();
          ActivityInfo localActivityInfo = localResolveInfo.activityInfo;
          localIntent.setClassName(localActivityInfo.packageName, localActivityInfo.name);
          String str = localIntent.getComponent().flattenToString();
          // The browser's own activities are not offered as share targets
          if ((str != null) && (str.startsWith("com.MelvaLor")))
            continue;
          ShareItem localShareItem = new ShareItem(localIntent, localShareListController.shareConfig);
          localShareItem.icon = localResolveInfo.loadIcon(localPackageManager);
          localShareItem.title = String.valueOf(localResolveInfo.loadLabel(localPackageManager));
          ShareTargetInfo localShareTargetInfo = localShareItem.target;
          Drawable localDrawable = localShareItem.icon;
          Bitmap localBitmap;
          if (localDrawable == null)
          {
            localBitmap = null;
          }
          else if ((localDrawable instanceof BitmapDrawable))
          {
            localBitmap = ((BitmapDrawable)localDrawable).getBitmap();
          }
          else
          {
            int width = localDrawable.getIntrinsicWidth();
            if (width <= 0)
              width = 1;
            int height = localDrawable.getIntrinsicHeight();
            if (height <= 0)
              height = 1;
            localBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap);
            localDrawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
            localDrawable.draw(localCanvas);
          }
          localShareTargetInfo.iconBitmap = localBitmap;
          localShareItem.target.title = localShareItem.title;
          localShareItem.target.type = 1;
          localShareItem.target.packageName = localActivityInfo.packageName;
          localShareItem.clickHandler = new ShareItemClickHandler(localShareListController);
          localShareItems.add(localShareItem);
        }
      }
      localArrayList = localShareListController.filterItems(localShareItems);
    }
    if (localArrayList == null)
    {
      FrameworkService.getInstance().getResources();
      String str = StringResources.getString(1581);
      ToastManager.getInstance().show((byte)0, str, 1);
    }
    else
    {
      localShareListController.sharePanel.items = localArrayList;
      localShareListController.sharePanel.show();
    }
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1131)
    {
      if ((paramMessage.obj instanceof Intent))
        dispatchShare((Intent)paramMessage.obj);
    }
    else if ((paramMessage.what == 1436) && ((paramMessage.obj instanceof Intent)))
    {
      showShareListView((Intent)paramMessage.obj);
    }
  }

  @Override
  public final void notify(WindowMessage paramEvent)
  {
    byte id = paramEvent.id;
    byte localShareId = WindowEventType.LOCAL_SHARE;
  }

  @Override
  public final void onShareItemSelected(ShareItem paramShareItem)
  {
    String str16 = null;
    Intent localIntent;
    if ((paramShareItem.target.shareIntent != null) && (paramShareItem.target.resolvedIntent != null))
      localIntent = paramShareItem.target.shareIntent.setComponent(paramShareItem.target.resolvedIntent.getComponent());
    else
      localIntent = null;
    if (localIntent == null)
      return;
    FrameworkService.getInstance().getResources();
    String str1 = localIntent == null ? null : localIntent.getStringExtra("file");
    Intent localIntent1 = new Intent("android.intent.action.SEND");
    if (!StringUtils.isEmpty(str1))
      localIntent1.putExtra("file", str1);
    Uri localUri;
    if (!StringUtils.isEmpty(str1))
      localUri = Uri.parse((!str1.startsWith("file://")) && (!str1.startsWith("content://")) ? "file://" + str1 : str1);
    else
      localUri = null;
    localIntent1.setComponent(localIntent.getComponent());
    localIntent1.setType(ShareIntentUtils.getMimeType(localIntent));
    if (localUri != null)
      localIntent1.putExtra("android.intent.extra.STREAM", ShareFileProvider.toContentUri(localUri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    String str11 = localIntent == null ? null : localIntent.getStringExtra("content");
    String str12 = localIntent == null ? null : localIntent.getStringExtra("url");
    if ((str11 != null) && (str11.startsWith("//")))
      str11 = str11.substring(2);
    String str14 = localIntent == null ? null : localIntent.getStringExtra("title");
    localIntent1.putExtra("title", str14);
    localIntent1.putExtra("url", str12);
    localIntent1.putExtra("isUCM", "true");
    localIntent1.putExtra("content", str11);
    localIntent1.putExtra("source_type", ShareIntentUtils.getSourceType(localIntent));
    localIntent1.putExtra("share_source_from", localIntent == null ? null : localIntent.getStringExtra("share_source_from"));
    if (localIntent != null)
      str16 = localIntent.getStringExtra("summary");
    if (str16 != null)
      localIntent1.putExtra("summary", str16);
    localIntent1.putExtra("android.intent.extra.SUBJECT", str14);
    localIntent1.putExtra("android.intent.extra.TEXT", str11);
    ComponentName localComponentName = localIntent1.getComponent();
    int j = ShareIntentUtils.getSourceType(localIntent1);
    if (localComponentName != null)
    {
      String str9 = localComponentName.toString();
      if ((str9 != null) && ((j == 0) || (j == 1))
          && ((ShareTargetInfo.requiresPlainText(str9)) || (ShareTargetInfo.prefersPlainText(str9)) || (ShareTargetInfo.acceptsTextOnly(str9))))
        toTextPlain(localIntent1);
    }
    else
    {
      toTextPlain(localIntent1);
    }
    String str5 = localIntent1.getStringExtra("content");
    String str6 = localIntent1.getStringExtra("url");
    String str7 = localIntent1.getStringExtra("share_source_from");
    if (TextUtils.isEmpty(str7))
      str7 = StringResources.getString(1591);
    if (str5 != null)
    {
      // Strip the trailing source signature from the shared text
      if (str5.endsWith(str7))
        str5 = str5.substring(0, str5.length() - str7.length());
    }
    else
    {
      str5 = "";
    }
    if (localComponentName != null)
      localComponentName.getPackageName();
    if (str6 != null)
    {
      localIntent1.getComponent().getPackageName();
      String str17 = ConfigDb.getValue("share_url_transcode");
      if ((str17 != null) && (str17.trim().length() > 0) && (!"1".equals(str17)))
        "true".equalsIgnoreCase(str17);
      str5 = str5 + " " + str6;
    }
    localIntent1.putExtra("android.intent.extra.TEXT", str5);
    localIntent1.putExtra("sms_body", str5);
    if (localComponentName != null)
    {
      String str18 = localComponentName.getPackageName();
      if (str18 != null)
      {
        if ("ShareEvernoteReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_107");
        else if ("ShareSinaWeiboReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_101");
        else if ("ShareQzoneReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_104");
        else if (ShareTargetInfo.requiresPlainText(str18))
          StatsModel.addCustomStats("lfz_109");
        else if (ShareTargetInfo.prefersPlainText(str18))
          StatsModel.addCustomStats("lfz_105");
        else if ("ShareQQWeiboReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_106");
        else if ("ShareWechatFriendsReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_103");
        else if ("ShareWechatTimelineReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_102");
        else if ((str18 != null) && ((str18.contains("com.android.bluetooth")) || (str18.equals("com.mediatek.bluetooth"))))
          StatsModel.addCustomStats("lfz_203");
        else if ((str18 != null) && (str18.contains("com.google.android.gm")))
          StatsModel.addCustomStats("lfz_202");
        else if ((str18 != null) && (str18.contains("com.immomo.momo")))
          StatsModel.addCustomStats("lfz_204");
        else if (ShareTargetInfo.requiresPlainText(str18))
          StatsModel.addCustomStats("lfz_201");
        else if ((str18 != null) && (str18.contains("com.ideashower.readitlater.pro")))
          StatsModel.addCustomStats("bl_36");
        else if ((str18 != null) && (str18.contains("com.bbm")))
          StatsModel.addCustomStats("bl_39");
        else if ((str18 != null) && (str18.contains("com.dropbox.android")))
          StatsModel.addCustomStats("bl_44");
        else if ((str18 != null) && ((str18.contains("com.evernote")) || (str18.contains("com.evernote.world"))))
          StatsModel.addCustomStats("bl_43");
        else if ((str18 != null) && (str18.contains("com.facebook.orca")))
          StatsModel.addCustomStats("bl_32");
        else if ((str18 != null) && (str18.contains("com.facebook.katana")))
          StatsModel.addCustomStats("bl_30");
        else if ((str18 != null) && (str18.contains("com.instagram.android")))
          StatsModel.addCustomStats("bl_38");
        else if ((str18 != null) && (str18.contains("jp.naver.line.android")))
          StatsModel.addCustomStats("bl_33");
        else if ((str18 != null) && (str18.contains("com.path")))
          StatsModel.addCustomStats("bl_40");
        else if ((str18 != null) && (str18.contains("ru.ok.android")))
          StatsModel.addCustomStats("bl_45");
        else if ((str18 != null) && ((str18.contains("com.skype.raider")) || (str18.contains("com.skype.rover"))))
          StatsModel.addCustomStats("bl_41");
        else if ((str18 != null) && (str18.contains("com.twitter.android")))
          StatsModel.addCustomStats("bl_37");
        else if ((str18 != null) && (str18.contains("com.viber.voip")))
          StatsModel.addCustomStats("bl_42");
        else if ((str18 != null) && (str18.contains("com.vkontakte.android")))
          StatsModel.addCustomStats("bl_31");
        else if ((str18 != null) && (str18.contains("com.whatsapp")))
          StatsModel.addCustomStats("bl_35");
        else if (ShareTargetInfo.acceptsTextOnly(str18))
          StatsModel.addCustomStats("bl_34");
        else if ("ShareClipBoardReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_116");
        else if ("ShareQRcodeGeneratorReceiver".equals(str18))
          StatsModel.addCustomStats("lfz_115");
        else
          StatsModel.addCustomStats("lfz_108");
      }
    }
    try
    {
      this.mContext.startActivity(localIntent1);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      LogUtil.report();
    }
  }

  // Removes the stream and sends the share as plain text, except for source type 2
  private static void toTextPlain(Intent paramIntent)
  {
    if ((paramIntent != null) && (ShareIntentUtils.getSourceType(paramIntent) != 2))
    {
      paramIntent.removeExtra("android.intent.extra.STREAM");
      paramIntent.setType("text/plain");
      paramIntent.putExtra("mine_type", "text/plain");
    }
  }

  static void dispatchShare(Intent paramIntent)
  {
    if (paramIntent != null)
    {
      paramIntent.setAction("android.intent.action.SEND");
      paramIntent.putExtra("isUCM", "true");
      Message localMessage = Message.obtain();
      localMessage.what = 1436;
      localMessage.obj = paramIntent;
      MessageDispatcher.sendMessageDelayed(localMessage, 0L);
    }
  }
}
