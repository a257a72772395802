/*
 * Retry handler that reloads the goods list for the city view's current province and city, reached
 * through the parent callback.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final CityRequestCallback parent;

	RetryClickListener(CityRequestCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.city.loadGoodsList(parent.city.province, parent.city.city);
	}
}
