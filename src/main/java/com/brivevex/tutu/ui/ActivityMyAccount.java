/*
 * Account screen whose fragment is chosen by the "beingOpenedFragmentID" intent extra. It falls
 * back to the account info fragment and switches it into the account container.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityMyAccount extends ActivityBase
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.addContentView(R.layout.activity_my_account);
		Intent intent = getIntent();
		// 从intent中读取要打开的fragment的id
		Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		if (fragmentID == null) {
			fragmentID = Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO;
		}
		switchFragment(getBeingOpendFragment(fragmentID), R.id.activityMyAccountContainer, false, true);

	}

}
