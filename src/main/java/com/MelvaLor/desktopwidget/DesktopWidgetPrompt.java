/*
 * Shows an alert dialog at most once per widget kind, remembering each shown kind as a boolean in
 * private SharedPreferences.
 */
package com.MelvaLor.desktopwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.c.AlertDialogBuilder;

/**
 * Tells the user, once per kind of widget, that the site they opened has a home-screen widget
 * (kind 1: the social network widget).
 */
public final class DesktopWidgetPrompt {
    private static final String PREFS = "desktop_widget_prompt";

    public static void show(int kind, MessageDispatcher dispatcher) {
        Context context = AppContext.context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Kind 1 gives key "shown_1"; each kind is tracked separately.
        String key = "shown_" + kind;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // Marked before the dialog is built, so the prompt isn't repeated even if showing it
        // fails; apply writes in the background.
        prefs.edit().putBoolean(key, true).apply();
        AlertDialogBuilder builder = AlertDialogBuilder.create(context, context.getString(R.string.desktop_widget_title));
        builder.setMessage(context.getString(R.string.desktop_widget_message));
        builder.setButtons();
        builder.show();
    }
}
