// Stand-in for the web engine: the engine view, backed by android.webkit.WebView (shadowed under Robolectric).
package com.MelvaLor.Public.Interface;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class CoreWebView extends WebView implements IWebViewU3 {

    /** The id of this engine: the built-in one. */
    public static final int TYPE = 0;

    private String renderPriority = "NORMAL";

    private boolean selectionMode;

    private String selectedText;

    private final IME ime = new IME() {
        @Override
        public void selectInputMethod() {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showInputMethodPicker();
            }
        }
    };

    public CoreWebView(Context context) {
        super(context);
    }

    @Override
    public int getWebViewType() {
        return TYPE;
    }

    @Override
    public void loadWithPostData(String url, byte[] postData) {
        postUrl(url, postData);
    }

    /** No Flash in this engine: nothing to play. */
    @Override
    public void playPotentialFlashVideoCallback(int index, int state) {
    }

    @Override
    public IME getIME() {
        return ime;
    }

    @Override
    public boolean shouldCaptureTouchEvent() {
        return false;
    }

    @Override
    public void setRenderPriority(String priority) {
        renderPriority = priority;
    }

    @Override
    public void setPriority(String priority) {
        setRenderPriority(priority);
    }

    public String getRenderPriority() {
        return renderPriority;
    }

    @Override
    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
        if (!enabled) {
            selectedText = null;
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void beginSelection() {
        selectionMode = true;
    }

    @Override
    public void startTextSelection() {
        selectionMode = true;
    }

    @Override
    public void clearSelection() {
        selectionMode = false;
        selectedText = null;
        clearMatches();
    }

    @Override
    public void selectAll() {
        selectionMode = true;
        evaluateJavascript("document.execCommand('selectAll');window.getSelection().toString()",
                value -> selectedText = value);
    }

    @Override
    public String getSelectedText() {
        return selectedText;
    }

    @Override
    public boolean isEditing() {
        return hasFocus() && onCheckIsTextEditor();
    }

    @Override
    public void hideFloatingViews() {
        selectionMode = false;
    }

    @Override
    public int getScrollOffset() {
        return getScrollY();
    }

    @Override
    public void reloadImage(String imageUrl) {
        reload();
    }

    @Override
    public void scrollToTop() {
        pageUp(true);
    }

    @Override
    public void scrollToBottom() {
        pageDown(true);
    }

    /** The engine does not report the page size: unknown. */
    @Override
    public long getContentLength() {
        return -1;
    }

    /** The engine does not report the page type: unknown. */
    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
