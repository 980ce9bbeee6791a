/*
 * Sets up the model layer for startup. It registers the default provider, the backend provider and
 * the core delegate, seeds external storage on a new install, loads the backend store, creates the
 * event hub on the host's dispatcher and then initialises the models.
 */
package com.uc.browser;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.provider.DefaultProvider;
import com.MelvaLor.provider.ProviderRegistry;
import com.MelvaLor.provider.storage.ExternalStorage;
import com.uc.browser.backend.BackendProvider;
import com.uc.browser.backend.BackendService;
import com.uc.data.service.EventHub;
import com.ucweb.core.CoreDelegate;
import com.ucweb.core.CoreEnvironment;

import java.io.File;

final class InitInterModelTask extends StartupTask {
    final StartupFlow owner;

    InitInterModelTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost startupHost = this.owner.host;
        ProviderRegistry.register(new DefaultProvider());
        BackendService.setProvider(new BackendProvider());
        CoreEnvironment.setDelegate(new CoreDelegate());
        // Seeding happens only when the new-install setting is true; a missing key counts as false
        // and skips it.
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            String externalRoot = ExternalStorage.getRootPath() + "/";
            File file = new File(externalRoot);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each directory is copied from assets only if it is absent, so data already on
            // external storage is kept.
            if (!new File(externalRoot + "cloudsync").exists()) {
                AssetCopier.copy("UCMobile/app_external/cloudsync", externalRoot + "cloudsync");
            }
            if (!new File(externalRoot + "tab").exists()) {
                AssetCopier.copy("UCMobile/app_external/tab", externalRoot + "tab");
            }
            if (!new File(externalRoot + "devicelist").exists()) {
                AssetCopier.copy("UCMobile/app_external/devicelist", externalRoot + "devicelist");
            }
            if (!new File(externalRoot + "onlineDeviceList").exists()) {
                AssetCopier.copy("UCMobile/app_external/onlineDeviceList", externalRoot + "onlineDeviceList");
            }
            // The language setting is appended as a folder name, so a value of xx makes the
            // message-center copy come from app_external/xx/msgcenter.
            String langAssetDir = "UCMobile/app_external/" + SettingModel.getValueByKey("SystemSettingLang");
            if (!new File(externalRoot + "msgcenter").exists()) {
                AssetCopier.copy(langAssetDir + "/" + "msgcenter", externalRoot + "msgcenter");
            }
        }
        BackendService.getInstance().store.load();
        // The hub is built around the host's dispatcher and stored on the host before initModels
        // runs.
        startupHost.eventHub = new EventHub(StartupHost.mDispatcher);
        StartupHost.initModels();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Init model for inter version";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.INIT_INTER_MODEL;
    }
}
