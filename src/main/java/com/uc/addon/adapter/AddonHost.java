package com.uc.addon.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.framework.UiWindow;

import java.util.HashMap;

/** The browser side that add-ons act on: it keeps the views they float over the page. */
public class AddonHost {
    public final UiWindow controller;
    /** The add-ons' float views by id; callers lock it while they walk it. */
    public final HashMap<String, RemoteFloatView> floatViews = new HashMap<String, RemoteFloatView>();

    /** The browser's context (the activity), for the dialogs and launches of add-on requests. */
    public final Context context;
    /** The browser parts add-on requests act on. */
    public final AddonManagers managers = new AddonManagers();

    public AddonHost(UiWindow controller) {
        this.controller = controller;
        this.context = UiWindow.mContext;
    }

    /** Takes the view off the screen; it stays registered in floatViews. */
    public void removeFloatView(RemoteFloatView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
