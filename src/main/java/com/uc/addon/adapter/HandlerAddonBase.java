/*
 * Gives each subclass instance its own Handler, named from the runtime class name.
 */
package com.uc.addon.adapter;

import android.os.Handler;

import com.uc.framework.AbstractHandler;

public abstract class HandlerAddonBase extends AddonBase {
    Handler handler = new AbstractHandler(getClass().getName() + "35");
}
