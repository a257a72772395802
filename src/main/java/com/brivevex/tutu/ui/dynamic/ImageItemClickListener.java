/*
 * Opens the full-screen image viewer for a tapped grid cell, passing every image URL of the
 * dynamic and the tapped index.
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

/**
 * Grid image item click
 *
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalDynamicListAdapter adapter;
    final String[] images;

    ImageItemClickListener(PersonalDynamicListAdapter adapter, String[] array){
        this.adapter = adapter;
        this.images = array;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Arrays.asList gives a fixed-size view, but putStringArrayListExtra needs an ArrayList,
        // so the URLs are copied into one.
        List<String> paths = Arrays.asList(images);
        ArrayList<String> realPaths = new ArrayList<String>();
        realPaths.addAll(paths);

        Intent it = new Intent(adapter.activity, ActivityShowImages.class);
        it.putStringArrayListExtra("imageArrayUrls", realPaths);
        // position is the grid index, which matches the order of the URL list, so the viewer opens
        // on the tapped image.
        it.putExtra("positionToShow", position);
        adapter.activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, it);

    }
}
