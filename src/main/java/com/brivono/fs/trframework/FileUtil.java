/*
 * Turns a Uri into readable location text. A file: Uri yields its path; otherwise the content
 * resolver's display name is used, and the Uri's own text is the fallback.
 */
package com.brivono.fs.trframework;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

final class FileUtil {

    private FileUtil() {
    }

    /** The file path of a file: Uri; for a content: Uri its display name, else the Uri text. */
    static String getFilePath(Context context, Uri uri) {
        // A null Uri gives null rather than the text fallback used below.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the display name column is requested. The try-with-resources closes the cursor on
        // every path, and a null cursor is allowed for.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure of the query is logged rather than thrown, so control falls through to
            // the Uri text.
            Logger.logException(FileUtil.class, "getFilePath", e);
        }
        // Also reached when the cursor is null, has no rows, or holds a null display name.
        return uri.toString();
    }
}
