/*
 * Hosts one fragment, chosen by the "beingOpenedFragmentID" extra, in activityShowImageContainer.
 * When the extra is missing, the SHOW_IMAGES fragment is used, so callers may leave it out.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityShowImages extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addContentView(R.layout.activity_show_images);
        Constants.FRAGMENT_IDS fragmentId = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");
        if (fragmentId == null) {
            fragmentId = Constants.FRAGMENT_IDS.SHOW_IMAGES;
        }
        switchFragment(getBeingOpendFragment(fragmentId), R.id.activityShowImageContainer, false, false);
    }

}
