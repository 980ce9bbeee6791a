// Stand-in for the web engine: the engine view's interface. CoreWebView (an android.webkit.WebView) implements it.
package com.MelvaLor.Public.Interface;

import android.os.Bundle;

public interface IWebViewU3 {

    /** The engine kind behind this view; 0 is the built-in engine. */
    int getWebViewType();

    String getTitle();

    String getUrl();

    void loadUrl(String url);

    void loadWithPostData(String url, byte[] postData);

    void playPotentialFlashVideoCallback(int index, int state);

    IME getIME();

    boolean shouldCaptureTouchEvent();

    void setRenderPriority(String priority);

    /** The same as setRenderPriority. */
    void setPriority(String priority);

    void setSelectionMode(boolean enabled);

    void beginSelection();

    void startTextSelection();

    void clearSelection();

    void selectAll();

    String getSelectedText();

    boolean isEditing();

    void hideFloatingViews();

    int getScrollOffset();

    void reloadImage(String imageUrl);

    void scrollToTop();

    void scrollToBottom();

    long getContentLength();

    String getMimeType();

    String getCookie(String url);

    android.webkit.WebBackForwardList restoreState(Bundle state);

    /** The engine's input-method helper. */
    interface IME {
        void selectInputMethod();
    }
}
