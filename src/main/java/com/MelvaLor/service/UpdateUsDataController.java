/*
 * Answers the settings' upgrade request by fetching the server manifest on a new thread and
 * handing it back through ThreadManager.post to showResult. showResult reads the version, compares
 * it with this build's number and shows either a toast or an upgrade dialog.
 */
package com.MelvaLor.service;

import android.os.Message;
import android.widget.Toast;

import com.MelvaLor.Line.R;
import com.uc.config.BuildConfig;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.util.base.ThreadManager;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;
import com.uc.widget.dialog.UpgradeDialog;

import java.util.Properties;

/**
 * The controller WindowFactory creates for id 20. Message 1247 from the settings
 * ("FromSettingWindow") checks the upgrade server off the UI thread: a newer build than this one
 * gets an UpgradeDialog whose OK loads its download url, else a toast says the app is up to date
 * (or that the server could not be asked).
 */
public final class UpdateUsDataController extends UiWindow {

    public UpdateUsDataController() {
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message, or message 1247 from elsewhere, is ignored.
        if (msg.what == 1247 && "FromSettingWindow".equals(msg.obj)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Properties manifest = UpgradeServer.fetch();
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            showResult(manifest);
                        }
                    });
                }
            }, "UpgradeCheck").start();
        }
    }

    void showResult(final Properties manifest) {
        // A null manifest gives an empty version and so the failure toast. A manifest without a
        // version gives "0", which reads as up to date.
        String version = manifest == null ? "" : manifest.getProperty("version", "0");
        // One to nine digits always fits an int, so the parse below cannot overflow; text such as
        // "1.2" or "-3" fails here.
        if (!version.matches("\\d{1,9}")) {
            Toast.makeText(mContext, R.string.upgrade_check_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A server version of 1200 against build 1150 goes on to the dialog; 1150 or less stops
        // here.
        if (Integer.parseInt(version) <= Integer.parseInt(BuildConfig.BUILD_NUMBER)) {
            Toast.makeText(mContext, R.string.upgrade_up_to_date, Toast.LENGTH_SHORT).show();
            return;
        }
        UpgradeDialog dialog = UpgradeDialog.create(mContext)
                .setContent("checking_upgrade_icon.png", mContext.getString(R.string.upgrade_available, version))
                .build();
        dialog.dialog.addButtonRow(android.view.Gravity.CENTER_VERTICAL).addOkCancelButtons();
        dialog.dialog.keyListener = new DialogClickListener() {
            @Override
            public boolean onButtonClick(ContentDialog d, int buttonId) {
                if (buttonId == ContentDialog.OK_BUTTON_ID) {
                    LoadParams params = new LoadParams();
                    // The url comes from the same manifest the version was read from, and message
                    // 1146 carries it in LoadParams.
                    params.url = manifest.getProperty("url");
                    MessageDispatcher.sendMessage(1146, 0, 0, params);
                }
                return false;
            }
        };
        dialog.show();
    }
}
