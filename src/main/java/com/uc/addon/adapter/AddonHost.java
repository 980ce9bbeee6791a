package com.uc.addon.adapter;

import android.view.ViewGroup;

import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.framework.UiWindow;

import java.util.HashMap;

/** The browser side that add-ons act on: it keeps the views they float over the page. */
public class AddonHost {
    public final UiWindow controller;
    /** The add-ons' float views by id; callers lock it while they walk it. */
    public final HashMap<String, RemoteFloatView> floatViews = new HashMap<String, RemoteFloatView>();

    public AddonHost(UiWindow controller) {
        this.controller = controller;
    }

    /** Takes the view off the screen; it stays registered in floatViews. */
    public void removeFloatView(RemoteFloatView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
