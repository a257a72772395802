/*
 * Reads and writes small private text files through the application context and hands out cache
 * directory paths, creating directories as needed. Strings such as the token are stored whole as
 * UTF-8 and read back with "" standing for a missing or unreadable file, which callers test with
 * StringUtils.isEmpty. The directory getters prefer the app's external storage and fall back to
 * internal storage when it is unavailable. getFilePathByUri turns file and media content uris into
 * plain paths.
 */
package com.brivevex.tutu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivevex.tutu.ApplicationLike;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: small strings kept in private internal storage (token, cached login user, ...)
 * and the cache directories used for images, temporary files and the splash picture.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * Uses the application instance, so these helpers need no caller context but depend on the
     * application having set it.
     */
    private static Context context() {
        return ApplicationLike.instance;
    }

    /**
     * Reads the whole private file with the given name as UTF-8 text. Returns "" when the file
     * does not exist or cannot be read.
     */
    public static String getStringFromInternalStorage(String fileName) {
        FileInputStream in = null;
        // openFileInput throws FileNotFoundException for a missing file, and the first catch turns
        // that into "" without logging.
        try {
            in = context().openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            return "";
        } finally {
            // Runs on every path, including the returns inside the catch blocks.
            closeQuietly(in);
        }
    }

    /** Replaces the private file with the given text (null is stored as an empty file). */
    public static void saveFileToInternalStorage(String fileName, String content) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier contents rather than appending, so null content
            // leaves an empty file.
            out = context().openFileOutput(fileName, Context.MODE_PRIVATE);
            if (content != null) {
                out.write(content.getBytes("UTF-8"));
            }
            out.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, e);
        } finally {
            closeQuietly(out);
        }
    }

    public static void deleteFileFromInternalStorage(String fileName) {
        context().deleteFile(fileName);
    }

    /** Root directory of the app's files, ending with a separator. */
    public static String getRootPath() {
        // getExternalFilesDir gives null when external storage is not available, hence the
        // fallback to the internal files directory.
        File root = context().getExternalFilesDir(null);
        if (root == null) {
            root = context().getFilesDir();
        }
        // The trailing separator lets callers append a file name directly.
        return ensureDir(root).getAbsolutePath() + File.separator;
    }

    public static String getTempCacheDir() {
        return cacheSubDir("temp");
    }

    public static String getImageCacheDir() {
        return cacheSubDir("images");
    }

    public static String getSplashCacheDir() {
        return cacheSubDir("splash");
    }

    /**
     * A new, unique file path in the temporary directory; image types get a ".jpeg" extension.
     * The file itself is not created.
     */
    public static String generateTempFilePath(Object fileType) {
        // Matches any type whose text contains IMAGE in any case. For example, "image/png" gives
        // ".jpeg" and anything else gives ".tmp"; a null type becomes "null" and gets ".tmp".
        String suffix = String.valueOf(fileType).toUpperCase().contains("IMAGE") ? ".jpeg" : ".tmp";
        // The cache directory paths have no trailing separator, unlike getRootPath, so one is
        // added here.
        return getTempCacheDir() + File.separator + StringUtils.getUniqueString() + suffix;
    }

    /** Creates the file (and its parent directories) if it does not exist yet. */
    public static void createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        try {
            // An existing file is left as it is; a failure to create the file is only logged.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Local file path for a file:// uri or a media content:// uri; null when it cannot be resolved.
     */
    public static String getFilePathByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column, which holds a file path for media store entries.
                // When the result has no such column, the index is negative and the method returns
                // null.
                cursor = context().getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Prefers the external cache and falls back to the internal cache, then creates the named
     * subdirectory if it is missing.
     */
    private static String cacheSubDir(String name) {
        File base = context().getExternalCacheDir();
        if (base == null) {
            base = context().getCacheDir();
        }
        return ensureDir(new File(base, name)).getAbsolutePath();
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Errors on close are swallowed, so cleanup never replaces the result or error already
     * produced.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
