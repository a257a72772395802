/*
 * Screen that opens the fragment named by the "beingOpenedFragmentID" extra, defaulting to account
 * info, inside its own activity_old_purse layout.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityOldPurse extends ActivityBase 
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.addContentView(R.layout.activity_old_purse);
		Intent intent = getIntent();
		Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		if(fragmentID == null)
		{
			fragmentID = Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO;
		}
		switchFragment(getBeingOpendFragment(fragmentID), R.id.activityMyAccountContainer, false, false);
		
	}

}
