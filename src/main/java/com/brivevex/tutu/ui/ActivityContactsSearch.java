/*
 * Hosts one fragment in activityContactsSearchContainer, chosen by the FRAGMENT_IDS value in the
 * "beingOpenedFragmentID" extra.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.utils.ToastUtils;

public class ActivityContactsSearch extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_contacts_search);
        Constants.FRAGMENT_IDS fragment_id = (Constants.FRAGMENT_IDS) getIntent()
                .getSerializableExtra("beingOpenedFragmentID");
        // There is no default here: a missing extra only shows an error toast, and no fragment is
        // switched in.
        if (fragment_id == null) {
            ToastUtils.getInstance().showToast(ActivityContactsSearch.this, "页面跳转错误");
        } else {

            switchFragment(getBeingOpendFragment(fragment_id),
                    R.id.activityContactsSearchContainer, false, false);
        }

    }
}
