/*
 * Hosts one fragment in activityDiscoveryContainer, chosen by the FRAGMENT_IDS value in the
 * "beingOpenedFragmentID" extra.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityDiscovery extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_discovery);
        Constants.FRAGMENT_IDS fragment_id = (Constants.FRAGMENT_IDS) getIntent()
                .getSerializableExtra("beingOpenedFragmentID");
        // Without that extra, the FRIENDS_DYNAMIC_NEW fragment opens.
        if (fragment_id == null)
            fragment_id = Constants.FRAGMENT_IDS.FRIENDS_DYNAMIC_NEW;
        switchFragment(getBeingOpendFragment(fragment_id), R.id.activityDiscoveryContainer, false, false);
    }
}
