/*
 * Hosts one fragment in activityDealDetailContainer, chosen by the FRAGMENT_IDS value in the
 * "beingOpenedFragmentID" extra.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityDealDetail extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_deal_detail);
        Constants.FRAGMENT_IDS fragment_id = (Constants.FRAGMENT_IDS) getIntent()
                .getSerializableExtra("beingOpenedFragmentID");
        // Without that extra, the PERSON_DEAL_DETAIL fragment opens.
        if (fragment_id == null)
            fragment_id = Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL;
        switchFragment(getBeingOpendFragment(fragment_id),
                R.id.activityDealDetailContainer, false, false);

    }
}
