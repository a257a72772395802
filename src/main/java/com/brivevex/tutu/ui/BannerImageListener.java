/*
 * Does the same banner work as for NearbyUserAdapter, but for MainBackRecyclerAdapter. Slides load
 * with head.back.imageOptions, and a tapped slide that has a web link opens ActivityBrowser with
 * that link and the slide image.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;

// 图片轮播组件回调
class BannerImageListener implements ImageCycleView.ImageCycleListener {
    final MainBackRecyclerAdapter head;

    BannerImageListener(final MainBackRecyclerAdapter adapter) {
        this.head = adapter;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, head.back.imageOptions);
    }

    @Override
    public void onImageClick(ViewFlowInfo info, int position, View imageView) {
        // Taps are ignored while head.back.isBusy is set.
        if (!head.back.isBusy) {
            String url = info.getSkipMethod();
            String imageUrl = info.getImgUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(head.back.activity, ActivityBrowser.class);
                    intent.putExtra("default_url", url);
                    intent.putExtra("show_menu", true);
                    intent.putExtra("to_type", "from_fragment_main_top");
                    // The slide image URL is passed in a nested Bundle under extra_data.
                    Bundle extra = new Bundle();
                    extra.putString("image_url", imageUrl);
                    intent.putExtra("extra_data", extra);
                    head.back.activity.startActivity(intent);
                }
            }
        }
    }
}
