/*
 * Handles the image browser's right menu button by finishing the screen.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.ui.listener.RightMenuClickListener;

class DynamicBrowserRightMenuListener implements RightMenuClickListener {
    final ActivityDynamicImageBrowser browser;

    DynamicBrowserRightMenuListener(ActivityDynamicImageBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onRightMenuClick() {
        // Only with more than one image selected are they returned as a list with RESULT_OK (-1);
        // with one or none, no result is set and the caller gets the default canceled result.
        if (this.browser.selectedImages.size() > 1) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("com.brivevex.tutu.ui_extra_key_image_uri_list", this.browser.selectedImages);
            this.browser.setResult(-1, data);
        }
        this.browser.finish();
    }
}
