/*
 * Closes the screen owned by the image pager adapter: any click on the bound view finishes that
 * activity.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityImagePage.ImagePagerAdapter page;

    BackClickListener(ActivityImagePage.ImagePagerAdapter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.activity.finish();
    }

}
