/*
 * Hosts one fragment in activityContactsContainer, chosen by the FRAGMENT_IDS value in the
 * "beingOpenedFragmentID" extra.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityContacts extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_contacts);

        Constants.FRAGMENT_IDS fragment_id = (Constants.FRAGMENT_IDS) getIntent()
                .getSerializableExtra("beingOpenedFragmentID");
        // Without that extra, the ADD_FRIENDS fragment opens.
        if (fragment_id == null) {
            fragment_id = Constants.FRAGMENT_IDS.ADD_FRIENDS;
        }
        switchFragment(getBeingOpendFragment(fragment_id), R.id.activityContactsContainer,
                false, false);

    }
}
