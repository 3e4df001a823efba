/*
 * Turns an image Uri into a file-system path. A file: Uri gives its own path; any other Uri is
 * queried through the content resolver for the media DATA column. A missing cursor or an empty
 * result gives null.
 */
package com.cyrarix.waterpower.utils.CameraAlbum;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileProviderUtils {

    /**
     * file: 与 content:（媒体库）图片 Uri 对应的文件路径，查不到时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the result has no DATA column, instead of
                // returning -1.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
