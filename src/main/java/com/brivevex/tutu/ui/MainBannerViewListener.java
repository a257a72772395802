/*
 * Feeds the main page banner carousel: images are shown through the shared Universal Image Loader
 * instance with the fragment's display options, and a tapped banner opens the in-app browser when
 * its skip target is an http or https address.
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

class MainBannerViewListener implements ImageCycleView.ImageCycleListener {

    final FragmentMain.MainAdapter binder;

    MainBannerViewListener(FragmentMain.MainAdapter adapter) {
        this.binder = adapter;
    }

    @Override
    public void displayImage(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, binder.fragment.displayOptions);
    }

    @Override
    public void onImageClick(ViewFlowInfo info, int postion, View view) {
        // Taps are ignored while the fragment is loading, and targets that are empty or not web
        // addresses are ignored too.
        if (!binder.fragment.loading) {
            String skipUrl = info.getSkipMethod();
            String shareImageUrl = info.getImgUrl();
            if (!TextUtils.isEmpty(skipUrl) && (skipUrl.startsWith("http://") || skipUrl.startsWith("https://"))) {
                Intent intent = new Intent(binder.fragment.activity, ActivityBrowser.class);
                intent.putExtra("default_url", skipUrl);
                intent.putExtra("show_menu", true);
                intent.putExtra("to_type", "from_fragment_main_top");
                // The banner image URL travels in a nested Bundle under extra_data, beside the
                // page URL, the menu flag and the source marker.
                Bundle bundle = new Bundle();
                bundle.putString("image_url", shareImageUrl);
                intent.putExtra("extra_data", bundle);
                binder.fragment.activity.startActivity(intent);
            }
        }
    }
}
