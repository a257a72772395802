/*
 * Feeds the banner carousel in NearbyUserAdapter's header. It loads each slide image through the
 * shared ImageLoader and, when a slide is tapped, opens ActivityBrowser on that slide's link. All
 * the state it reads lives on adapter.back, the FragmentMainBack1 that owns the adapter, so that
 * fragment must already hold its activity and image options when the carousel calls in.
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
class AdapterBannerImageListener implements ImageCycleView.ImageCycleListener {
    final NearbyUserAdapter adapter;

    AdapterBannerImageListener(final NearbyUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        // Every banner image loads with adapter.back.imageOptions.
        ImageLoader.getInstance().displayImage(imageURL, imageView, adapter.back.imageOptions);
    }

    @Override
    public void onImageClick(ViewFlowInfo info, int position, View imageView) {
        // Taps are ignored while adapter.back.isLoadingData is set, so no page opens during a
        // load.
        if (!adapter.back.isLoadingData) {
            String url = info.getSkipMethod();
            String imageUrl = info.getImgUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(adapter.back.activity, ActivityBrowser.class);
                    intent.putExtra("default_url", url);
                    intent.putExtra("show_menu", true);
                    intent.putExtra("to_type", "from_fragment_main_top");
                    // The slide's image URL travels in a nested Bundle under extra_data, beside
                    // the link itself.
                    Bundle extra = new Bundle();
                    extra.putString("image_url", imageUrl);
                    intent.putExtra("extra_data", extra);
                    adapter.back.activity.startActivity(intent);
                }
            }
        }
    }
}
