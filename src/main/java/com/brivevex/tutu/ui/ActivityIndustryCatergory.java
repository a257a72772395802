/*
 * Hosts an industry category screen: it opens the fragment named by the beingOpenedFragmentID
 * extra, or INDUSTRY_CATERGORY when none is given, in the layout's container.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

/**
 * 功能：行业品类选择
 */
public class ActivityIndustryCatergory extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_industry_catergory);
        Constants.FRAGMENT_IDS beingOpenedID = (Constants.FRAGMENT_IDS)getIntent().getSerializableExtra("beingOpenedFragmentID");
        FragmentBase fragment;
        // A missing extra yields null, which selects the default fragment.
        if (beingOpenedID == null) {
            fragment = getBeingOpendFragment(Constants.FRAGMENT_IDS.INDUSTRY_CATERGORY);
        } else {
            fragment = getBeingOpendFragment(beingOpenedID);
        }
        switchFragment(fragment,R.id.activityIndustryCatergoryContainer,false,false);
    }
}
