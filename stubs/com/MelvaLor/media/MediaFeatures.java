// Stand-in for the native decoder feature probe: the features are read from the device's
// MediaCodecList instead.
package com.MelvaLor.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class MediaFeatures {
    private static final String[] TYPES = { "video/avc", "video/hevc", "video/mp4v-es", "video/x-vnd.on2.vp8",
            "video/x-vnd.on2.vp9", "video/3gpp" };

    /** Bit i is set when a decoder for TYPES[i] exists. */
    public static int getVideoFeature() {
        int features = 0;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                for (int i = 0; i < TYPES.length; i++) {
                    if (TYPES[i].equalsIgnoreCase(type)) {
                        features |= 1 << i;
                    }
                }
            }
        }
        return features;
    }
}
