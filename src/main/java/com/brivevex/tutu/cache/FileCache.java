/*
 * Persists Serializable values to disk, one file per key inside a "cache" folder of the app's
 * files directory, so they outlive the process. One shared instance handles every call through
 * synchronized methods. Each call resolves the folder again through dir(), and fileOf turns a key
 * into a file name by URL-encoding it. Writes go to a ".tmp" sibling that is then renamed into
 * place, a file that fails to deserialize is deleted on read, and keys() lists stored names back
 * by decoding them.
 */
package com.brivevex.tutu.cache;

import android.content.Context;
import android.util.Log;

import com.brivevex.tutu.ApplicationLike;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk store of Serializable objects, one file per key under the app's files dir ("cache/").
 * Values written here survive restarts; CacheManager2 keeps its values here.
 */
public class FileCache {

    private static final String TAG = "FileCache";
    private static final String DIR_NAME = "cache";

    /**
     * Created lazily by sharedInstance under the class lock; the private constructor makes that
     * the only way to get one.
     */
    private static FileCache instance;

    public static synchronized FileCache sharedInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    private FileCache() {
    }

    /**
     * Returns the object stored under key, or null when there is none or it cannot be read.
     */
    public synchronized Object get(String key) {
        File file = fileOf(key);
        // A missing context, a null key and a key never stored all end here with null, so callers
        // cannot tell these cases apart.
        if (file == null || !file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return in.readObject();
        } catch (Exception e) {
            // An unreadable file (older class version, partial write) is dropped.
            Log.w(TAG, "读取缓存失败: " + key, e);
            // The catch covers IOException and ClassNotFoundException alike; deleting the file
            // makes later reads return null at once instead of failing again.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Stores value under key; a null value removes the key. Returns false when the value could not
     * be written (no app context, or the value is not serializable).
     */
    public synchronized boolean put(String key, Object value) {
        if (value == null) {
            remove(key);
            // Returns true even when there was nothing to remove or no context was available.
            return true;
        }
        File file = fileOf(key);
        // Only the top-level object is checked here; a non-serializable field inside it fails in
        // writeObject, lands in the catch and also yields false.
        if (file == null || !(value instanceof Serializable)) {
            return false;
        }
        // Written to a temp file first so a crash never leaves a half written value behind.
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            out.writeObject(value);
            out.close();
            // Cleared so the finally block does not close a stream that is already closed.
            out = null;
            // If the first rename fails, the old value file is deleted and the rename is tried
            // once more; the result of that second try is what put returns.
            if (!tmp.renameTo(file)) {
                file.delete();
                return tmp.renameTo(file);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "写入缓存失败: " + key, e);
            // On any failure the partial temp file is removed and the previous value file is left
            // as it was.
            tmp.delete();
            return false;
        } finally {
            close(out);
        }
    }

    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Keys that currently have a stored value.
     */
    public synchronized List<String> keys() {
        List<String> keys = new ArrayList<String>();
        File dir = dir();
        String[] names = dir != null ? dir.list() : null;
        if (names != null) {
            for (String name : names) {
                // Encoding leaves '.' unchanged, so a key that itself ends in ".tmp" is stored
                // under such a name and is skipped here as well.
                if (name.endsWith(".tmp")) {
                    continue;
                }
                try {
                    // Reverses fileOf: the key "a b" is stored as "a+b" and decodes back to "a b".
                    keys.add(URLDecoder.decode(name, "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        return keys;
    }

    private File dir() {
        Context context = ApplicationLike.instance;
        // Without the application context no folder can be resolved, and every public method then
        // behaves as if the key were absent.
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        // mkdirs runs only when the folder is missing; if it cannot be created, null is returned
        // instead of throwing.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private File fileOf(String key) {
        File dir = dir();
        if (dir == null || key == null) {
            return null;
        }
        try {
            // Encoding turns any key into a single file name; for example "list/1" becomes
            // "list%2F1", so a slash cannot open a subfolder.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 must be supported by every Java platform, so this branch is not expected to
            // run.
            return null;
        }
    }

    /**
     * Errors while closing are swallowed so they never replace the result or the exception of the
     * read or write.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
