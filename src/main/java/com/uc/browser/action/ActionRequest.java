package com.uc.browser.action;

/** An action another part of the browser asks the web window controller to perform (message 1353). */
public class ActionRequest {
}
