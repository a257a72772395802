/*
 * Validates the local file in the constructor; upload() then runs OssUtils.putObject on a new
 * background thread. Progress and the final success or failure are each posted to the main looper
 * through post(), which drops them once the starting activity is finishing. Each public
 * constructor sets only one receiver and leaves the other null.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.brivevex.tutu.model.AliyunUploadListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads one local file under a key of a bucket (see {@link OssUtils}); progress and the result are
 * delivered on the main thread to an {@link AliyunUploadListener} or a {@link Callback}.
 */
public class OssUploadTask {

    /** Result of an upload. */
    public interface Callback {
        /** @param key the object key; url where the stored file can be read */
        void success(String key, String url);

        /**
         * Receives the exception from the upload as thrown, while a listener gets it rewrapped as
         * an OSSException.
         */
        void failed(Exception error);
    }

    /**
     * Created from the validated path, so the file existed and was readable when the task was
     * built.
     */
    private final File file;
    private final String key;
    private final String bucket;
    private final Activity activity;
    private final AliyunUploadListener listener;
    private final Callback callback;
    /**
     * Bound to the main looper no matter which thread builds the task.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OssUploadTask(String localPath, String key, String bucket, Activity activity,
                         AliyunUploadListener listener) throws FileNotFoundException {
        this(localPath, key, bucket, activity, listener, null);
    }

    public OssUploadTask(String localPath, String key, String bucket, Activity activity,
                         Callback callback) throws FileNotFoundException {
        this(localPath, key, bucket, activity, null, callback);
    }

    /** @throws FileNotFoundException when there is no readable file at localPath */
    private OssUploadTask(String localPath, String key, String bucket, Activity activity,
                          AliyunUploadListener listener, Callback callback) throws FileNotFoundException {
        // A null path, a directory or an unreadable file fails here, on the caller's thread,
        // instead of later in the background.
        if (localPath == null || !new File(localPath).isFile() || !new File(localPath).canRead()) {
            throw new FileNotFoundException("no readable file at " + localPath);
        }
        this.file = new File(localPath);
        this.key = key;
        this.bucket = bucket;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    /** Starts the upload in the background. */
    public void upload() {
        // Each call starts a new thread, so calling upload twice uploads the file twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the upload ends; the returned url is the one
                    // later handed to both success receivers.
                    final String url = OssUtils.getOssUtils().putObject(bucket, key, file,
                            new OssUtils.ProgressCallback() {
                                @Override
                                public void onProgress(final int current, final int total) {
                                    // Only a listener receives progress; a Callback gets no
                                    // progress updates.
                                    if (listener != null) {
                                        // Every progress event posts its own runnable, capturing
                                        // current and total at that moment.
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onProgress(key, current, total);
                                            }
                                        });
                                    }
                                }
                            }, null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(key, url);
                            }
                            if (callback != null) {
                                callback.success(key, url);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from the upload, runtime ones included, ends in failure
                    // delivery; the logging happens on the worker thread.
                    LogUtils.e("OssUploadTask", e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // getMessage may be null, and String.valueOf turns that into the
                                // text "null" for the OSSException.
                                listener.onFailure(key, new OSSException(String.valueOf(e.getMessage())));
                            }
                            if (callback != null) {
                                callback.failed(e);
                            }
                        }
                    });
                }
            }
        }, "OssUploadTask").start();
    }

    /** Results are dropped once the activity that started the upload has gone. */
    private void post(final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null activity means results are always delivered; the check runs on the main
                // thread at delivery time, not at posting time.
                if (activity == null || !activity.isFinishing()) {
                    action.run();
                }
            }
        });
    }
}
