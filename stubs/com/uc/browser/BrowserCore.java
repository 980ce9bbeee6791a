// Stand-in for the web engine core: memory reports, resource changes and the page snapshot.
package com.uc.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.view.ViewGroup;

import com.MelvaLor.Public.Interface.IWebViewU3;
import com.uc.framework.UiWindow;

import java.util.HashMap;
import java.util.Map;

public final class BrowserCore {

    private static final BrowserCore sInstance = new BrowserCore();

    private final Map<String, Integer> memoryReports = new HashMap<String, Integer>();

    private int resourcesChanged;

    private Object webResourcesListener;

    private BrowserCore() {
    }

    public static BrowserCore getInstance() {
        return sInstance;
    }

    /** The current window's engine view drawn into a bitmap; null with no engine view or an unsized one. */
    public static Bitmap getSnapshot() {
        View view = UiWindow.mWindowMgr == null ? null : findEngineView(UiWindow.mWindowMgr.getCurrentWindow());
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static View findEngineView(View view) {
        if (view instanceof IWebViewU3) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findEngineView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void onResourcesChanged(int kinds) {
        resourcesChanged |= kinds;
    }

    public int getChangedResources() {
        return resourcesChanged;
    }

    public void setWebResourcesListener(Object listener) {
        webResourcesListener = listener;
    }

    public Object getWebResourcesListener() {
        return webResourcesListener;
    }

    public void reportMemory(String name, int kiloBytes) {
        memoryReports.put(name, kiloBytes);
    }

    public Integer getReportedMemory(String name) {
        return memoryReports.get(name);
    }
}
