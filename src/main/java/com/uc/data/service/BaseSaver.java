/*
 * Base for savers: setHandler attaches a SaveHandler, and handleEntry stores each entry as that
 * handler's current one, replacing the previous entry.
 */
package com.uc.data.service;

import java.io.IOException;

import com.uc.data.entry.Entry;

/**
 * A saver hands each entry it saves to its handler.
 */
abstract class BaseSaver {
    private SaveHandler handler;

    final void setHandler(SaveHandler handler) {
        this.handler = handler;
    }

    final void handleEntry(Entry entry) throws IOException {
        // setHandler must run first; with no handler this throws NullPointerException.
        handler.current = entry;
    }
}
