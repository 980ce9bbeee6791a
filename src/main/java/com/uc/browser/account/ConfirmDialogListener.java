/*
 * Handles button clicks in the logout dialog that showExitConfirm builds. OK sets the controller's
 * confirmShown, starts logout and dismisses the dialog. Cancel clears the flag and dismisses it.
 * Any other button is ignored but still returns true.
 */
package com.uc.browser.account;

import com.uc.browser.account.data.LoginService;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

final class ConfirmDialogListener
  implements DialogClickListener
{
  final AccountWindowController controller;
  final AlertDialogBuilder dialog;

  ConfirmDialogListener(AccountWindowController controller, AlertDialogBuilder dialog)
  {
    this.controller = controller;
    this.dialog = dialog;
  }

  @Override
  public final boolean onButtonClick(ContentDialog contentDialog, int buttonId)
  {
    if (ContentDialog.OK_BUTTON_ID == buttonId)
    {
      this.controller.confirmShown = true;
      LoginService.getInstance();
      LoginService.logout();
      this.dialog.dialog.dismiss();
    }
    else if (ContentDialog.CANCEL_BUTTON_ID == buttonId)
    {
      this.controller.confirmShown = false;
      this.dialog.dialog.dismiss();
    }
    return true;
  }
}
