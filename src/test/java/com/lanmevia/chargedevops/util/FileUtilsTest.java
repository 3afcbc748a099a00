/*
 * Tests FileUtils.getPath, which turns a URI into a file path. A file URI gives its own path, and
 * a media content URI gives the path that a registered provider returns. An external storage
 * document URI on the primary volume maps under Environment.getExternalStorageDirectory(). Another
 * volume, an unknown provider and an unknown scheme all give null.
 */
package com.lanmevia.chargedevops.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /** A media provider that knows one file's path. */
    public static class MediaFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever projection the caller asks for. The one-value row fits only
            // a one-column projection, because MatrixCursor.addRow throws when the row length
            // differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/emulated/0/Download/pile_fw.bin"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void getPathReadsFileDocumentAndMediaUris() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/fw/pile_fw.bin", FileUtils.getPath(context, Uri.parse("file:///sdcard/fw/pile_fw.bin")));

        Robolectric.setupContentProvider(MediaFiles.class, "media");
        assertEquals("/storage/emulated/0/Download/pile_fw.bin",
                FileUtils.getPath(context, Uri.parse("content://media/external/file/12")));

        ProviderInfo documents = new ProviderInfo();
        documents.authority = "com.android.externalstorage.documents";
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = documents;
        // Lists the external storage authority as a documents provider for the PROVIDER_INTERFACE
        // intent. DocumentsContract checks this before it treats a URI as a document.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolve);
        // The document id primary:Download/pile_fw.bin maps to the external storage directory plus
        // /Download/pile_fw.bin.
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/pile_fw.bin", FileUtils.getPath(context,
                DocumentsContract.buildDocumentUri(documents.authority, "primary:Download/pile_fw.bin")));
        // A document id for a volume other than primary gives null.
        assertNull(FileUtils.getPath(context, DocumentsContract.buildDocumentUri(documents.authority, "1A2B-3C4D:fw.bin")));

        assertNull(FileUtils.getPath(context, Uri.parse("content://unknown.provider/file/12")));
        assertNull(FileUtils.getPath(context, Uri.parse("ftp://pile/pile_fw.bin")));
    }
}
