package com.uc.browser.localshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalShareReceiver extends BroadcastReceiver
{
  final LocalShareHandler handler;

  LocalShareReceiver(LocalShareHandler paramLocalShareHandler)
  {
    this.handler = paramLocalShareHandler;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("action_local_share".equals(paramIntent.getAction()))
      this.handler.dispatchShare(paramIntent);
  }
}
