/*
 * Receives local share requests, lists the installed activities that can take the share, and sends
 * the chosen target a rebuilt ACTION_SEND intent. The constructor registers a LocalShareReceiver,
 * which hands matching broadcasts to dispatchShare. dispatchShare marks the intent as a send and
 * posts it as message 1436, and handleMessage also accepts 1131 and routes it through
 * dispatchShare. Message 1436 reaches showShareListView, which fills the share panel of a
 * ShareListController whose listener is this window. The panel's selection comes back through
 * onShareItemSelected, which copies the extras, trims the text, records one stats event for the
 * target package and starts the activity.
 */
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
  /**
   * Kept in a field so that a failed registration can unregister this same instance before the
   * second attempt.
   */
  private BroadcastReceiver shareReceiver;

  public LocalShareHandler()
  {
    this.shareReceiver = new LocalShareReceiver(this);
    IntentFilter filter = new IntentFilter("action_local_share");
    try
    {
      // The wildcard MIME type lets the filter match broadcasts that carry a data type; an intent
      // with a type set does not match a filter that declares none.
      filter.addDataType("*/*");
    }
    catch (IntentFilter.MalformedMimeTypeException localMalformedMimeTypeException1)
    {
      LogUtil.reportSilently();
    }
    try
    {
      registerShareReceiver(filter);
    }
    catch (Exception localException1)
    {
      LogUtil.report();
      // Drop a possibly stale registration and register once more
      try
      {
        // If the first registration never took effect, this call can throw as well; that is only
        // logged so the retry still runs.
        this.mContext.unregisterReceiver(this.shareReceiver);
      }
      catch (Exception localException3)
      {
        LogUtil.report();
      }
      IntentFilter retryFilter = new IntentFilter("action_local_share");
      try
      {
        retryFilter.addDataType("*/*");
      }
      catch (IntentFilter.MalformedMimeTypeException localMalformedMimeTypeException2)
      {
        LogUtil.reportSilently();
      }
      try
      {
        registerShareReceiver(retryFilter);
      }
      catch (Exception localException2)
      {
        // A second failure is only logged, and local share broadcasts then go unhandled for the
        // life of this window.
        LogUtil.report();
      }
    }
  }

  private void registerShareReceiver(IntentFilter filter)
  {
    // From API 33 the overload that takes flags is used and the receiver is marked not exported,
    // so broadcasts sent by other apps do not reach it.
    if (Build.VERSION.SDK_INT >= 33)
      this.mContext.registerReceiver(this.shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    else
      this.mContext.registerReceiver(this.shareReceiver, filter);
  }

  private void showShareListView(Intent intent)
  {
    // The intent is switched to plain text before the controller is built from it. Unless its
    // source type is 2, the stream extra is then gone and the type is text/plain.
    toTextPlain(intent);
    ShareListController controller = new ShareListController(this.mContext, intent);
    controller.listener = this;
    Context context = controller.context;
    ArrayList items;
    // Without a query intent there is nothing to list, so items stays null and the toast below is
    // shown.
    if (controller.queryIntent == null)
    {
      items = null;
    }
    else
    {
      ArrayList<ShareItem> candidates = null;
      PackageManager packageManager = context.getPackageManager();
      List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(controller.queryIntent, 65536);
      // A null or empty result leaves candidates null, and that null is still passed to
      // filterItems.
      if ((resolveInfos != null) && (resolveInfos.size() != 0))
      {
        candidates = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos)
        {
          // cloneFilter keeps only the parts used for filter matching and drops the extras, so
          // each target gets its own intent pinned to one activity.
          Intent targetIntent = controller.queryIntent.cloneFilter();
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          targetIntent.setClassName(activityInfo.packageName, activityInfo.name);
          // flattenToString gives "package/class", so the prefix test below effectively checks the
          // package name.
          String name = targetIntent.getComponent().flattenToString();
          // The browser's own activities are not offered as share targets
          if ((name != null) && (name.startsWith("com.MelvaLor")))
            continue;
          ShareItem item = new ShareItem(targetIntent, controller.shareConfig);
          item.icon = resolveInfo.loadIcon(packageManager);
          item.title = String.valueOf(resolveInfo.loadLabel(packageManager));
          ShareTargetInfo target = item.target;
          Drawable icon = item.icon;
          Bitmap bitmap;
          // Each icon is reduced to a bitmap for the target info: a BitmapDrawable's own bitmap is
          // reused, and any other drawable is drawn into a new one.
          if (icon == null)
          {
            bitmap = null;
          }
          else if ((icon instanceof BitmapDrawable))
          {
            bitmap = ((BitmapDrawable)icon).getBitmap();
          }
          else
          {
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a fixed
            // size, so each side is clamped to at least 1; a 48 by -1 icon becomes a 48 by 1
            // bitmap.
            int width = icon.getIntrinsicWidth();
            if (width <= 0)
              width = 1;
            int height = icon.getIntrinsicHeight();
            if (height <= 0)
              height = 1;
            bitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
          }
          target.iconBitmap = bitmap;
          item.target.title = item.title;
          item.target.type = 1;
          item.target.packageName = activityInfo.packageName;
          item.clickHandler = new ShareItemClickHandler(controller);
          candidates.add(item);
        }
      }
      // filterItems decides the final list. Only a null result triggers the toast; an empty list
      // is still handed to the panel.
      items = controller.filterItems(candidates);
    }
    if (items == null)
    {
      // getResources is called before the lookup of string 1581, and its result is not kept.
      FrameworkService.getInstance().getResources();
      String text = StringResources.getString(1581);
      ToastManager.getInstance().show((byte)0, text, 1);
    }
    else
    {
      controller.sharePanel.items = items;
      controller.sharePanel.show();
    }
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Message 1131 reaches the list only after dispatchShare reposts it as 1436. For either id, a
    // message whose obj is not an Intent is ignored.
    if (msg.what == 1131)
    {
      if ((msg.obj instanceof Intent))
        dispatchShare((Intent)msg.obj);
    }
    else if ((msg.what == 1436) && ((msg.obj instanceof Intent)))
    {
      showShareListView((Intent)msg.obj);
    }
  }

  @Override
  public final void notify(WindowMessage message)
  {
  }

  @Override
  public final void onShareItemSelected(ShareItem item)
  {
    String summary = null;
    Intent chosen;
    // Both intents must be present. The resolved component is copied onto the share intent, which
    // setComponent returns; if either intent is missing, nothing is sent.
    if ((item.target.shareIntent != null) && (item.target.resolvedIntent != null))
      chosen = item.target.shareIntent.setComponent(item.target.resolvedIntent.getComponent());
    else
      chosen = null;
    if (chosen == null)
      return;
    FrameworkService.getInstance().getResources();
    String filePath = chosen == null ? null : chosen.getStringExtra("file");
    Intent sendIntent = new Intent("android.intent.action.SEND");
    if (!StringUtils.isEmpty(filePath))
      sendIntent.putExtra("file", filePath);
    Uri streamUri;
    if (!StringUtils.isEmpty(filePath))
      streamUri = Uri.parse((!filePath.startsWith("file://")) && (!filePath.startsWith("content://")) ? "file://" + filePath : filePath);
    else
      streamUri = null;
    sendIntent.setComponent(chosen.getComponent());
    // The MIME type comes from the chosen intent and may be replaced by text/plain further down.
    sendIntent.setType(ShareIntentUtils.getMimeType(chosen));
    // When a stream is attached, the URI returned by ShareFileProvider.toContentUri is sent with a
    // read-grant flag so the receiving activity can open it.
    if (streamUri != null)
      sendIntent.putExtra("android.intent.extra.STREAM", ShareFileProvider.toContentUri(streamUri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    String content = chosen == null ? null : chosen.getStringExtra("content");
    String url = chosen == null ? null : chosen.getStringExtra("url");
    // A leading "//" is dropped, so "//abc" is sent as "abc".
    if ((content != null) && (content.startsWith("//")))
      content = content.substring(2);
    String title = chosen == null ? null : chosen.getStringExtra("title");
    sendIntent.putExtra("title", title);
    sendIntent.putExtra("url", url);
    sendIntent.putExtra("isUCM", "true");
    sendIntent.putExtra("content", content);
    sendIntent.putExtra("source_type", ShareIntentUtils.getSourceType(chosen));
    sendIntent.putExtra("share_source_from", chosen == null ? null : chosen.getStringExtra("share_source_from"));
    if (chosen != null)
      summary = chosen.getStringExtra("summary");
    if (summary != null)
      sendIntent.putExtra("summary", summary);
    sendIntent.putExtra("android.intent.extra.SUBJECT", title);
    sendIntent.putExtra("android.intent.extra.TEXT", content);
    ComponentName component = sendIntent.getComponent();
    // sourceType is read back from sendIntent after its source_type extra has been copied from the
    // chosen intent.
    int sourceType = ShareIntentUtils.getSourceType(sendIntent);
    // With a component, plain text is forced only for source types 0 or 1, and only when one of
    // the three ShareTargetInfo checks matches. Without a component, toTextPlain always runs,
    // though it still leaves source type 2 untouched.
    if (component != null)
    {
      String componentText = component.toString();
      if ((componentText != null) && ((sourceType == 0) || (sourceType == 1))
          && ((ShareTargetInfo.requiresPlainText(componentText)) || (ShareTargetInfo.prefersPlainText(componentText)) || (ShareTargetInfo.acceptsTextOnly(componentText))))
        toTextPlain(sendIntent);
    }
    else
    {
      toTextPlain(sendIntent);
    }
    String text = sendIntent.getStringExtra("content");
    String shareUrl = sendIntent.getStringExtra("url");
    String signature = sendIntent.getStringExtra("share_source_from");
    // If the chosen intent names no source, the signature falls back to the string resource with
    // id 1591.
    if (TextUtils.isEmpty(signature))
      signature = StringResources.getString(1591);
    // For content "abcSIG" and signature "SIG", the text becomes "abc". Missing content becomes an
    // empty string so the URL can still be appended.
    if (text != null)
    {
      // Strip the trailing source signature from the shared text
      if (text.endsWith(signature))
        text = text.substring(0, text.length() - signature.length());
    }
    else
    {
      text = "";
    }
    if (component != null)
      component.getPackageName();
    if (shareUrl != null)
    {
      sendIntent.getComponent().getPackageName();
      String transcode = ConfigDb.getValue("share_url_transcode");
      if ((transcode != null) && (transcode.trim().length() > 0) && (!"1".equals(transcode)))
        "true".equalsIgnoreCase(transcode);
      // The URL is appended after a single space, so text "abc" and URL "u" give "abc u"; with
      // empty content the result starts with that space.
      text = text + " " + shareUrl;
    }
    // The final text replaces the EXTRA_TEXT set earlier and is copied to sms_body as well.
    sendIntent.putExtra("android.intent.extra.TEXT", text);
    sendIntent.putExtra("sms_body", text);
    // Exactly one stats event is recorded per share: the branches are tested in order, the first
    // match wins, and lfz_108 covers any package left unmatched.
    if (component != null)
    {
      String packageName = component.getPackageName();
      if (packageName != null)
      {
        if ("ShareEvernoteReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_107");
        else if ("ShareSinaWeiboReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_101");
        else if ("ShareQzoneReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_104");
        else if (ShareTargetInfo.requiresPlainText(packageName))
          StatsModel.addCustomStats("lfz_109");
        else if (ShareTargetInfo.prefersPlainText(packageName))
          StatsModel.addCustomStats("lfz_105");
        else if ("ShareQQWeiboReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_106");
        else if ("ShareWechatFriendsReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_103");
        else if ("ShareWechatTimelineReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_102");
        else if ((packageName != null) && ((packageName.contains("com.android.bluetooth")) || (packageName.equals("com.mediatek.bluetooth"))))
          StatsModel.addCustomStats("lfz_203");
        else if ((packageName != null) && (packageName.contains("com.google.android.gm")))
          StatsModel.addCustomStats("lfz_202");
        else if ((packageName != null) && (packageName.contains("com.immomo.momo")))
          StatsModel.addCustomStats("lfz_204");
        else if (ShareTargetInfo.requiresPlainText(packageName))
          StatsModel.addCustomStats("lfz_201");
        else if ((packageName != null) && (packageName.contains("com.ideashower.readitlater.pro")))
          StatsModel.addCustomStats("bl_36");
        else if ((packageName != null) && (packageName.contains("com.bbm")))
          StatsModel.addCustomStats("bl_39");
        else if ((packageName != null) && (packageName.contains("com.dropbox.android")))
          StatsModel.addCustomStats("bl_44");
        else if ((packageName != null) && ((packageName.contains("com.evernote")) || (packageName.contains("com.evernote.world"))))
          StatsModel.addCustomStats("bl_43");
        else if ((packageName != null) && (packageName.contains("com.facebook.orca")))
          StatsModel.addCustomStats("bl_32");
        else if ((packageName != null) && (packageName.contains("com.facebook.katana")))
          StatsModel.addCustomStats("bl_30");
        else if ((packageName != null) && (packageName.contains("com.instagram.android")))
          StatsModel.addCustomStats("bl_38");
        else if ((packageName != null) && (packageName.contains("jp.naver.line.android")))
          StatsModel.addCustomStats("bl_33");
        else if ((packageName != null) && (packageName.contains("com.path")))
          StatsModel.addCustomStats("bl_40");
        else if ((packageName != null) && (packageName.contains("ru.ok.android")))
          StatsModel.addCustomStats("bl_45");
        else if ((packageName != null) && ((packageName.contains("com.skype.raider")) || (packageName.contains("com.skype.rover"))))
          StatsModel.addCustomStats("bl_41");
        else if ((packageName != null) && (packageName.contains("com.twitter.android")))
          StatsModel.addCustomStats("bl_37");
        else if ((packageName != null) && (packageName.contains("com.viber.voip")))
          StatsModel.addCustomStats("bl_42");
        else if ((packageName != null) && (packageName.contains("com.vkontakte.android")))
          StatsModel.addCustomStats("bl_31");
        else if ((packageName != null) && (packageName.contains("com.whatsapp")))
          StatsModel.addCustomStats("bl_35");
        else if (ShareTargetInfo.acceptsTextOnly(packageName))
          StatsModel.addCustomStats("bl_34");
        else if ("ShareClipBoardReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_116");
        else if ("ShareQRcodeGeneratorReceiver".equals(packageName))
          StatsModel.addCustomStats("lfz_115");
        else
          StatsModel.addCustomStats("lfz_108");
      }
    }
    try
    {
      // A target that can no longer be started is only logged, and the user sees no message.
      this.mContext.startActivity(sendIntent);
    }
    catch (ActivityNotFoundException e)
    {
      LogUtil.report();
    }
  }

  // Removes the stream and sends the share as plain text, except for source type 2
  private static void toTextPlain(Intent intent)
  {
    // A null intent, or one with source type 2, is left as it is and keeps any attached stream.
    if ((intent != null) && (ShareIntentUtils.getSourceType(intent) != 2))
    {
      intent.removeExtra("android.intent.extra.STREAM");
      intent.setType("text/plain");
      intent.putExtra("mine_type", "text/plain");
    }
  }

  /**
   * Static and package-private so the receiver can call it. It changes the given intent in place
   * and posts it with no delay, so the list is built when message 1436 is handled rather than
   * inside the caller.
   */
  static void dispatchShare(Intent intent)
  {
    if (intent != null)
    {
      intent.setAction("android.intent.action.SEND");
      intent.putExtra("isUCM", "true");
      Message msg = Message.obtain();
      msg.what = 1436;
      msg.obj = intent;
      MessageDispatcher.sendMessageDelayed(msg, 0L);
    }
  }
}
