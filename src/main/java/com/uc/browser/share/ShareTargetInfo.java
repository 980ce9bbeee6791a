package com.uc.browser.share;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * What the share panel knows of one target app, and which apps take the share as plain text
 * only. The predicates accept a package name or a component's text (it contains the package).
 */
public final class ShareTargetInfo {

    public Bitmap iconBitmap;

    public String title;

    public int type;

    public String packageName;

    /** The intent carrying what is shared. */
    public Intent shareIntent;

    /** The intent naming the target's activity. */
    public Intent resolvedIntent;

    /** Text messaging (SMS/MMS) apps: they cannot take a file. */
    public static boolean requiresPlainText(String target) {
        return target.contains("com.android.mms") || target.contains("com.google.android.apps.messaging");
    }

    /** Note and clipboard apps: they keep the text only. */
    public static boolean prefersPlainText(String target) {
        return target.contains("com.google.android.keep") || target.contains("com.samsung.android.app.notes");
    }

    /** Chat apps whose share entry reads the text extra only. */
    public static boolean acceptsTextOnly(String target) {
        return target.contains("org.telegram.messenger") || target.contains("com.kakao.talk");
    }
}
