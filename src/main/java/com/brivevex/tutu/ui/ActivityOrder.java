/*
 * Order screen that opens the fragment named by the "beingOpenedFragmentID" extra. When the extra
 * is absent it shows the personal order list in the order container.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

/**
 * 用户购买记录查看界面
 *
 */
public class ActivityOrder extends ActivityBase
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_order);
		Intent intent = getIntent();
		// 从intent中读取要打开的fragment的id
		Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		if (fragmentID == null) {
			fragmentID = Constants.FRAGMENT_IDS.PERSON_ORDER_LIST;
		}
		switchFragment(getBeingOpendFragment(fragmentID), R.id.activityOrderContainer, false, false);
	}

}
