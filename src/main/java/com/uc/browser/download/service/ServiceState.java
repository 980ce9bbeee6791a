/*
 * DownloadServiceConnector sets it on binding, on connect and on disconnect.
 */
package com.uc.browser.download.service;

/**
 * Where the binding to the download service stands.
 */
enum ServiceState {
    UNBOUND, BINDING, BOUND
}
