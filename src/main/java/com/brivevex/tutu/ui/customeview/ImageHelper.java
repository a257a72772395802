/*
 * Static helpers for picking, capturing and cropping photos, reading images from the device media
 * store, and building image URLs, loader options and layout sizes. The pick, capture and crop
 * methods share two static fields. initCropFile creates a fresh temp file in cropFile and a unique
 * name in imageFileName. The gallery or camera result then lands in that file, and cropImage crops
 * it in place, so one of the initializing methods must run before cropImage or getCropFile. Media
 * store queries return images newest first by date taken, either as plain paths or as ImageBean
 * objects that carry a checked state.
 */
package com.brivevex.tutu.ui.customeview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.ChoosableImage;
import com.brivevex.tutu.model.ImageBean;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageHelper {
    
    private static final String TAG = ImageHelper.class.getSimpleName();
    
    /**
     * Name of the latest temp JPEG; every initCropFile call and the direct camera path in
     * captureForResult assign a new unique name.
     */
    public static String imageFileName;
    
    /**
     * Null until initCropFile first runs and replaced on every call, so getCropFile only ever
     * reaches the most recent temp file.
     */
    private static File cropFile; // 裁剪临时文件
    
    /**
     * 
     * setDynamicHeaderImage:(动态头部高度自适应 宽度:高度 = 3:2). <br/>
     * 
     * @param imageView
     */
    public static void setDynamicHeaderImage(ImageView imageView) {
        // Height is integer-divided before multiplying: a 1080 px wide screen gives 1080 / 3 * 2 =
        // 720, and 1081 also gives 720. The new RelativeLayout params replace whatever params the
        // view had.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.getScreenWidth(
                ApplicationLike.instance), ViewUtils.getScreenWidth(ApplicationLike.instance) / 3
                * 2));
    }
    
    /**
     * 
     * setImageSize:(根据传入宽高创建ImageSize). <br/>
     * 
     * @param width
     * @param height
     * @return
     */
    public static ImageSize setImageSize(int width, int height) {
        return new ImageSize(width, height);
    }
    
    public static String getCaptureImageAbsolutePath(Context ctx, Uri uri) {
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            return "file:///"
                    + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        return null;
    }
    
    /**
     * 
     * getSpecifiedSizeImageUrl:(获取上传图片特定尺寸的图片). <br/>
     * 
     * @param url
     * @param width
     * @param height
     * @param quaty
     * @return
     */
    public static String getSpecifiedSizeImageUrl(String url, int width, int height, int quaty) {
        final StringBuilder sb = new StringBuilder();
        sb.append(url).append("@").append(width).append("w_").append(height).append("h_")
                .append(quaty).append("q_1e_1x_1o.jpg");
        
        return sb.toString();
    }
    
    /**
     * 
     * getSpecifiedSizeImageUrl:(上传图片特定尺寸，quality100). <br/>
     * 
     * @param url
     * @param quality
     * @return
     */
    public static String getSpecifiedSizeImageUrl(String url, int quality) {
        final StringBuilder sb = new StringBuilder();
        sb.append(url).append("@").append(quality).append("w_").append(quality).append("h_")
                .append(100).append("q_1e_1x_1o.jpg");
        
        return sb.toString();
    }
    
    /**
     * 
     * initImageLoader:(初始化图片工具). <br/>
     * 
     * @param drawableId
     * @param faildImgId
     * @param cacheDisk
     * @return
     */
    public static DisplayImageOptions initImageLoader(int drawableId, int faildImgId,
            boolean cacheDisk, boolean memeryCache) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        
        // A resource id of 0 leaves that placeholder unset. The rest is fixed: the view is cleared
        // before loading, caching follows the two flags, images are scaled exactly, decoded as
        // RGB_565 with EXIF ignored, and faded in over 300 ms.
        if (drawableId != 0) {
            builder.showImageForEmptyUri(drawableId);
        }
        
        if (faildImgId != 0) {
            builder.showImageOnFail(faildImgId);
        }
        
        return builder.resetViewBeforeLoading(true).cacheOnDisk(cacheDisk)
                .cacheInMemory(memeryCache).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }
    
    /**
     * 
     * initImageLoader:(初始化图片工具). <br/>
     * 
     * @param drawableId
     * @param faildImgId
     * @param cacheDisk
     * @return com.nostra13.universalimageloader.core.DisplayImageOptions
     */
    public static DisplayImageOptions initImageLoader(int drawableId, int faildImgId,
            boolean cacheDisk, boolean memeryCache, int fadeInTime) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        
        if (drawableId != 0) {
            builder.showImageForEmptyUri(drawableId);
        }
        
        if (faildImgId != 0) {
            builder.showImageOnFail(faildImgId);
        }
        
        // Same options as the four-argument version, except that the fade-in duration in
        // milliseconds comes from fadeInTime.
        return builder.resetViewBeforeLoading(true).cacheOnDisk(cacheDisk)
                .cacheInMemory(memeryCache).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
                .displayer(new FadeInBitmapDisplayer(fadeInTime)).build();
    }
    
    /**
     * 获取相册所有图片地址
     * 
     * @param context
     * @return
     */
    public static List<String> getAlumbImages(Context context) {
        List<String> it = new ArrayList<String>();
        
        // Only the MIME type and DATA columns are fetched, and sorting by DATE_TAKEN descending
        // puts the newest photos first.
        Cursor cur = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA
                }, null, null, Media.DATE_TAKEN + " DESC");
        
        while (cur.moveToNext()) {
            // 获取图片的路径
            String path = cur.getString(cur.getColumnIndex(Media.DATA));
            // Drops both null and empty paths, whereas getImagePaths(Context) drops only null
            // ones.
            if (!TextUtils.isEmpty(path)) {
                it.add(path);
            }
            
        }
        cur.close();
        
        return it;
    }
    
    /**
     * 手机图片转Uri 转 本地路径
     * 
     * @param selectedFiles
     */
    public static List<String> uri2Path(List<String> selectedFiles) {
        List<String> fileList = new ArrayList<String>();
        
        for (String path : selectedFiles) {
            // Prefixes each path with file:/ into a new list in the same order, leaving the input
            // list unchanged.
            path = new String("file:/" + path);
            fileList.add(path);
        }
        
        return fileList;
    }
    
    /**
     * 从图库选择图片
     * 
     * @param fragment
     * @param requestCode
     */
    public static void openGalleryForResult(Fragment fragment, int requestCode) {
        
        // Without an attached activity there is nothing to start the picker from, so the method
        // returns silently.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        
        // The temp file is prepared before the picker opens, so galleryResultCropImage(Fragment,
        // Uri, int) can copy the picked image straight into it.
        initCropFile();
        
        Intent intent = null;
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        
        // If no app handles ACTION_PICK for images, nothing starts and no message is shown.
        if (intent.resolveActivity(packageManager) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
        
    }
    
    public static void openGalleryForResult(Context context, int requestCode) {
        
        if (context == null) {
            return;
        }
        
        PackageManager packageManager = context.getPackageManager();
        
        initCropFile();
        
        Intent intent = null;
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        
        // The context must be an Activity, because the request goes through a cast to Activity.
        if (intent.resolveActivity(packageManager) != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
    
    /**
     * 
     * initCropFile:(初始化裁剪保存文件). <br/>
     */
    public static void initCropFile() {
        // A provisional name and file are set first, so cropFile is non-null even if the try block
        // fails; a second unique name then replaces the first.
        imageFileName = StringUtils.getUniqueString() + ".jpeg";
        cropFile = new File(StorageUtils.getTempCacheDir(), imageFileName);
        try {
            String state = Environment.getExternalStorageState();
            imageFileName = StringUtils.getUniqueString() + ".jpeg";
            LogUtils.d(TAG, "initCropFile--ExternalStorageState:" + state);
            // When external storage is mounted the file goes to the temp cache dir; otherwise it
            // goes to the app's internal files dir.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                cropFile = new File(StorageUtils.getTempCacheDir(), imageFileName);
            } else {
                cropFile = new File(ApplicationLike.instance.getFilesDir(), imageFileName);
            }
            
            // Creates an empty file as the copy and crop target. An IOException is only printed,
            // and cropFile still points at the file that was not created.
            if (!cropFile.exists()) {
                cropFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void captureForResult(Context context, int requestCode) {
        // On the listed manufacturers the camera writes to a new file in the temp cache dir named
        // by imageFileName, and cropFile is left unchanged. Other devices write to a fresh
        // cropFile. The context must be an Activity.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                || Build.MANUFACTURER.equalsIgnoreCase("LeMobile")) {
            imageFileName = StringUtils.getUniqueString() + ".jpeg";
            Uri imageUri = Uri.fromFile(new File(StorageUtils.getTempCacheDir(), imageFileName));
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) context).startActivityForResult(cameraIntent, requestCode);
            return;
        }
        
        initCropFile();
        
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile)); // 保存本地地址
            // These extras are not part of the standard capture contract, so whether they take
            // effect depends on the camera app.
            cameraIntent.putExtra("outputX", 100);
            cameraIntent.putExtra("outputY", 100);
            cameraIntent.putExtra("return-data", true);
            ((Activity) context).startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            // A device without a camera app gets a toast, and no activity starts.
            ToastUtils.getInstance().showToast(context, "无法获取图片", Toast.LENGTH_SHORT);
        }
    }
    
    public static void captureForResult(Fragment fragment, int requestCode) {
        // Same flow as the Context version but started from the fragment, with one more
        // manufacturer taking the direct path.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                || Build.MANUFACTURER.equalsIgnoreCase("LeMobile")
                || Build.MANUFACTURER.equalsIgnoreCase("OnePlus")) {
            imageFileName = StringUtils.getUniqueString() + ".jpeg";
            Uri imageUri = Uri.fromFile(new File(StorageUtils.getTempCacheDir(), imageFileName));
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            fragment.startActivityForResult(cameraIntent, requestCode);
            return;
        }
        
        initCropFile();
        
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile)); // 保存本地地址
            cameraIntent.putExtra("outputX", 100);
            cameraIntent.putExtra("outputY", 100);
            cameraIntent.putExtra("return-data", true);
            fragment.startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast(fragment.getActivity(), "无法获取图片",
                    Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * 
     * cropImage:(裁剪图片). <br/>
     * 
     * @param fragment
     * @param requestCode
     */
    public static void cropImage(Fragment fragment, int requestCode) {
        
        if (fragment == null) {
            return;
        }
        
        // cropFile must already be set by initCropFile, directly or through openGalleryForResult,
        // captureForResult or galleryResultCropImage; otherwise the user sees a toast and nothing
        // starts.
        if (cropFile == null) {
            ToastUtils.getInstance().showToast(fragment.getActivity(), "图片处理错误");
            return;
        }
        
        LogUtils.d(TAG, "cropImage--mFileTemp:" + cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP"); // 剪裁
        // The input and EXTRA_OUTPUT are the same file, so the 300x300 JPEG crop overwrites the
        // source. Because return-data is false, the result is read from that file rather than from
        // the returned intent.
        intent.setDataAndType(Uri.fromFile(cropFile), "image/*");
        intent.putExtra("crop", "true");
        // Equal values give a square crop frame.
        intent.putExtra("aspectX", 3); // 剪裁框宽高比例
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300); // 剪裁完成图片宽高规格
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile)); // 保存在本地地址
        fragment.startActivityForResult(intent, requestCode);
        
    }
    
    public static void cropImage(ImageSelectCallback callback) {
        // Reports success at once without cropping anything.
        callback.onSelectDone();
    }
    
    /**
     * onSelectDone runs after a picked image has been copied into getCropFile(), and onSelectFail
     * runs when any step throws.
     */
    public interface ImageSelectCallback {
        void onSelectDone();
        
        void onSelectFail();
    }
    
    /**
     * Copies the picked image into a newly created crop file, then calls onSelectDone; the caller
     * reads the copy through getCropFile(). Null inputs show a toast and return without any
     * callback.
     */
    public static void galleryResultCropImage(Fragment fragment, Uri uri, ImageSelectCallback callback) {
        try {
            if (fragment == null || fragment.getActivity() == null || uri == null) {
                ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.image_format_fail, Toast.LENGTH_LONG);
                return;
            }
            // The source stream opens before initCropFile runs, so the log line prints the
            // previous crop file, which may be null.
            InputStream openInputStream = fragment.getActivity().getContentResolver()
                    .openInputStream(uri);
            LogUtils.d(TAG, "getCorpFile:" + getCropFile());
            
            initCropFile();
            FileOutputStream fileOutputStream = new FileOutputStream(getCropFile());
            copyStream(openInputStream, fileOutputStream);
            fileOutputStream.close();
            openInputStream.close();
            callback.onSelectDone();
        } catch (Exception e) {
            Log.e(TAG, "Error while creating temp file", e);
            if (callback != null) {
                callback.onSelectFail();
            }
        }
    }
    
    
    
    /**
     * Same steps as the Fragment overload, using the given context's content resolver.
     */
    public static void galleryResultCropImage(Context context, Uri uri, ImageSelectCallback callback) {
        try {
            if (context == null || uri == null) {
                ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.image_format_fail, Toast.LENGTH_LONG);
                return;
            }
            InputStream openInputStream = context.getContentResolver()
                    .openInputStream(uri);
            LogUtils.d(TAG, "getCorpFile:" + getCropFile());
            
            initCropFile();
            FileOutputStream fileOutputStream = new FileOutputStream(getCropFile());
            copyStream(openInputStream, fileOutputStream);
            fileOutputStream.close();
            openInputStream.close();
            callback.onSelectDone();
        } catch (Exception e) {
            Log.e(TAG, "Error while creating temp file", e);
            if (callback != null) {
                callback.onSelectFail();
            }
        }
    }
    
    /**
     * 
     * galleryResultCropImage:(多媒体图片选择回调裁剪). <br/>
     * 
     * @param fragment
     * @param uri
     * @param requestCode
     */
    public static void galleryResultCropImage(Fragment fragment, Uri uri, int requestCode) {
        // Unlike the callback overloads, this one does not call initCropFile. It writes into the
        // existing cropFile prepared by openGalleryForResult, then starts the crop activity on it.
        // Failures are only logged.
        try {
            if (fragment == null || fragment.getActivity() == null || uri == null) {
                ToastUtils.getInstance().showToast(ApplicationLike.instance, "该照片格式有误,请重选!");
                return;
            }
            InputStream openInputStream = fragment.getActivity().getContentResolver()
                    .openInputStream(uri);
            // A still-null cropFile makes FileOutputStream throw; the exception is logged and no
            // crop starts.
            FileOutputStream fileOutputStream = new FileOutputStream(getCropFile());
            copyStream(openInputStream, fileOutputStream);
            fileOutputStream.close();
            openInputStream.close();
            cropImage(fragment, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "Error while creating temp file", e);
        }
    }
    
    public static File getCropFile() {
        return cropFile;
    }
    
    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is flushed or closed here, so
     * the callers close both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    
    /**
     * 获取图片
     * 
     * @return
     */
    public static List<String> getImagePaths(Context context) {
        List<String> it = new ArrayList<String>();
        
        Cursor cur = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA
                }, null, null, Media.DATE_TAKEN + " DESC");
        
        while (cur.moveToNext()) {
            // 获取图片的路径
            String path = cur.getString(cur.getColumnIndex(Media.DATA));
            // Only null paths are skipped; an empty string is kept.
            if (path != null) {
                it.add(path);
            }
            
        }
        cur.close();
        return it;
    }
    
    /**
     * Each non-null path becomes an ImageBean, which is checked when its path equals an entry in
     * paths.
     */
    public static List<ImageBean> getImagePaths(Context context, List<String> paths) {
        List<ImageBean> it = new ArrayList<ImageBean>();
        
        Cursor cur = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA
                }, null, null, Media.DATE_TAKEN + " DESC");
        ImageBean ib = null;
        while (cur.moveToNext()) {
            // 获取图片的路径
            String path = cur.getString(cur.getColumnIndex(Media.DATA));
            
            if (path != null) {
                ib = new ImageBean();
                ib.setUrl(path);
                it.add(ib);
                // false is only a default; setCheckBoxStatus sets the final state on the bean
                // already in the list.
                ib.setChecked(false);
                setCheckBoxStatus(ib, paths);
            }
        }
        cur.close();
        
        return it;
    }
    
    /**
     * Skips images in the app's cache dir, GIFs, missing files and images under 250 px on either
     * side. Beans found in imgesList are marked checked, and the list is then sorted by
     * ImageBean's own ordering. A null context yields an empty list.
     */
    public static List<ImageBean> getLocalImages(Context context,List<ChoosableImage> imgesList) {
        List<ImageBean> it = null;
        
        if (context == null) {
            return new ArrayList<ImageBean>();
        }
        it = new ArrayList<ImageBean>();
        Cursor cur = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN
                }, null, null, Media.DATE_TAKEN + " DESC");
        
        ImageBean ib = null;
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读取尺寸，用于过滤过小的图
        
        while (cur != null && cur.moveToNext()) {
            
            String path = cur.getString(cur.getColumnIndex(Media.DATA));
            
            // 过滤应用缓存图和gif
            if (path == null || path.startsWith(context.getCacheDir().getAbsolutePath())
                    || StringUtils.isEmpty(path) || path.endsWith(".gif")) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            // The file's modification time, not the media store's DATE_TAKEN, becomes the bean's
            // date.
            long time = file.lastModified();
            // Only outWidth and outHeight are filled here, in the same options object on every
            // pass; a file that can't be decoded reports -1 and is dropped by the size check.
            BitmapFactory.decodeFile(path, options);
            
            // Both sides must reach 250: a 300x200 image is skipped, while a 250x250 image is
            // kept.
            if (options.outWidth < 250 || options.outHeight < 250) {// 过滤过小的图
                continue;
            }
            
            // This reads DATA again, so the thumbnail path equals the full path.
            String thunmb = cur.getString(cur
                    .getColumnIndex(Media.DATA));
            
            if (!TextUtils.isEmpty(path)) {
                ib = new ImageBean();
                ChoosableImage cImage = new ChoosableImage();
                ib.setThumbnailPath(thunmb);
                cImage.thumbnailPath = thunmb;
                cImage.localPath = path;
                // Matching relies on ChoosableImage equality between a probe whose thumbnail and
                // local path are both set to path and the entries passed in.
                if (imgesList != null && imgesList.contains(cImage)) {
                    ib.setChecked(true);
                }else {
                    ib.setChecked(false);
                }
                ib.setDateTaken(time);
                ib.setUrl(path);
                it.add(ib);
            }
        }
        if (cur != null) {
            cur.close();
        }
        try {
            System.setProperty("java.util.Arrays.useLegacyMergeSort",
                    "true");
            Collections.sort(it);
        } catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable(e.getMessage()
                    + ""));
        }
        return it;
    }
    
    /**
     * Scans ls in order and stops at the first entry equal to the bean's URL, which leaves the
     * bean checked. No match, a null list or an empty list leaves it unchecked. The bean's URL
     * must be non-null.
     */
    public static void setCheckBoxStatus(ImageBean ib, List<String> ls) {
        if (ls != null && ls.size() > 0) {
            for (int i = 0; i < ls.size(); i++) {
                if (ib.getUrl().equals(ls.get(i))) {
                    ib.setChecked(true);
                    return;
                } else {
                    ib.setChecked(false);
                }
            }
        } else {
            ib.setChecked(false);
        }
    }
    
    /**
     * 
     * getDynamicGridImageSize:(动态GriView里的ImageView宽度高度). <br/>
     * 
     * @return
     */
    public static int getDynamicGridImageSize(Context context) {
        // Computes (screen width - 2 * padding - logo width - logo margin) / images per row - item
        // padding in float, then truncates. For example, 1080, 30, 120, 20, 3 and 10 give 880 / 3
        // - 10 = 283.33, which becomes 283.
        return (int) ((ViewUtils.getScreenWidth(ApplicationLike.instance)
                - (context.getResources().getDimension(R.dimen.dynamic_padding)) * 2
                - context.getResources().getDimension(R.dimen.dynamic_logo_width) - context
                .getResources().getDimension(R.dimen.dynamic_logo_margin_grid_image))
                / context.getResources().getInteger(R.integer.words_max_size_dynamic_list_images) - context
                .getResources().getDimension(
                        R.dimen.dynamic_grid_item_padding));
    }
}
