/*
 * Starts the browser and draws the activity's whole window into a bitmap, then saves it as a PNG
 * and prints the file's absolute path. The NATIVE graphics mode makes the canvas draw real pixels,
 * so the image shows what was on screen.
 */
package com.uc.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app under Robolectric, lets the startup chain run and
 * writes what the screen shows to target/start.png (run with mvn -q test -Dtest=StartScreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshot {

    @Test
    public void start() throws Exception {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup laid it out; if either side were 0,
        // createBitmap would throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // The relative path resolves against the working directory, and mkdirs recreates target if
        // a clean build removed it.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
        System.out.println(file.getAbsolutePath());
    }
}
