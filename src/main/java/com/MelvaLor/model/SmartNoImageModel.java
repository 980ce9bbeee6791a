/*
 * Keeps image quality per network type in SettingModel, defaulting to 2. The smart option switches
 * the type-0 quality whenever the network changes.
 */
package com.MelvaLor.model;

/**
 * Image quality of pages, kept in the settings: 0 no images, 1 low, 2 high.
 * "Smart no-image" drops images on mobile networks.
 */
public final class SmartNoImageModel {
    private static final int DEFAULT_QUALITY = 2;

    private static String qualityKey(int netType) {
        // Type 0 uses the bare key; any other type appends its number, so 3 gives "ImageQuality3".
        return netType == 0 ? "ImageQuality" : "ImageQuality" + netType;
    }

    public static int getImageQualityValue(int netType) {
        return SettingModel.getIntValueByKey(qualityKey(netType), DEFAULT_QUALITY);
    }

    public static void setImageMode(int quality, int netType) {
        SettingModel.setValueByKey(qualityKey(netType), String.valueOf(quality));
    }

    /** No-image mode on (quality 0) or off (back to high quality). */
    public static void switchImageMode(boolean noImage) {
        setImageMode(noImage ? 0 : DEFAULT_QUALITY, 0);
    }

    public static boolean isEnableSmartNoImage() {
        return SettingModel.getBooleanValueByKey("KEY_SMART_NOPIC");
    }

    /** With smart no-image on, a mobile network turns images off and Wi-Fi turns them on. */
    public static void notifyNetWorkStateChange() {
        if (isEnableSmartNoImage()) {
            // Only the type 0 key changes: a mobile network writes 0, and any other network writes
            // 2.
            switchImageMode(com.uc.util.system.NetworkUtil.isMobileNetwork());
        }
    }
}
