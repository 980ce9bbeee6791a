/*
 * Handles clicks on the addon dialog built in ActionTask. Cancel starts installing the addon whose
 * id is in the SimpleArg, and OK opens the addon manager page through the window manager.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonUtils;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.addon.mgr.AddonConstants;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

final class ExtensionDialogListener implements DialogClickListener {

    final AddonHost host;

    final SimpleArg arg;

    ExtensionDialogListener(AddonHost host, SimpleArg arg) {
        this.host = host;
        this.arg = arg;
    }

    @Override // com.uc.widget.c.DialogClickListener
    public final boolean onButtonClick(ContentDialog contentDialog, int id) {
        if (id == ContentDialog.CANCEL_BUTTON_ID) {
            AddonUtils.installAddon(this.host.context, (String) this.arg.value);
        } else if (id == ContentDialog.OK_BUTTON_ID) {
            this.host.managers.windowMgr().openPage(AddonConstants.getManagerPage(), true, null);
        }
        // False is returned for every button, including ids that match neither branch.
        return false;
    }
}
