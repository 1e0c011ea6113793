/*
 * Resolves a content, document or file Uri to a filesystem path, and decodes image files at
 * reduced size. getPath sends KitKat and later to getPathKitKat. That method classifies
 * storage-provider documents by authority (external storage, downloads, media) and otherwise falls
 * back on the Uri scheme. Most branches end in getDataColumn, which queries one column and returns
 * its value from the first row. decodeSampledBitmap reads the file twice: once for the dimensions
 * only, and once to decode with a power-of-two sample size.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UriPathUtils {
    private static final String tag = StringResolver.resolve("");
    public static String getPath(final Context context, final Uri uri) {
        // Older releases skip document handling and query the content resolver directly.
        final boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (above19) {
            return getPathKitKat(context, uri);
        }
        String path = null;
        if(uri!=null) {
            String uriStr =uri.toString();
            // Drops the first 10 characters of the Uri string before a prefix check. A Uri that
            // matches returns null without any query.
            String uriStr2 = uriStr.substring(10,uriStr.length());
            if(uriStr2.startsWith(StringResolver.resolve("")))
                return null;
        }
        String[] proj = { StringResolver.resolve("") };
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            // The result stays null when there are no rows or the column is absent.
            if (cursor.moveToFirst() && column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return path;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathKitKat(final Context context, final Uri uri) {
        final boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // The version check repeats here because this method is public and can be called directly.
        if (above19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split into a type and a remainder. Only the type matching the
                // resolved name builds a path; other storage types fall through to the final null.
                final String[] split = docId.split(StringResolver.resolve(""));
                final String type = split[0];
                if ( StringResolver.resolve("").equalsIgnoreCase(type)) {

                    return Environment.getExternalStorageDirectory() + StringResolver.resolve("") + split[1];
                }

            }
            else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // A download id must be numeric; it is appended to a fixed base content Uri
                    // and queried.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringResolver.resolve("")), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // not a numeric download id: no path to read
                    return null;
                }
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringResolver.resolve(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type picks the images, video or audio collection; any other type returns
                // null.
                if ( StringResolver.resolve("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ( StringResolver.resolve("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ( StringResolver.resolve("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }

                final String selection = StringResolver.resolve("");
                // The remainder of the document id becomes the only selection argument.
                final String[] selectionArgs = new String[] {
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringResolver.resolve("").equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment is returned in place of a queried path.
            final boolean isGooglePhotos = isGooglePhotosUri(uri);
            if (isGooglePhotos)
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if ( StringResolver.resolve("").equalsIgnoreCase(uri.getScheme())) {

            // The Uri's path is returned as is, with no query.
            return uri.getPath();
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri ,String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringResolver.resolve("");
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(StringResolver.resolve(""));
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringResolver.resolve("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringResolver.resolve("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringResolver.resolve("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringResolver.resolve("").equals(uri.getAuthority());
    }

    public static Bitmap decodeSampledBitmap(String picturePath, int requestWidth, int requestHeight) {
        try {
            Bitmap bitmap;

            File file = new File(picturePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int sampleSize = 1;
            // Doubles the sample size while halving again would keep both sides at or above the
            // request. Example: a 4000x3000 image with a 1000x700 request checks 2000/1500 and
            // moves to 2, checks 1000/750 and moves to 4, then stops at 500. The result decodes to
            // 1000x750. If bounds decoding fails, outWidth is -1 and positive requests leave the
            // size at 1.
            for (; (options.outWidth / sampleSize / 2) >= requestWidth && (options.outHeight / sampleSize / 2) >= requestHeight; ) {
                sampleSize *= 2;
            }

            // A fresh options object clears inJustDecodeBounds so this pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            }
            return bitmap;
        } catch (IOException e) {
            // I/O failures give null, and decodeStream itself returns null for data it cannot
            // decode.
            e.printStackTrace();
        }
        return null;
    }

}
