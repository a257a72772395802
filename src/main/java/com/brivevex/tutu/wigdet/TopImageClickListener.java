package com.brivevex.tutu.wigdet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.ui.ActivityBrowser;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.utils.ImageOptionsUtils;

class TopImageClickListener implements ImageCycleView.ImageCycleListener {
    final MainTopView2 topView;

    TopImageClickListener(MainTopView2 topView) {
        this.topView = topView;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, ImageOptionsUtils.getDisplayImageOptions());
    }

    @Override
    public void onImageClick(ViewFlowInfo info, int position, View view) {
        String default_url = info.getSkipMethod();
        String image_url = info.getImgUrl();
        if (!TextUtils.isEmpty(default_url) && (default_url.startsWith("http://") || default_url.startsWith("https://"))) {
            Intent intent = new Intent(topView.context, ActivityBrowser.class);
            intent.putExtra("default_url", default_url);
            intent.putExtra("show_menu", true);
            intent.putExtra("to_type", "from_fragment_main_top");


            // The image URL travels inside a nested Bundle under extra_data, not as a top-level
            // extra; default_url, show_menu and to_type are top-level.
            Bundle bundle = new Bundle();
            bundle.putString("image_url", image_url);
            intent.putExtra("extra_data", bundle);
            topView.context.startActivity(intent);
        }
    }
}
