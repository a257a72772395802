/*
 * Scans the device image store on a background thread and builds the list the gallery browser
 * shows. Each row's file path is filtered: GIFs, missing files and anything under the app cache
 * are dropped, and only images at least 300 pixels on both sides are kept. The survivors are
 * sorted, a fixed first entry is prepended, and the list is posted to the UI thread through
 * ImageListUpdater.
 */
package com.brivevex.tutu.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivevex.tutu.R;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.ActivityImageLibraryBrowser.ImageItem;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ImageScanThread extends Thread {
    final ActivityImageLibraryBrowser browser;

    ImageScanThread(final ActivityImageLibraryBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<ImageItem> retList = new ArrayList<ImageItem>();

        ContentResolver resolver = browser.getContentResolver();
        final String[] columns = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN};

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                null);
        // Bounds-only decoding reads width and height without loading pixels. The same options
        // object is reused for every file.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A null cursor skips the loop, which gives a list holding only the fixed first entry.
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            if (StringUtils.isEmpty(path) || path.endsWith(".gif")) {
                //如果是gif图片就不通过相册选择上传
                continue;
            }
            File f = new File(path);
            if (null == f || !f.exists()) {
                continue;
            }
            // dateModified comes from the file's last-modified time, not from the store's date
            // column.
            long date = f.lastModified();

            // Files inside the app's cache directory are left out. After bounds decoding, a
            // 400x250 image is dropped because its height is below 300, while a 300x300 image is
            // kept.
            if (!path.startsWith(browser.getCacheDir().getAbsolutePath()) && !StringUtils.isEmpty(path)) {

                // 只读取图片尺寸
                BitmapFactory.decodeFile(path, options);
                // 判断是否是大图
                if (options.outWidth >= 300 && options.outHeight >= 300) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.dateModified = date;
                    Uri originUri = Uri.parse("file://" + path);
                    imageItem.uri = originUri.toString();
                    //将相册中查询到的路径保存一下
                    imageItem.setImgPath(StorageUtils.getFilePathByUri(originUri));
                    retList.add(imageItem);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Sorting uses ImageItem's own ordering. Any exception is reported and the scan carries
        // on, so the list is still shown, possibly unsorted.
        try {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(retList);
        } catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
        }

        ImageItem itemItem = new ImageItem();
        //图库界面加入第一项
        itemItem.uri = "drawable://" + R.drawable.img_photograph;
        // It is inserted after sorting, so it always sits at index 0 whatever the ordering.
        retList.add(0, itemItem);

        browser.runOnUiThread(new ImageListUpdater(this, retList));
    }
}
