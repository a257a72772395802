/*
 * Coupon screens get the shared base activity setup, and then the toolbar divider is hidden once
 * onCreate has run.
 */
package com.brivevex.tutu.ui.coupon;

import android.os.Bundle;

import com.brivevex.tutu.ui.ActivityBase;

public class ActivityCouponBase extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarDividerVisibility(false);
	}
}
