/*
 * Gives the web window controller its dialog and saving helpers. Static getters read a file name,
 * a directory and a file type out of a save dialog's Bundle, and saveFile copies a file on disk
 * into a directory. The three listener factories return FileSaveListener callbacks that look up
 * the current WebWindow only when onSave runs, and then ask it to save the page, the focused image
 * or the focused link. The remaining methods either post framework messages, open the settings
 * font action, or only record a request name in lastRequest.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.uc.browser.dialog.FileSaveListener;
import com.uc.browser.settings.SettingsWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.AlertDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;

/**
 * The controller's dialog and saving helper: it holds the dialog context, answers the save
 * dialogs, and keeps which prompts were already shown.
 */
public class WebWindowDelegate {

    /**
     * This key and the two below it are the Bundle keys read by getFileName, getDirectory and
     * getFileType, so whoever fills the Bundle must use the same strings.
     */
    static final String KEY_FILE_NAME = "bundle_download_safe_file_name";

    static final String KEY_DIRECTORY = "bundle_download_safe_file_path";

    static final String KEY_FILE_TYPE = "bundle_key_type";

    /**
     * createPrompt builds its dialogs with this context.
     */
    public final Context context;

    /** The controller (WebWindowController). */
    public final WebWindowCallback controller;

    public boolean dialogShowing;

    /**
     * It is a HashSet, so a key added twice is stored only once.
     */
    public final Collection<String> handledKeys = new HashSet<String>();

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the UI thread,
     * whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The last request this helper was asked for that nothing in the app carries out yet (e.g. "downloads"). */
    String lastRequest;

    public WebWindowDelegate(Context context, WebWindowCallback controller) {
        this.context = context;
        this.controller = controller;
    }

    public static String getDirectory(Bundle bundle) {
        // A null bundle gives null, and a bundle without the key also gives null, because
        // Bundle.getString returns null for a missing key.
        return bundle == null ? null : bundle.getString(KEY_DIRECTORY);
    }

    public static String getFileName(Bundle bundle) {
        return bundle == null ? null : bundle.getString(KEY_FILE_NAME);
    }

    public static byte getFileType(Bundle bundle) {
        // A null bundle and a missing key both give 0, so a result of 0 cannot tell an absent type
        // from a stored 0.
        return bundle == null ? 0 : bundle.getByte(KEY_FILE_TYPE);
    }

    /** Copies the file at path into directory, keeping its name; false when it cannot. */
    public boolean saveFile(String path, String directory) {
        File source = new File(path);
        File dir = new File(directory);
        // Because of short-circuiting, mkdirs is tried only when the directory is not there yet.
        // The copy fails if the source is not a regular file or if the directory cannot be
        // created.
        if (!source.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        // Try-with-resources closes both streams, even when the copy throws. The target keeps the
        // source's name inside directory, and FileOutputStream replaces any file already there.
        try (InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop. A 100,000-byte file takes 13
            // reads: 12 full 8192-byte chunks and then one of 1696 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Any read or write error comes back as false instead of an exception.
            return false;
        }
    }

    /** Saves the current page into the chosen place. */
    public FileSaveListener getPageSaveListener() {
        return new FileSaveListener() {
            @Override
            public void onSave(String directory, String fileName) {
                // The window is looked up when the user confirms the save, not when the listener
                // is made. With no current WebWindow, nothing is saved.
                WebWindow window = currentWindow();
                if (window != null) {
                    window.savePage(directory, fileName, 0);
                }
            }
        };
    }

    /** Saves the current window's focused image into the chosen place. */
    public FileSaveListener getImageSaveListener() {
        return new FileSaveListener() {
            @Override
            public void onSave(String directory, String fileName) {
                // The focused image URL is also read at save time, so it follows whatever is
                // focused in the window at that moment.
                WebWindow window = currentWindow();
                if (window != null) {
                    window.saveImage(directory, fileName, window.getFocusedImageUrl(), 2);
                }
            }
        };
    }

    public FileSaveListener getPictureSaveListener() {
        // This returns a fresh listener that behaves exactly like getImageSaveListener.
        return getImageSaveListener();
    }

    /** Saves the current window's link target into the chosen place. */
    public FileSaveListener getFileSaveListener() {
        return new FileSaveListener() {
            @Override
            public void onSave(String directory, String fileName) {
                // The focused link URL is read at save time, from the window that is current at
                // that moment.
                WebWindow window = currentWindow();
                if (window != null) {
                    window.saveResource(directory, fileName, window.getFocusedLinkUrl(), 0);
                }
            }
        };
    }

    private static WebWindow currentWindow() {
        // This gives null when the window manager is not set yet or when the current window is not
        // a WebWindow, and callers treat null as nothing to save.
        View window = UiWindow.mWindowMgr == null ? null : UiWindow.mWindowMgr.getCurrentWindow();
        return window instanceof WebWindow ? (WebWindow) window : null;
    }

    /** A two-button prompt with the text of stringId. */
    public AlertDialogBuilder createPrompt(int stringId, String iconName) {
        FrameworkService.getInstance().getResources();
        // The prompt text comes from the string resource stringId.
        AlertDialogBuilder prompt = AlertDialogBuilder.create(context, StringResources.getString(stringId));
        prompt.setButtons();
        return prompt;
    }

    public void savePage() {
        // savePage and saveCurrentPage both post the same message.
        saveCurrentPage();
    }

    /** The page's save dialog (1059 with no request). */
    public void saveCurrentPage() {
        MessageDispatcher.sendMessage(1059);
    }

    public void openDownloads() {
        lastRequest = "downloads";
    }

    public void openSavedFiles() {
        lastRequest = "savedFiles";
    }

    /** The settings' save-path window (1728). */
    public void openSaveSettings() {
        MessageDispatcher.sendMessage(1728);
    }

    /** The settings' font window (SettingsWindow's action 13). */
    public void showFontSizeDialog() {
        ((SettingsWindow) WindowRegistry.obtain(53)).onAction(13, null);
    }

    public void showPageProperties() {
        lastRequest = "pageProperties";
    }

    public void showTranslateDialog() {
        lastRequest = "translate";
    }
}
