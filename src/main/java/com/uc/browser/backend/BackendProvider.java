/*
 * Empty provider object that is passed to BackendService.setProvider.
 */
package com.uc.browser.backend;

/**
 * The provider the backend service is given at startup.
 */
public class BackendProvider {

    public BackendProvider() {
    }
}
