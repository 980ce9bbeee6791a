/*
 * Exposes files lying directly in the share directory through a read-only ContentProvider:
 * toContentUri rewrites a matching file Uri to this provider's authority, and openFile, getType
 * and query map the last path segment back to a file in that directory. Writes are not supported:
 * insert gives null and delete and update report 0 rows.
 */
package com.uc.browser.localshare;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.uc.util.system.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the pictures of the share directory (where shared pictures are saved) to the app a share
 * goes to, as content://com.MelvaLor.Line.share/NAME: a file:// stream may not leave the app.
 */
public final class ShareFileProvider extends ContentProvider {
    static final String AUTHORITY = "com.MelvaLor.Line.share";

    /** The content Uri of a file in the share directory; any other Uri as it is. */
    static Uri toContentUri(Uri uri) {
        File file = new File(uri.getPath());
        if (!"file".equals(uri.getScheme()) || !new File(SystemUtil.getImageSaveDir()).equals(file.getParentFile())) {
            return uri;
        }
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
    }

    private static File fileOf(Uri uri) {
        // Only the last segment is used, matching the single segment toContentUri appends.
        return new File(SystemUtil.getImageSaveDir(), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always read-only whatever mode asks; a missing file throws FileNotFoundException from
        // open.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // The text after the last dot is the extension; a name without a dot is passed whole,
        // since lastIndexOf gives -1 and substring(0) keeps everything.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // One row with the name and the size; projection is not applied, and File.length gives 0
        // for a missing file.
        cursor.addRow(new Object[]{uri.getLastPathSegment(), fileOf(uri).length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
