package com.uc.browser.settings.view;

import android.content.Context;
import android.view.Gravity;

import com.MelvaLor.Line.R;
import com.uc.util.id.IdGenerator;
import com.uc.widget.CheckBox;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;
import com.uc.widget.c.ItemType;

/** Asks on which networks the proxy is used: mobile network and Wi-Fi, one check box each. */
public class ProxyDialog {
    public final ContentDialog dialog;

    private final CheckBox mobile;

    private final CheckBox wifi;

    private ProxyDialog(Context context, boolean[] states) {
        dialog = ContentDialog.create(context);
        dialog.addItem(ItemType.TITLE, context.getString(R.string.setting_proxy), false);
        mobile = dialog.createCheckBox(context.getString(R.string.setting_proxy_mobile),
                IdGenerator.generateId());
        mobile.setChecked(states[0]);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(mobile);
        wifi = dialog.createCheckBox(context.getString(R.string.setting_proxy_wifi),
                IdGenerator.generateId());
        wifi.setChecked(states[1]);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(wifi);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addOkCancelButtons();
    }

    /** states: proxy on the mobile network, proxy on Wi-Fi. */
    public static ProxyDialog create(Context context, boolean[] states) {
        return new ProxyDialog(context, states);
    }

    /** The checked states: mobile network, Wi-Fi. */
    public boolean[] getStates() {
        return new boolean[] {mobile.isChecked(), wifi.isChecked()};
    }

    public void setListener(DialogClickListener listener) {
        dialog.keyListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
