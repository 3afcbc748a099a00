/*
 * Turns a picked file's Uri into a local path. A file Uri gives its path directly; a content Uri
 * is copied byte for byte into the app's files directory and the copy's path is returned; any
 * other scheme gives null. The file name comes from the provider's DISPLAY_NAME column, or the
 * Uri's last path segment when that is missing.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * From Android 10 a picked file is reached through its content Uri only, so it is copied into the
 * app's own files first.
 */
public class Uri4kitkat {

    /**
     * The path of a file Uri as it is; a content Uri is copied into the app's files directory
     * under its display name and that copy's path is returned. Null when it can't be read.
     */
    public static String uriToFileApiQ(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String displayName = null;
        // A null cursor, a missing column or an empty result leaves displayName null, and the
        // fallback below takes over.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (index >= 0 && cursor.moveToFirst()) {
                displayName = cursor.getString(index);
            }
            cursor.close();
        }
        if (displayName == null) {
            displayName = uri.getLastPathSegment();
        }
        // Only the last name part is kept, so the copy stays inside the files directory.
        File file = new File(context.getFilesDir(), new File(displayName).getName());
        // try-with-resources closes both streams even when reading or writing fails; an earlier
        // copy with the same name is overwritten.
        try (InputStream is = contentResolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(file)) {
            if (is == null) {
                return null;
            }
            // Copied in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e("Uri4kitkat", "copy failed: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
