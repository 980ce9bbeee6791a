// Stand-in for the web engine: the engine view, backed by android.webkit.WebView (shadowed under Robolectric).
package com.MelvaLor.Public.Interface;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Extends android.webkit.WebView but, unlike it, keeps its own back and forward list holding only
 * the urls passed to loadUrl, postUrl or restoreState. Back and forward move through that list,
 * not the engine's. Posts go out as plain loads, sizing ignores the page content, and paging moves
 * by at most one view height.
 */
public class CoreWebView extends WebView implements IWebViewU3 {

    /** The id of this engine: the built-in one. */
    public static final int TYPE = 0;

    private String renderPriority = "NORMAL";

    private boolean selectionMode;

    private String selectedText;

    /** Hit type of a long press on the page itself (no link, image or text field under the finger). */
    public static final int HIT_PAGE = 20;

    /** The engine's selection bar items, reported to the client by id. */
    private static final int[] BAR_IDS = {40022, 40001, 40004, 40005, 40021, 40007};

    private static final String[] BAR_LABELS = {"Select all", "Copy", "Search", "Share", "Add-ons", "Open"};

    /** What the engine tells the browser: a long press with the hit under the finger, a selection bar tap. */
    public interface Client {
        void onLongPress(int hitType, String extra);

        void onSelectionBarItem(int itemId);

        /** A touch drag on the page: its start, each step (from y, to y) and its end. */
        void onScrollStart();

        void onScrolled(int fromY, int toY);

        void onScrollEnd();
    }

    private Client client;

    /** The selection bar shown over the page while text is selected. */
    private LinearLayout selectionBar;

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

    /** The urls this view loaded, oldest first: its state kept under "history" by saveState. */
    private final ArrayList<String> history = new ArrayList<String>();

    /** Where in history the page shown is; back and forward move it. */
    private int historyIndex = -1;

    public CoreWebView(Context context) {
        super(context);
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /** The x and y of the last touch on the page. */
    private int touchX;

    private int touchY;

    /** A touch drag is reported to the client: down starts it, each move is a step, up or cancel ends it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (client != null) {
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    client.onScrollStart();
                    break;
                case MotionEvent.ACTION_MOVE:
                    client.onScrolled(touchY, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    client.onScrollEnd();
                    break;
                default:
                    break;
            }
            touchX = (int) event.getX();
            touchY = y;
        }
        return super.onTouchEvent(event);
    }

    /** A long press reports the hit under the finger (its WebView.HitTestResult type, HIT_PAGE for none). */
    @Override
    public boolean performLongClick() {
        if (client == null) {
            return super.performLongClick();
        }
        HitTestResult hit = getHitTestResult();
        int type = hit == null || hit.getType() == HitTestResult.UNKNOWN_TYPE ? HIT_PAGE : hit.getType();
        client.onLongPress(type, hit == null ? null : hit.getExtra());
        return true;
    }

    /** The page's answer to a selection query (a JSON string): kept, and the bar shown while it is not empty. */
    private void onSelection(String value) {
        try {
            Object text = value == null ? null : new JSONTokener(value).nextValue();
            selectedText = text instanceof String ? (String) text : null;
        } catch (JSONException e) {
            selectedText = null;
        }
        showSelectionBar(selectedText != null && selectedText.length() > 0);
    }

    private void showSelectionBar(boolean show) {
        if (!show) {
            if (selectionBar != null) {
                removeView(selectionBar);
            }
            return;
        }
        if (selectionBar == null) {
            selectionBar = new LinearLayout(getContext());
            for (int i = 0; i < BAR_IDS.length; i++) {
                final int id = BAR_IDS[i];
                TextView item = new TextView(getContext());
                item.setText(BAR_LABELS[i]);
                item.setPadding(16, 16, 16, 16);
                item.setOnClickListener(v -> {
                    if (client != null) {
                        client.onSelectionBarItem(id);
                    }
                });
                selectionBar.addView(item);
            }
        }
        if (selectionBar.getParent() == null) {
            addView(selectionBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        }
    }

    @Override
    public void loadUrl(String url) {
        remember(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        remember(url);
        super.loadUrl(url, headers);
    }

    /** The body of the last form posted (postUrl); the post then loads its url like loadUrl. */
    public byte[] lastPostData;

    @Override
    public void postUrl(String url, byte[] postData) {
        lastPostData = postData;
        loadUrl(url);
    }

    /** A new page drops the pages ahead of the one shown. */
    private void remember(String url) {
        if (url != null && (history.isEmpty() || !history.get(historyIndex).equals(url))) {
            history.subList(historyIndex + 1, history.size()).clear();
            history.add(url);
            historyIndex = history.size() - 1;
        }
    }

    @Override
    public boolean canGoBack() {
        return historyIndex > 0;
    }

    @Override
    public boolean canGoForward() {
        return historyIndex < history.size() - 1;
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            super.loadUrl(history.get(--historyIndex));
        }
    }

    @Override
    public void goForward() {
        if (canGoForward()) {
            super.loadUrl(history.get(++historyIndex));
        }
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        WebBackForwardList list = super.saveState(outState);
        outState.putSerializable("history", new ArrayList<String>(history));
        return list;
    }

    /** Takes back the saved history and shows its last page. */
    @Override
    @SuppressWarnings("unchecked")
    public WebBackForwardList restoreState(Bundle inState) {
        WebBackForwardList list = super.restoreState(inState);
        ArrayList<String> urls = (ArrayList<String>) inState.getSerializable("history");
        if (urls != null && !urls.isEmpty()) {
            history.clear();
            history.addAll(urls);
            historyIndex = urls.size() - 1;
            super.loadUrl(urls.get(urls.size() - 1));
        }
        return list;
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
            showSelectionBar(false);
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
        evaluateJavascript("window.getSelection().toString()", this::onSelection);
    }

    @Override
    public void clearSelection() {
        selectionMode = false;
        selectedText = null;
        showSelectionBar(false);
        clearMatches();
    }

    @Override
    public void selectAll() {
        selectionMode = true;
        evaluateJavascript("document.execCommand('selectAll');window.getSelection().toString()",
                this::onSelection);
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
        showSelectionBar(false);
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

    /** The listener the engine reports find-in-page results to. */
    public FindListener findListener;

    @Override
    public void setFindListener(FindListener listener) {
        findListener = listener;
        super.setFindListener(listener);
    }

    /** The engine view takes the size it is given (the shadowed engine measures nothing and keeps no frame). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /** One view height up, or to the top. */
    @Override
    public boolean pageUp(boolean top) {
        scrollTo(0, top ? 0 : Math.max(0, getScrollY() - getMeasuredHeight()));
        return true;
    }

    /** One view height down; the page's length is not known here, so bottom also moves one height. */
    @Override
    public boolean pageDown(boolean bottom) {
        scrollBy(0, getMeasuredHeight());
        return true;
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

    /**
     * The link of the node under the last touch: the page is asked for the nearest anchor's href
     * there; its answer goes into msg's data as "url", then msg to its target.
     */
    @Override
    public void requestFocusNodeHref(final Message msg) {
        float density = getResources().getDisplayMetrics().density;
        evaluateJavascript("(function(e){e=e&&e.closest('a');return e?e.href:null})(document.elementFromPoint("
                + touchX / density + "," + touchY / density + "))", value -> {
            try {
                Object href = value == null ? null : new JSONTokener(value).nextValue();
                msg.getData().putString("url", href instanceof String ? (String) href : null);
            } catch (JSONException e) {
                msg.getData().putString("url", null);
            }
            msg.sendToTarget();
        });
    }

    /**
     * Writes the page as a one-part MHTML archive at filename: its title and address (this engine
     * renders nothing, so the part holds no body).
     */
    @Override
    public void saveWebArchive(String filename) {
        String url = getUrl();
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(filename), "UTF-8")) {
            out.write("Subject: " + getTitle() + "\r\nSnapshot-Content-Location: " + url
                    + "\r\nMIME-Version: 1.0\r\nContent-Type: multipart/related; type=\"text/html\"; boundary=\"page\"\r\n"
                    + "\r\n--page\r\nContent-Type: text/html\r\nContent-Location: " + url + "\r\n\r\n\r\n--page--\r\n");
        } catch (java.io.IOException e) {
            // Like the engine's: an archive that can't be written is not saved.
        }
    }
}
