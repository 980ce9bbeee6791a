/*
 * Page-level facade over one web window. View getters and loads are delegated to the window and
 * its engine view, page actions run scripts through that view, and a set of flags records state
 * reported by callers. Every engine call is skipped while the window has no engine view yet.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.Public.Interface.CoreWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The page of a web window: its engine view, the scripts and objects attached to it, and the
 * page-level actions of the home page's search box.
 */
public class WebPageWindow {

    final WebWindow window;

    /**
     * Every added interface is kept here, whether or not it could be applied to the engine view.
     */
    private final List<Object> jsInterfaces = new ArrayList<Object>();

    /**
     * Holds named objects for the window's findPage; a second object under the same name replaces
     * the first.
     */
    private final java.util.Map<String, Object> attached = new java.util.HashMap<String, Object>();

    private Vector pluginPromotions;

    private boolean destroyed;

    private boolean mediaPlayback = true;

    private boolean foreground = true;

    private boolean enabled = true;

    private boolean expanded;

    private boolean contextMenuShowing;

    private String inputText;

    public WebPageWindow(WebWindow window) {
        this.window = window;
    }

    public CoreWebView getWebView() {
        return window.webView;
    }

    public View getContentView() {
        return window.webView;
    }

    public View getDocumentView() {
        return window.webView;
    }

    public String getUrl() {
        return window.getUrl();
    }

    public String getDisplayTitle() {
        return window.getDisplayTitle();
    }

    public void loadUrl(String url) {
        window.loadUrl(url, null);
    }

    public void retryLoad() {
        window.reloadPage();
    }

    public boolean isClosed() {
        return destroyed || window.isClosing;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public float getScale() {
        // This is the display density, not the page zoom: 2.0 on a screen with 2 pixels per
        // density-independent pixel.
        return window.getResources().getDisplayMetrics().density;
    }

    /** Draws the page area src, scaled into dst, onto bitmap. */
    public void drawRegion(Rect dst, Rect src, Bitmap bitmap) {
        View view = getContentView();
        // A zero-sized source would make the scale factor infinite, so nothing is drawn; a missing
        // view is skipped as well.
        if (view == null || src.width() <= 0 || src.height() <= 0) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // Example: dst (0,0,100,50) with src (200,400,400,500) gives a scale of 0.5 by 0.5, so
        // page point (200,400) lands at (0,0) and (400,500) at (100,50).
        canvas.translate(dst.left, dst.top);
        canvas.scale((float) dst.width() / src.width(), (float) dst.height() / src.height());
        canvas.translate(-src.left, -src.top);
        view.draw(canvas);
    }

    /** Runs a script on the page; one with a name is also exposed to the page under that name. */
    public void addJsInterface(Object jsInterface) {
        jsInterfaces.add(jsInterface);
        // Only objects of type JsInterface are applied, and only when the engine view already
        // exists; anything else is just listed.
        if (jsInterface instanceof JsInterface && window.webView != null) {
            JsInterface js = (JsInterface) jsInterface;
            if (js.name != null) {
                window.webView.addJavascriptInterface(js, js.name);
            }
            if (js.script != null) {
                // The script's result is not collected, because the callback is null.
                window.webView.evaluateJavascript(js.script, null);
            }
        }
    }

    public List<Object> getJsInterfaces() {
        return jsInterfaces;
    }

    public void attachObject(Object object, String name) {
        attached.put(name, object);
    }

    public Object getAttachedObject(String name) {
        return attached.get(name);
    }

    /** The mime types of the plugins the page embeds: none, as the engine runs no plugins. */
    public String getPluginInfo() {
        return null;
    }

    public void setPluginPromotions(Vector ids) {
        pluginPromotions = ids;
    }

    public void enableMediaPlayback() {
        mediaPlayback = true;
    }

    public void disableMediaPlayback() {
        mediaPlayback = false;
        if (window.webView != null) {
            window.webView.onPause();
            window.webView.onResume();
        }
    }

    public boolean isMediaPlaybackEnabled() {
        return mediaPlayback;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public void onAppBackground() {
        foreground = false;
    }

    public void reloadIcons() {
        if (window.webView != null) {
            window.webView.invalidate();
        }
    }

    // ---- the search box's page actions ----

    public void onStateEnabled() {
        enabled = true;
    }

    public void onStateDisabled() {
        enabled = false;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setContextMenuShowing(boolean showing) {
        contextMenuShowing = showing;
    }

    public void startTextSelection() {
        if (window.webView != null) {
            window.webView.startTextSelection();
        }
    }

    public void selectAllText() {
        if (window.webView != null) {
            window.webView.selectAll();
        }
    }

    public void cutText() {
        if (window.webView != null) {
            // Runs the page's cut command on its current selection.
            window.webView.evaluateJavascript("document.execCommand('cut')", null);
        }
    }

    public void insertText(String text) {
        if (window.webView != null) {
            // JSONObject.quote turns the text into one quoted, escaped literal: He said "hi"
            // becomes "He said \"hi\"", so quotes in the text cannot end the string.
            window.webView.evaluateJavascript("document.execCommand('insertText',false,"
                    + org.json.JSONObject.quote(text) + ")", null);
        }
    }

    public void onInputTextChanged(String text) {
        inputText = text;
    }
}
