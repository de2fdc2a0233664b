package com.zalnenia.lovelink.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A readable file path for a picked document: file URIs give their own path; content URIs (the
 * pickers' answers) are copied into the app's cache under the document's display name.
 */
public final class FileUriUtils {

    private FileUriUtils() {
    }

    /** The path, or null when the URI cannot be read. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // A fresh folder per call, so two picks with the same display name never overwrite each
        // other.
        File dir = new File(context.getCacheDir(), "picked/" + System.nanoTime());
        File copy = new File(dir, displayName(context, uri));
        dir.mkdirs();
        // Opening throws IOException for a missing document and SecurityException without a read
        // grant.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            // Drops a partial copy so no half-written file is left behind.
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (TextUtils.isEmpty(name)) {
            // Used when the provider gives no display name or the query fails.
            name = uri.getLastPathSegment();
        }
        // Only the last segment, so a name cannot leave the copy's folder.
        name = name == null ? "" : new File(name).getName();
        // An empty name or ".." falls back to "file", so the copy always gets a name inside its
        // folder.
        return name.isEmpty() || name.equals("..") ? "file" : name;
    }
}
