/*
 * Lets the user pick a photo from the device image library, shown in a three-column grid, or take
 * a new one with the camera. Launchers start it with request code 1000. On create it checks
 * read-storage permission through the generated PermissionsDispatcher helper, and once permission
 * is granted it starts ImageScanThread; showImages fills or refreshes the grid with a list. A
 * camera shot comes back with request code 1002 and is reported through the static
 * OnPictureSelectedListener, after which the activity finishes. cropImage is a separate helper
 * that starts the system crop intent for a fragment.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 功能：图片库图片查看和选择
 */
@RuntimePermissions
public class ActivityImageLibraryBrowser extends ActivityBase {
    /**
     * Grid of library images; item clicks are handled by ImageLibraryItemClickListener, which is
     * attached only after read permission is granted.
     */
    private GridView imageGrid;
    /**
     * Created on the first showImages call and reused afterwards.
     */
    private ImageAdapter imageAdapter;
    /**
     * Set by takePictureByCamera before the camera starts and read back when request 1002 returns;
     * it is the file the camera was asked to write.
     */
    private File cameraImageFile;       //照相拍照后的图片

    /**
     * Static, so one listener is shared by every instance and stays set after this activity
     * finishes until setOnPictureSelectedListener replaces it. It must be set before launching to
     * receive the camera result, and it receives null when the shot is cancelled or its file is
     * missing.
     */
    static OnPictureSelectedListener pictureSelectedListener;

    /**
     * Fragment variant: the result with request code 1000 is delivered to the fragment's
     * onActivityResult rather than to its activity's. Unlike the ActivityBase overload, it does
     * not check for null.
     */
    public static void chooseImageFromLibrary(FragmentBase fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityImageLibraryBrowser.class);
        fragment.startActivityForResult(intent, 1000);
    }

    /**
     * 从文件浏览器选图
     */
    public static void chooseImageFromLibrary(ActivityBase activity) {
        // A null activity makes this a no-op.
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityImageLibraryBrowser.class);
            activity.startActivityForResult(intent, 1000);
        }
    }

    /**
     * 从文件浏览器选图
     */
    public static void chooseImageFromLibrary(Activity activity) {
        Intent intent = new Intent(activity, ActivityImageLibraryBrowser.class);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Starts the system crop action for the image at uri with a 1:1 frame and 300x300 output, and
     * also asks for the bitmap in the result. It returns the temp file path given as EXTRA_OUTPUT,
     * so the caller can read the cropped file when request 1001 returns to the fragment.
     */
    public static String cropImage(FragmentBase fragment, String uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.parse(uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); // 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        String uri1 = StorageUtils.generateTempFilePath(Constants.FileType.IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(uri1)));
        fragment.startActivityForResult(intent, 1001);
        return uri1;
    }

    public static void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        pictureSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMiddleTitle("选择照片");
        addContentView(R.layout.fragment_image_library_browser);
        showLoadingView(true);
        initViews();
    }

    private void initViews() {
        imageGrid = (GridView) findViewById(R.id.imageLibrary);
        // Runs getAllImagesPermission directly if READ_EXTERNAL_STORAGE is already granted;
        // otherwise it asks for the permission, possibly after the rationale dialog.
        ActivityImageLibraryBrowserPermissionsDispatcher.getAllImagesPermissionWithCheck(this);
    }

    /**
     * Runs only with read permission. The click listener is attached here, so without permission
     * the grid never reacts to taps.
     */
    @NeedsPermission(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getAllImagesPermission() {
        loadImages();
        imageGrid.setOnItemClickListener(new ImageLibraryItemClickListener(this));
    }

    /**
     * The pending PermissionRequest, which offers proceed and cancel, is handed to the dialog
     * listener.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getAllImagesRationale(PermissionRequest request) {
        showYesNoDialog(getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_external_permission),
                new BrowserRationaleListener(this, request));
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getAllImagesDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_external_permission));
    }

    /**
     * Runs only with CAMERA granted; the generated dispatcher's showCameraWithCheck wraps it with
     * the permission check.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        takePictureByCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        showYesNoDialog(getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_camera_permission),
                new BrowserDeniedListener(this, request));
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls the matching granted or denied
        // method above. Without this, none of the annotated callbacks would run after the system
        // dialog.
        ActivityImageLibraryBrowserPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 启动线程加载图片库中的图片
     */
    private void loadImages() {
        new ImageScanThread(this).start();
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap in the new list and
     * redraw. The list's first entry is never drawn as a photo, because getView shows the camera
     * icon at position 0.
     */
    void showImages(ArrayList<ImageItem> list) {
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(list);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.setImages(list);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled; any other code falls through both switches untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    //拍照返回
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        // The listener gets an ImageItem with both the absolute file path and its
                        // file uri; if the camera left no file, it gets null instead.
                        final String imagePath = cameraImageFile.getAbsolutePath();
                        ImageItem model = new ImageItem();
                        model.setImgPath(imagePath);
                        model.uri = Uri.fromFile(cameraImageFile).toString();
                        if (pictureSelectedListener != null) {
                            pictureSelectedListener.onPictureSelected(model);
                        }
                    } else {
                        if (pictureSelectedListener != null) {
                            pictureSelectedListener.onPictureSelected(null);
                        }
                    }
                    // The activity finishes after either outcome, so one camera shot ends the
                    // picker.
                    finish();
                    break;
            }
        } else {
            switch (requestCode) {
                // A cancelled or failed capture reports null and closes the picker.
                case 1002:
                    //非正常拍照,回调
                    if (pictureSelectedListener != null) {
                        pictureSelectedListener.onPictureSelected(null);
                    }
                    finish();
                    break;
            }
        }
    }

    /**
     * 调用摄像头拍照
     */
    public void takePictureByCamera() {
        // Creates a uniquely named .jpeg in the image cache directory and passes its file uri as
        // EXTRA_OUTPUT, so the camera writes the full-size photo there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = StorageUtils.getImageCacheDir();
        String fileName = StringUtils.getUniqueString() + ".jpeg";
        cameraImageFile = new File(path, fileName);
        LogUtils.i(tag, "拍摄的照片路径为：" + path + fileName);
        Uri uri = Uri.fromFile(cameraImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If no app can handle the capture intent, nothing starts and no callback follows, while
        // cameraImageFile keeps the new, unwritten path.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * Adapter over the list given to showImages; it stores the caller's list reference as is.
     */
    private class ImageAdapter extends BaseAdapter {
        List<ImageItem> images = new ArrayList<>();

        public ImageAdapter(List<ImageItem> images) {
            this.images = images;
        }

        public void setImages(List<ImageItem> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // An empty list gives zero cells, so the camera cell at position 0 appears only when
            // the list has at least one entry.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ActivityImageLibraryBrowser.this, R.layout.fragment_image_libray_browser_item, null);
                // Each cell is a square of (screen width - 32) / 3 pixels, using integer division;
                // on a 1080-pixel screen that is 1048 / 3 = 349.
                int width = ViewUtils.getScreenWidth(ApplicationLike.instance);
                android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams((width - 32) / 3, (width - 32) / 3);
                convertView.setLayoutParams(lp);

                holder = new ViewHolder();
                // The root of the inflated item layout must itself be an ImageView, because it is
                // cast directly.
                holder.image = (ImageView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Position 0 always shows the camera icon, whatever item is stored there; photos from
            // position 1 on are loaded by Universal Image Loader from each item's uri.
            if (position == 0) {//第一张是照相机
                holder.image.setImageResource(R.drawable.rc_img_camera);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                DisplayImageOptions options = ImageOptionsUtils.getDisplayImageOptions();
                ImageLoader.getInstance().displayImage(images.get(position).uri, holder.image, options);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            return convertView;
        }
    }

    class ViewHolder {
        ImageView image;
    }

    /**
     * One listed or captured image: uri is what the grid loads and what listeners receive, and
     * imgPath is the plain file path.
     */
    public static class ImageItem implements Comparable<ImageItem> {

        public String uri;  //图片路径
        public long dateModified;
        private String imgPath;

        @Override
        public int compareTo(ImageItem another) {
            // Sorts newest first: with this.dateModified 5 and another.dateModified 3,
            // Long.compare(3, 5) is negative, so this item comes before the other.
            return Long.compare(another.dateModified, dateModified);
        }

        /**
         * True when imgPath is non-empty; a camera item built in onActivityResult always has one
         * set.
         */
        public boolean isValidateImage() {
            return !StringUtils.isEmpty(getImgPath());
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }

    /**
     * Called with the chosen image, or with null when the camera returns nothing usable.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(ImageItem item);
    }
}
