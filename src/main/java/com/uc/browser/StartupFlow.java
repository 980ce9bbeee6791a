/*
 * Builds the ordered chain of startup tasks for a host and reacts to callbacks from the startup
 * check, CPU check and library tasks, which receive this flow as their callback. The head of the
 * chain is returned to the caller. Every task shares the host through its owner field.
 * onTaskResult turns those callbacks into host events, or into dialogs on the host's activity.
 */
package com.uc.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.MelvaLor.Line.R;
import com.uc.util.device.CpuInfo;

public final class StartupFlow extends TaskFactory implements TaskCallback {
    StartupHost host;

    public StartupFlow(StartupHost host) {
        this.host = host;
    }

    // Tasks run in this order; each one hands over to its next when it completes.
    @Override
    public final StartupTask buildTaskChain() {
        StartupTask task = new InitBasicEnvironmentTask(this);
        StartupTask task2 = new PrepareStartupTask(this);
        StartupTask task3 = new StartupCheckTask(this, this);
        StartupTask task4 = new CpuCheckTask(this, this);
        StartupTask task5 = new LoadLibraryTask(this, NativeFeature.BROWSERSHELL_UC, this);
        StartupTask task6 = new PreModelTask(this);
        StartupTask task7 = new InitInterModelTask(this);
        StartupTask task8 = new PostModelTask(this);
        StartupTask task9 = new InitAllControllersTask(this);
        StartupTask task10 = new InitShellModelTask(this);
        StartupTask task11 = new DeviceWorkTask(this);
        StartupTask task12 = new HandleThirdPartyTask(this);
        StartupTask task13 = new LoadWebCoreTask(this);
        StartupTask task14 = new InitThemeTask(this);
        StartupTask task15 = new CreateMainWindowTask(this);
        StartupTask task16 = new PostMainWindowTask(this);
        StartupTask task17 = new CreateFunctionWindowTask(this);
        StartupTask task18 = new EnsureSplashFinishedTask(this);
        StartupTask task19 = new PostSplashTask(this);
        // The links are set from the end backwards, starting with the final FinishStartupTask, so
        // the chain holds twenty tasks and the returned head reaches every other one through next.
        task19.next = new FinishStartupTask(this);
        task18.next = task19;
        task17.next = task18;
        task16.next = task17;
        task15.next = task16;
        task14.next = task15;
        task13.next = task14;
        task12.next = task13;
        task11.next = task12;
        task10.next = task11;
        task9.next = task10;
        task8.next = task9;
        task7.next = task8;
        task6.next = task7;
        task5.next = task6;
        task4.next = task5;
        task3.next = task4;
        task2.next = task3;
        task.next = task2;
        return task;
    }

    @Override
    public final void onTaskResult(com.uc.browser.StartupTask task, int callbackId) {
        // Only three task types are handled; results from any other task are ignored.
        if (task instanceof StartupCheckTask) {
            StartupHost startupHost = this.host;
            StartupHost.onStartupCheckEvent();
        } else if (task instanceof CpuCheckTask) {
            StartupHost startupHost2 = this.host;
            StartupHost.onCpuCheckEvent();
            Activity activity = this.host.activity;
            // The dialog gets two values: whether the CPU architecture is mips, and a build label
            // derived from the ABI. An ABI beginning with arm, such as armeabi-v7a, becomes
            // arm_inter; exactly x86 becomes x86_inter; any other ABI is passed on unchanged.
            boolean equals = "mips".equals(CpuInfo.getCpuArch());
            String p = CpuInfo.getCpuAbi();
            if (p.startsWith("arm")) {
                p = "arm_inter";
            } else if ("x86".equals(p)) {
                p = "x86_inter";
            }
            CpuCheckDialog.create(activity, equals, p).show();
        } else if (task instanceof LoadLibraryTask) {
            // The callback id selects one of two dialogs; any other id from the library task shows
            // nothing.
            if (StartupSteps.DIALOG_ROM_CLEANUP == callbackId) {
                Context context = this.host.activity;
                // This dialog offers a button that opens app management and a cancel button, each
                // with its own listener.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.unzip_rom_cleanup));
                builder.setPositiveButton(context.getString(R.string.unzip_app_manage), new AppManageListener(context));
                builder.setNegativeButton(context.getString(R.string.uceso_cancel_btn), new RomCleanupCancelListener());
                builder.create().show();
            } else if (StartupSteps.DIALOG_INVALID_LIB == callbackId) {
                Context context2 = this.host.activity;
                // This dialog has an error title and offers to uninstall the library or cancel.
                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context2);
                builder2.setMessage(context2.getString(R.string.lib_invalid_msg));
                builder2.setTitle(context2.getString(R.string.init_error_title));
                builder2.setPositiveButton(context2.getString(R.string.lib_invalid_uninstall), new UninstallLibraryListener(context2));
                builder2.setNegativeButton(context2.getString(R.string.uceso_cancel_btn), new InvalidLibCancelListener());
                builder2.create().show();
            }
        }
    }
}
