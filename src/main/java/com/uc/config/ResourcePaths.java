/*
 * Resolves storage paths for the app's data folders from the [Dirs] and [Files] sections of an ini
 * file. The ini file is loaded once, at class load, into a single shared instance. Directory
 * values are normalized to forward slashes with a trailing slash, and are either made absolute
 * under GlobalConst.gDataDir or left relative. Some folders are fixed paths that ignore the ini
 * file, while every lookup that reads the ini returns null when its key is absent or empty.
 */
package com.uc.config;

import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.framework.storage.StorageHelper;
import com.uc.util.log.LogUtil;
import com.uc.util.file.FileUtils;
import com.uc.util.file.IniFile;
import com.uc.util.text.StringUtils;

import java.io.IOException;

public final class ResourcePaths {
    private static ResourcePaths sInstance = null;

    private IniFile iniFile;

    static {
    	// Created eagerly in the static initializer, so the ini file is read before any static
    	// helper touches sInstance.
    	sInstance = new ResourcePaths();
    }

    public static ResourcePaths getInstance() {
        return sInstance;
    }

    private ResourcePaths() {
    	iniFile = new IniFile();
        try {
            iniFile.load("UCMobile/setting/res.ini", true);
        } catch (IOException e) {
        	LogUtil.logCaughtException();
        }
    }

    public final String getFilePath(String key, boolean addSubDir) {
    	String dir = resolveDirectory(key, addSubDir);
        if (dir == null) {
            return null;
        }
        return GlobalConst.gDataDir + "/" + dir;
    }

    private String resolveDirectory(String key, boolean addSubDir) {
        String dir = iniFile.getValue("Dirs", key);
        if(StringUtils.isEmpty(dir)) {
            return null;
        }

        String sep = "/";
        dir = dir.replace('\\','/');
        dir = dir.replace("\"", "");
        if (!dir.endsWith(sep)) {
            dir += sep;
        }

        if (addSubDir) {
            String lang = SettingModel.getSystemSettingLang();
            if (!SettingModel.isHardcodeLanguage(lang)) {
                lang = "en-us";
            }
            dir += lang + sep;
        }
        return dir;
    }

    public static String getHelpDir() {
    	return getUcMobileDataDir() + "help/";
    }

    public static String getUserDataDir() {
    	return getUcMobileDataDir() + "userdata/";
    }

    /**
     * Returns a relative path with no gDataDir prefix, falling back to the fixed
     * UCMobile/userdata/ when the ini has no userdata entry.
     */
    public static String getUserDataDirOrDefault() {
        String dir = sInstance.resolveDirectory("userdata", false);
        if (dir == null) {
            dir = "UCMobile/userdata/";
        }
        if (!dir.endsWith("/")) {
            dir = dir + '/';
        }
        return dir;
    }

    /**
     * Joins the absolute userdata directory with the [Files] name for key, and returns null if
     * either one is missing.
     */
    public static String getUserDataFilePath(String key) {
        String path = null;
        ResourcePaths resPaths = sInstance;
        String dir = resPaths.getFilePath("userdata", false);

        if (!StringUtils.isEmpty(dir)) {
            String name = resPaths.iniFile.getValue("Files", key);
            if (!StringUtils.isEmpty(name)) {
                path = dir + name;
            }
        }
        return path;
    }

    public static String getUsdataDir() {
        String path = sInstance.getFilePath("usdata", true);
        return path;
    }

    public static String getUsdataRawDir() {
        return sInstance.resolveDirectory("usdata", true);
    }

    public static String getUsdata7Dir() {
    	return getUcMobileDataDir() + "usdata7/";
    }

    private static String getUcMobileDataDir() {
    	return GlobalConst.gDataDir + "/UCMobile/";
    }

    /**
     * Returns <storage>/data/ServerAddr.ini when the storage directory exists, and otherwise
     * gDataDir/UCMobile/userdata/ServerAddr.ini.
     */
    public static String getServerAddrIniPath() {
        String dir = StorageHelper.getStorageDir();
        boolean ucDir = true;
        if (!FileUtils.exists(dir)) {
            dir = GlobalConst.gDataDir;
            ucDir = false;
        }
        if (!dir.endsWith("/")) {
            dir = dir + '/';
        }
        dir += ucDir == true ? "data/" : "UCMobile/userdata/";
        dir += "ServerAddr.ini";
        return dir;
    }
}
