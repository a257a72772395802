/*
 * Receives region data, dismisses the loading dialog, stores the list as the city view's
 * provinces, and opens the province list only when the data is non-null.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

class ProvinceListCallback implements SupermarketDataUtil.RegionDataCallback {
	final ViewChoiceCity city;

	ProvinceListCallback(ViewChoiceCity city) {
		this.city = city;
	}

	@Override
	public void getData(ArrayList<RegionNew> data) {
		((BuyPhoneNumberActivity) city.context).dissmissLoadingDialog();
		city.provinces = data;

		if (city.provinces != null) {
			city.showProviceList();
		}
	}
}
