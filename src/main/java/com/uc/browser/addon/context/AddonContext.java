/*
 * Carries the dispatcher the add-on side uses to send messages to the browser.
 */
package com.uc.browser.addon.context;

import com.uc.framework.MessageDispatcher;

/** What the add-on side needs from the browser: the message dispatcher to send requests with. */
public class AddonContext {
    public MessageDispatcher dispatcher;
}
