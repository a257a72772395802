/*
 * Shows gallery JPEG and PNG images in a three-column grid and returns the tapped image, or a
 * photo just taken with the camera, to the caller as a "selected_image" extra. Disk and MediaStore
 * work runs on a background HandlerThread. onCreate starts that thread, queues a cleanup of old
 * temp files, and then acts on what MemoryCache holds under "gallery_images". If a list is cached,
 * it is shown at once and a background query refreshes the cache. If none is cached, a background
 * query runs and its result reaches the UI thread through ShowImagesRunnable. onDestroy quits the
 * looper, which ends the background thread.
 */
package com.brivevex.tutu.activity.image;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.MemoryCache;
import com.brivevex.tutu.model.ImageVO;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageSelector extends ActivityBase implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so ShowImagesRunnable can attach the adapter to it on the UI thread.
     */
    GridView gridView;
    /**
     * Null until a list is first shown; ShowImagesRunnable creates it if still null and otherwise
     * swaps its list.
     */
    ImageAdapter adapter;

    /**
     * Looper of the background thread, kept so onDestroy can quit it.
     */
    private Looper looper;
    private ImageHandler handler;
    // 选择图片的列数
    private final int columnCount = 3;
    // selector item 间隔
    private final int gridSpacing = 5;
    /**
     * Directory for camera temp files; the cleanup message deletes files in it older than an hour.
     */
    private final String cacheDir = StorageUtils.getTempCacheDir();
    private final int captureRequestCode = 256;
    /**
     * File the camera writes into; onActivityResult returns it only if it exists after a
     * successful capture.
     */
    private File tempFile;
    private final int permissionRequestCode = 0x01;
    /**
     * Message codes for ImageHandler; handleMessage matches the literals 1, 2 and 3, so these
     * values must stay in step with it.
     */
    private final int loadMessage = 2;
    private final int refreshMessage = 3;
    private final int cleanMessage = 1;

    /**
     * Starts the background thread and queues the cleanup first, so it runs before any load or
     * refresh message that ensureContentContainer sends later on the same queue.
     */
    public void initialize() {
        HandlerThread thread = new HandlerThread("Image Task");
        thread.start();

        looper = thread.getLooper();
        handler = new ImageHandler(looper);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMiddleTitle(R.string.selecte_image);
        // Must come before ensureContentContainer, which posts to the handler created here; in the
        // other order the handler would still be null.
        initialize();
        ensureContentContainer();
    }

    private void ensureContentContainer() {
        if (gridView == null) {
            gridView = new GridView(this);
        }

        addContentView(gridView);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(DensityUtils.dip2px(gridSpacing));
        gridView.setHorizontalSpacing(DensityUtils.dip2px(gridSpacing));
        gridView.setOnItemClickListener(this);
        loadGalleryImages();
    }

    /**
     * With a cached list the grid is filled immediately and the refresh message only rebuilds the
     * cache for the next visit; without one, the load message queries and later fills the grid
     * through ShowImagesRunnable.
     */
    private void loadGalleryImages() {
        ArrayList<ImageVO> images = (ArrayList<ImageVO>) MemoryCache.sharedInstance().get("gallery_images");

        if (images == null) {
            handler.sendEmptyMessage(loadMessage);
        }
        else {
            adapter = new ImageAdapter(images);
            gridView.setAdapter(adapter);
            handler.sendEmptyMessage(refreshMessage);
        }
    }

    /**
     * Runs on the background thread and returns images newest first. From API 16 on, width and
     * height come from MediaStore; older APIs lack those columns, so each file's header is decoded
     * instead. Only images passing isValidImage are kept, and the result is cached under
     * "gallery_images".
     */
    private ArrayList<ImageVO> queryImages() {
        ContentResolver contentResolver = getContentResolver();
        String[] projection;

        if (Build.VERSION.SDK_INT >= 16) {
            projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        }
        else {
            projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
        }

        // Bound to the two placeholders of the selection, so only JPEG and PNG rows come back.
        String[] params = new String[]{"image/jpeg", "image/png"};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                params,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        ArrayList<ImageVO> images = new ArrayList<>();

        // A null cursor skips the loop, so an empty list is returned and still cached.
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            int width = 0, height = 0;

            if (Build.VERSION.SDK_INT >= 16) {
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            }
            else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the bounds, filling outWidth and outHeight without allocating
                    // pixels; if decoding fails they are -1, and if an exception is thrown they
                    // stay 0, so either way the size check drops the image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    CrashReporter.postCatchedException(ex);
                }

            }

            ImageVO image = new ImageVO();
            image.setDateTaken(dateTaken);
            image.setPath(path);
            image.setWidth(width);
            image.setHeight(height);
            if (isValidImage(image)) {
                images.add(image);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        MemoryCache.sharedInstance().put("gallery_images", images);

        return images;
    }

    /**
     * Rejects null or path-less entries, GIFs by extension, and images with both sides under 200
     * px; a 150 by 300 image passes because only one side is small.
     */
    protected boolean isValidImage(ImageVO image) {
        return !(image == null || TextUtils.isEmpty(image.getPath()) || image.getPath().endsWith(".gif") || (image.getWidth() < 200 && image.getHeight() < 200));
    }

    /**
     * Creates an empty timestamped JPEG in the cache directory and asks a camera app to write the
     * photo there; the result returns under captureRequestCode. On any exception the error is only
     * printed and no camera starts.
     */
    private void launchCamera() {
        String fileName = "temp_" + System.currentTimeMillis() + ".jpeg";

        try {
            StorageUtils.createFile(cacheDir + File.separator + fileName);
            tempFile = new File(cacheDir, fileName);
            Uri uri = Uri.fromFile(tempFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, captureRequestCode);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Position indexes the adapter's current list directly; the chosen ImageVO goes back to the
     * caller and the selector closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageVO image = (ImageVO) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("selected_image", image);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Backs the grid with a list of ImageVO; each cell is an ImageView whose height is one column
     * width.
     */
    class ImageAdapter extends BaseAdapter {

        private ArrayList<ImageVO> images;

        public ImageAdapter(ArrayList<ImageVO> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All items share id 0; onItemClick uses only the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;

            // Recycled views are reused as they are; new ones get their background, padding and
            // height from createGridItemView.
            if (imageView == null) {
                imageView = createGridItemView();
            }

            bindThumbnail(images.get(position), imageView);

            return imageView;
        }

        /**
         * Picks a Glide thumbnail multiplier near cell size: the larger of cell/width and
         * cell/height, capped at 1. On a 1080 px screen the cell is (1080 - 20) / 3 = 353; a 4000
         * by 3000 photo gives 0.088 and 0.118, so 0.118 is used. An empty path loads nothing.
         */
        private void bindThumbnail(ImageVO image, ImageView imageView) {
            float thumbnail = 1f;
            String path = image.getPath();

            if (!TextUtils.isEmpty(path)) {
                int size = (ApplicationLike.instance.getResources().getDisplayMetrics().widthPixels - 4 * gridSpacing) / columnCount;
                int width = image.getWidth();
                int height = image.getHeight();

                if (width > 0 && height > 0) {
                    thumbnail = (float) size / width;
                    float ratio = (float) size / height;

                    if (thumbnail < ratio) {
                        thumbnail = ratio;
                    }

                    // Glide requires the thumbnail multiplier to lie between 0 and 1, so images
                    // smaller than a cell are requested at full size.
                    if (thumbnail > 1f) {
                        thumbnail = 1f;
                    }
                }
                else {
                    // unknown dimensions: load a small thumbnail
                    thumbnail = 0.1f;
                }

                Glide.with(ImageSelector.this)
                        .load(path)
                        .thumbnail(thumbnail)
                        .bitmapTransform(new RoundedCornersTransformation(ImageSelector.this, DensityUtils.dip2px(10), 0))
                        .centerCrop()
                        .crossFade()
                        .into(imageView);
            }
        }

        /**
         * Does not notify the grid; the caller must call notifyDataSetChanged afterwards, as
         * ShowImagesRunnable does.
         */
        public void setImages(ArrayList<ImageVO> images) {
            this.images = images;
        }
    }

    /**
     * Every case runs on the background looper, off the UI thread, so view updates are posted back
     * with runOnUiThread.
     */
    final class ImageHandler extends Handler {

        // outer activity, used by ShowImagesRunnable
        final ImageSelector imageSelector = ImageSelector.this;

        public ImageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Cleanup: deletes files whose last change was more than 3,600,000 ms (one hour)
                // ago; listFiles returns null for a missing or unreadable directory, which skips
                // the loop.
                case 1:
                    File directory = new File(cacheDir);
                    File[] files = directory.listFiles();
                    if (files != null && directory.length() > 0) {
                        for (File file : files) {
                            long duration = System.currentTimeMillis() - file.lastModified();
                            if (duration > 1000 * 60 * 60) {
                                file.delete();
                            }
                        }
                    }
                    break;
                // Load: queries, caches, then posts the list to the UI thread, where
                // ShowImagesRunnable creates or updates the adapter.
                case 2:
                    ArrayList<ImageVO> images = queryImages();
                    MemoryCache.sharedInstance().put("gallery_images", images);
                    runOnUiThread(new ShowImagesRunnable(this, images));
                    break;
                // Refresh: rebuilds only the cached list; the grid already on screen keeps its
                // current list.
                case 3:
                    queryImages();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row height is the screen width minus 4 × gridSpacing px, divided by the column count, which
     * is the same cell size bindThumbnail uses; at 1080 px that is 353 px.
     */
    private ImageView createGridItemView() {
        ImageView view = new ImageView(this);

        // Context.getDrawable exists only from API 21; older versions set the resource directly.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setBackground(getDrawable(R.drawable.setting_item_view_bg));
        }
        else {
            view.setBackgroundResource(R.drawable.setting_item_view_bg);
        }

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        int padding = DensityUtils.dip2px(gridSpacing);
        view.setPadding(padding, padding, padding, padding);
        DisplayMetrics dm = ApplicationLike.instance.getResources().getDisplayMetrics();
        int size = dm.widthPixels;
        int itemSize = (size - 4 * gridSpacing) / columnCount;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize);
        view.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * Acts only on a successful capture whose temp file exists; it reads the file's size by a
     * bounds-only decode and returns it like a gallery pick. Other results leave the selector
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (captureRequestCode == requestCode && RESULT_OK == resultCode && tempFile != null && tempFile.exists()) {
            ImageVO image = new ImageVO();
            image.setPath(tempFile.getAbsolutePath());
            image.setDateTaken(tempFile.lastModified());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tempFile.getPath(), options);
            image.setWidth(options.outWidth);
            image.setHeight(options.outHeight);

            Intent intent = new Intent();
            intent.putExtra("selected_image", image);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Quitting discards still-queued messages and ends the background thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (looper != null) {
            looper.quit();
            looper = null;
        }
    }

    /**
     * Only the first grant result is checked, so the camera opens when the first requested
     * permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionRequestCode == requestCode) {
            // results are empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        }
    }
}
