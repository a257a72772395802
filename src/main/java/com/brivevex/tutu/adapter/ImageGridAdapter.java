/*
 * Grid adapter that shows each URL in the items array as a square image of imageSize pixels.
 * getView reuses the ItemHolder tagged on recycled rows, sizes the ImageView, and asks ImageHelper
 * for a URL at that size. It then starts an asynchronous load whose GridImageLoadingListener sets
 * the bitmap when done. The display options are built once in the constructor and shared by all
 * loads.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.ImageHelper;

public class ImageGridAdapter extends ArrayAdapter<String> {
    private String[] items;
    private int imageSize;
    /**
     * Built by initOptions in the constructor, before any getView call uses it.
     */
    private DisplayImageOptions displayOptions;
    private String tag = this.getClass().getSimpleName();

    public ImageGridAdapter(Context context, String[] items, int imageSize) {
        super(context, 0, items);
        this.setItems(items);
        this.setImageSize(imageSize);
        this.initOptions();
    }

    private void initOptions() {
        // Images are cached on disk but not in memory and decoded as RGB_565 at two bytes per
        // pixel instead of four. They are scaled exactly to the target size, ignore EXIF
        // orientation and fade in over 300 ms, with the default background shown while loading and
        // on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true)
                .showImageOnFail(R.drawable.default_background).showImageOnLoading(R.drawable.default_background)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false).displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    private void setItems(String[] items) {
        this.items = items;
    }

    private void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A fresh row inflates the item layout and tags it with a new holder; recycled rows reuse
        // the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_image_gridview_item_layout, parent, false);
            holder = new ItemHolder();
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.dynamicImage);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Items come from the array passed to the ArrayAdapter constructor; the items field holds
        // the same array.
        String url = getItem(position);
        // Width and height are both imageSize. A size of 200 gives a 200 by 200 pixel cell, and
        // the decode target and the requested URL use the same 200 by 200.
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        ImageSize imageSize1 = new ImageSize(imageSize, imageSize);
        url = ImageHelper.getSpecifiedSizeImageUrl(url, imageSize, imageSize, 100);
        // loadImage does not bind to a view, so the listener has to set the bitmap.
        ImageLoader.getInstance().loadImage(url, imageSize1, displayOptions, new GridImageLoadingListener(ImageGridAdapter.this, holder));
        return convertView;
    }

    /**
     * Holds the row's ImageView, looked up once when the row is inflated.
     */
    class ItemHolder {
        ImageView image;
    }
}
