/*
 * Flushing is a single call to SettingModel.saveSetting with true, and nothing else is written
 * here.
 */
package com.uc.util.storage;

import com.MelvaLor.model.SettingModel;

/**
 * Writes pending settings and data to storage before the app quits.
 */
public final class DataFlusher {
    public static void flush() {
        SettingModel.saveSetting(true);
    }
}
