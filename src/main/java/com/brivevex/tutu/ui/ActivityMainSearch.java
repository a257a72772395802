/*
 * Opens a search screen whose fragment comes from the "beingOpenedFragmentID" intent extra,
 * falling back to MAIN_SEARCH when that extra is absent.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityMainSearch extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 首先打开预备加载的那个Fragment
		addContentView(R.layout.activity_main_search);
		Constants.FRAGMENT_IDS beingOpenFragmentID = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");
		if (beingOpenFragmentID == null) beingOpenFragmentID = Constants.FRAGMENT_IDS.MAIN_SEARCH;
		switchFragment(getBeingOpendFragment(beingOpenFragmentID), R.id.activityMainSearchContainer, false, false);

	}

	/**
	 * Only delegates to the base handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
