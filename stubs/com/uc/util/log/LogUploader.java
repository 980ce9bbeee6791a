// Stand-in for the log uploader that sent collected statistics to a server on exit. Here it
// moves StatsModel's batch to the local outbox.
package com.uc.util.log;

import com.MelvaLor.model.StatsModel;

public final class LogUploader {
    public static void flush() {
        StatsModel.upload();
    }
}
