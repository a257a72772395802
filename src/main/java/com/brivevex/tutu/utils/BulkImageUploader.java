package com.brivevex.tutu.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a list of images one after another (see {@link OssUtils}) and reports each image's
 * progress and result, then the list of failed images, on the main thread.
 */
public class BulkImageUploader {

    private static final String TAG = "BulkImageUploader";

    /** One image to upload and where it goes. */
    public static class ImageItem {
        /** Caller's number for the image (e.g. its slot or grid position). */
        public int imageId;
        public String localPath;
        public String imageUri;
        public ImageView imageView;
        public String bucketName;
        public String cloudKey;
        /** Set by callers once the image is uploaded; 0 before. */
        public long timestamp;
    }

    /** An image picked on a form for upload; carries the same data as {@link ImageItem}. */
    public static class UploadItem extends ImageItem {
    }

    /** Progress and results of a bulk upload. */
    public interface BulkUploadListener {
        void onImageUploadProgress(ImageItem item, int current, int total);

        void onImageUploadSucceed(ImageItem item);

        void onImageUploadFailed(ImageItem item);

        /** Called once at the end with the images that failed (empty when all succeeded). */
        void onFinished(List<ImageItem> failedItems);
    }

    private final Activity activity;
    private final List<ImageItem> items;
    private final BulkUploadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public BulkImageUploader(Activity activity, List<ImageItem> items, BulkUploadListener listener) {
        this.activity = activity;
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<ImageItem>();
        this.listener = listener;
    }

    /** Uploads all images as they are. */
    public void upload() {
        upload(0, 0, 0);
    }

    /**
     * Uploads the images from startIndex on. With maxWidth and maxHeight above 0 each image is
     * first scaled down to fit that size (the original file is left untouched).
     */
    public void upload(final int startIndex, final int maxWidth, final int maxHeight) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> failed = new ArrayList<>();
                for (int i = Math.max(0, startIndex); i < items.size() && !cancelled; i++) {
                    final ImageItem item = items.get(i);
                    if (uploadOne(item, maxWidth, maxHeight)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageUploadSucceed(item);
                            }
                        });
                    } else if (!cancelled) {
                        failed.add(item);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageUploadFailed(item);
                            }
                        });
                    }
                }
                if (!cancelled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(failed);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /** Stops after the current chunk; no further callbacks are made. */
    public void cancelUploading() {
        cancelled = true;
    }

    private boolean uploadOne(final ImageItem item, int maxWidth, int maxHeight) {
        String path = item.localPath;
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            String compressed = CryptoUtils.ImageCompressor.compressBitmap(path, maxWidth, maxHeight);
            if (!StringUtils.isEmpty(compressed)) {
                path = compressed;
            }
        }
        try {
            OssUtils.getOssUtils().putObject(item.bucketName, item.cloudKey, new File(path),
                    new OssUtils.ProgressCallback() {
                        @Override
                        public void onProgress(final int current, final int total) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onImageUploadProgress(item, current, total);
                                }
                            });
                        }
                    },
                    new OssUtils.CancelSignal() {
                        @Override
                        public boolean isCancelled() {
                            return cancelled;
                        }
                    });
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "upload of " + item.cloudKey + " failed: " + e.getMessage());
            return false;
        }
    }

    private void post(final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null && (activity == null || !activity.isFinishing())) {
                    action.run();
                }
            }
        });
    }
}
