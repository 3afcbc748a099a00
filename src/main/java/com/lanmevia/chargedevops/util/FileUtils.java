/*
 * Static helpers with no shared state. getPath resolves a Uri through its scheme, then the
 * external storage documents provider, then the MediaStore DATA column; getDirectFiles lists a
 * directory's plain files in name order; deleteFileIfExists removes a file when it is there.
 */
package com.lanmevia.chargedevops.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers: the path behind a picked Uri, a directory's files, deleting a file.
 */
public class FileUtils {

    /**
     * The file system path of a file, content or external storage document Uri (as a file picker
     * returns them before Android 10), or null when the Uri names no readable path.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Tested before the general content branch, since a document Uri also has the content
        // scheme and would otherwise go to the DATA query.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The document id is "primary:relative/path".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // Only the primary volume is mapped; another volume, or an id with no colon, gives
            // null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String path = null;
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
            return path;
        }
        return null;
    }

    /**
     * The files (not folders) directly in dir, by name; null when dir can't be listed.
     */
    public static List<File> getDirectFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> result = new ArrayList<>();
        // File's natural order compares path names, so the result comes back sorted by name.
        Arrays.sort(files);
        for (File file : files) {
            // Folders are left out, as is anything else that is not a normal file.
            if (file.isFile()) {
                result.add(file);
            }
        }
        return result;
    }

    public static void deleteFileIfExists(File file) {
        // A null or missing file is passed over without error.
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
