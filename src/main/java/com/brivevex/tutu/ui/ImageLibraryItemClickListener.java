/*
 * Handles taps in the image library grid.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageLibraryItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityImageLibraryBrowser browser;

    ImageLibraryItemClickListener(ActivityImageLibraryBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first grid cell opens the camera
        if (position == 0) {
            ImagePermissionHelper.requestCameraPermission(this.browser);
            return;
        }
        // Any other cell notifies the static picture listener with the tapped ImageItem; the
        // listener is optional, and when it is null the result intent alone carries the choice.
        if (ActivityImageLibraryBrowser.pictureSelectedListener != null) {
            ActivityImageLibraryBrowser.pictureSelectedListener.onPictureSelected((ActivityImageLibraryBrowser.ImageItem) parent.getItemAtPosition(position));
        }
        // Returns the tapped item's uri under imageUri with RESULT_OK, then closes the browser.
        Intent data = new Intent();
        data.putExtra("imageUri", ((ActivityImageLibraryBrowser.ImageItem) parent.getItemAtPosition(position)).uri);
        this.browser.setResult(-1, data);
        this.browser.finish();
    }
}
