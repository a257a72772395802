/*
 * Opens the full-screen image viewer from an image grid in the dynamic list. It goes through the
 * list adapter's activity and sends all image URLs of the dynamic plus the tapped index.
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

class DynamicImageItemClickListener implements AdapterView.OnItemClickListener {

    final String[] urls;
    final DynamicListAdapter holder;

    DynamicImageItemClickListener(DynamicListAdapter holder, String[] urls) {
        this.holder = holder;
        this.urls = urls;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        List<String> urlList = Arrays.asList(urls);
        // Arrays.asList gives a fixed-size List view, but putStringArrayListExtra needs an
        // ArrayList, so the URLs are copied.
        ArrayList<String> targetList = new ArrayList<String>();
        targetList.addAll(urlList);
        Intent intent = new Intent(holder.activity, ActivityShowImages.class);
        intent.putStringArrayListExtra("imageArrayUrls", targetList);
        // i is the grid position; for example, with four images, tapping the last one sends 3.
        intent.putExtra("positionToShow", i);
        // This is the same SHOW_IMAGES launch as on the detail screen, through the activity's own
        // startActivity overload.
        holder.activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
    }
}
