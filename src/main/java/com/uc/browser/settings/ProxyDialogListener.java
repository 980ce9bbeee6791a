/*
 * On OK, reads the dialog's two check states and stores each as a "1" or "0" setting; other
 * buttons change nothing.
 */
package com.uc.browser.settings;

import com.uc.browser.settings.view.ProxyDialog;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** OK of the proxy dialog: applies the proxy on the mobile network and on Wi-Fi. */
final class ProxyDialogListener implements DialogClickListener {
    private final SettingsWindow controller;

    private final ProxyDialog dialog;

    ProxyDialogListener(SettingsWindow controller, ProxyDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            // Index 0 is the mobile network and index 1 is Wi-Fi; for example {true, false} stores
            // "1" for UCProxyMobileNetwork and "0" for UCProxyWifi.
            boolean[] states = dialog.getStates();
            controller.applySetting("UCProxyMobileNetwork", states[0] ? "1" : "0");
            controller.applySetting("UCProxyWifi", states[1] ? "1" : "0");
        }
        return false;
    }
}
