// Stand-in for the Hyphenate (Easemob) IM SDK's UriUtils: file and content Uris of message attachments.
package com.hyphenate.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class UriUtils {
    /** A plain path becomes a file Uri; a string with a scheme is parsed as it is. */
    public static Uri getLocalUriFromString(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (url.startsWith("/")) return Uri.fromFile(new File(url));
        return Uri.parse(url);
    }

    public static boolean isFileExistByUri(Context context, Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            return path != null && new File(path).isFile();
        }
        if ("content".equals(scheme) && context != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        return uri.toString();
    }

    public static String getFileNameByUri(Context context, Uri uri) {
        if (uri == null) return "";
        if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (i >= 0) return c.getString(i);
                }
            } catch (Exception ignored) {
            }
        }
        String last = uri.getLastPathSegment();
        return last == null ? "" : last;
    }

    public static long getFileLength(Context context, Uri uri) {
        if (uri == null) return 0;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            String path = uri.getPath();
            return path == null ? 0 : new File(path).length();
        }
        if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex(OpenableColumns.SIZE);
                    if (i >= 0) return c.getLong(i);
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
