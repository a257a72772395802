/*
 * Hosts one fragment in activityDaDongmenContainer, chosen by the FRAGMENT_IDS value in the
 * "beingOpenedFragmentID" extra.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityDaDongmen extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_da_dongmen);

        Constants.FRAGMENT_IDS fragment_id = (Constants.FRAGMENT_IDS) getIntent()
                .getSerializableExtra("beingOpenedFragmentID");
        // Without that extra, the PERSON_ACCOUNT_DETAIL fragment opens.
        if (fragment_id == null) {
            fragment_id = Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL;
        }
        switchFragment(getBeingOpendFragment(fragment_id), R.id.activityDaDongmenContainer, false, false);

    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
}
