/*
 * Recursively mirrors assets onto the file system. A path that lists children is treated as a
 * directory and each child is copied in turn; any other path is opened as a file and streamed out
 * through an 8 KB buffer.
 */
package com.uc.browser;

import android.content.res.AssetManager;

import com.MelvaLor.b.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an asset file or directory tree to a path on disk, creating parent directories. A
 * missing asset copies nothing.
 */
public final class AssetCopier {

    private AssetCopier() {
    }

    public static void copy(String assetPath, String destPath) {
        AssetManager assets = AppContext.context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            // An empty asset directory lists no children, so it falls through to open, fails, and
            // is skipped like a missing asset.
            if (children != null && children.length > 0) {
                new File(destPath).mkdirs();
                // Each recursive call catches its own IOException, so one failing child does not
                // stop its siblings.
                for (String child : children) {
                    // Example: copy("a", "/d") with a child "b.txt" recurses into copy("a/b.txt",
                    // "/d/b.txt").
                    copy(assetPath + "/" + child, destPath + "/" + child);
                }
                return;
            }
            InputStream in = assets.open(assetPath);
            try {
                File dest = new File(destPath);
                // Parents are created for each file, so a single-file copy works even when
                // destPath's directories don't exist yet.
                dest.getParentFile().mkdirs();
                // An existing file at destPath is truncated and overwritten.
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Both streams close in nested finally blocks, the output before the input.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // No such asset: nothing to copy.
        }
    }
}
