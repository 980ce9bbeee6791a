/*
 * Shared slot between a saver and its handler; BaseSaver.handleEntry overwrites current, so only
 * the latest entry is kept.
 */
package com.uc.data.service;

import com.uc.data.entry.Entry;

/**
 * Takes the entries a saver handles; current is the one being saved.
 */
class SaveHandler {
    Entry current;

    SaveHandler() {
    }
}
