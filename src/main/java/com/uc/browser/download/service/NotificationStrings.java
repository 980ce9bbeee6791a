/*
 * The two arrays pair by index and must stay the same length; both are empty, so nothing is
 * paired.
 */
package com.uc.browser.download.service;

/**
 * The theme strings sent to the download service with its config (paired by index: string id,
 * bundle key). The service shows no notification of its own, so none are sent.
 */
final class NotificationStrings {
    static final int[] resourceIds = {};
    static final String[] keys = {};

    private NotificationStrings() {
    }
}
