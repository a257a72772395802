/*
 * Supplies the banner carousel with image loading and click handling: images go through the shared
 * ImageLoader with common display options, and a tapped banner whose skip method is a web address
 * opens ActivityBrowser.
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
import com.brivevex.tutu.utils.ImageOptionsUtils;

class MainTopImageCycleListener implements ImageCycleView.ImageCycleListener {
    final MainTopView topView;

    MainTopImageCycleListener(MainTopView topView) {
        this.topView = topView;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, ImageOptionsUtils.getDisplayImageOptions());
    }

    @Override
    public void onImageClick(ViewFlowInfo viewFlowInfo, int position, View imageView) {
        String skipMethod = viewFlowInfo.getSkipMethod();
        String imgUrl = viewFlowInfo.getImgUrl();
        // The prefix test is case-sensitive, so an upper-case scheme, an empty skip method or any
        // other text makes the tap do nothing.
        if (!TextUtils.isEmpty(skipMethod) && (skipMethod.startsWith("http://") || skipMethod.startsWith("https://"))) {
            Intent intent = new Intent(topView.context, ActivityBrowser.class);
            intent.putExtra("default_url", skipMethod);
            intent.putExtra("show_menu", true);
            intent.putExtra("to_type", "from_fragment_main_top");
            // The banner's image URL travels in a nested Bundle under extra_data, beside the page
            // address and the menu and source flags.
            Bundle bundle = new Bundle();
            bundle.putString("image_url", imgUrl);
            intent.putExtra("extra_data", bundle);
            topView.context.startActivity(intent);
        }
    }
}
