/*
 * Broadcast receiver registered by LocalShareHandler that forwards intents with action
 * "action_local_share" to dispatchShare and ignores any other action.
 */
package com.uc.browser.localshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalShareReceiver extends BroadcastReceiver
{
  final LocalShareHandler handler;

  LocalShareReceiver(LocalShareHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("action_local_share".equals(intent.getAction()))
      this.handler.dispatchShare(intent);
  }
}
