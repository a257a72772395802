/*
 * Opens the full-screen image viewer when an image in the detail screen's grid is tapped. It sends
 * every image URL of the dynamic plus the index of the tapped image.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.ui.ActivityShowImages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DetailImageItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityDynamicDetail detail;
    final String[] urls;

    DetailImageItemClickListener(ActivityDynamicDetail detail, String[] urls) {
        this.detail  = detail;
        this.urls = urls;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 点击图片展大
        List<String> urlList = Arrays.asList(urls);
        // Arrays.asList returns a fixed-size List view, so the URLs are copied into an ArrayList,
        // the type that putStringArrayListExtra takes.
        ArrayList<String> targetList = new ArrayList<String>();
        targetList.addAll(urlList);
        Intent intent = new Intent(detail, ActivityShowImages.class);
        intent.putStringArrayListExtra("imageArrayUrls", targetList);
        // The adapter position i picks the image shown first; for example, tapping the third
        // thumbnail sends 2.
        intent.putExtra("positionToShow", i);
        // The viewer starts through the screen's own startActivity overload with the SHOW_IMAGES
        // id, not the plain Android call.
        detail.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
    }

}
