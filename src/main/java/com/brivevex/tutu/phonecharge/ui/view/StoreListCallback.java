/*
 * Receives mobile store data, dismisses the loading dialog, and on non-null results fills the
 * store popup and shows it as a dropdown below the view that was clicked.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

class StoreListCallback implements SupermarketDataUtil.MobileStoresCallback {
	final ViewChoiceStore store;
	final View view;

	StoreListCallback(ViewChoiceStore store, View view) {
		this.store = store;
		this.view = view;
	}

	@Override
	public void getData(ArrayList<MobileStoreBean> beans) {
		((BuyPhoneNumberActivity) store.context).dissmissLoadingDialog();
		// null means the request failed; the handler has already said so.
		if (beans == null) {
			return;
		}
		// addAll keeps any stores already in the list, so stores from earlier loads stay in the
		// popup alongside the new ones.
		store.stores.addAll(beans);
		store.storePopup.setData(store.stores);
		store.storePopup.showAsDropDown(view);
	}
}
