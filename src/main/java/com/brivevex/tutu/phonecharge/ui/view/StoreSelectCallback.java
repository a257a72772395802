/*
 * Handles a dropdown pick. A MobileStoreBean becomes the store view's selected store and its name
 * is shown, while other bean types leave the selection unchanged.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.phonecharge.ui.bean.TaocanBean;
import com.brivevex.tutu.supermaket.model.BaseBean;

class StoreSelectCallback implements DropDownPopup.ItemSelectListener {

	final ViewChoiceStore store;

	StoreSelectCallback(ViewChoiceStore store) {
		this.store = store;
	}

	@Override
	public void onClick(BaseBean bean) {
		if (bean instanceof MobileStoreBean) {
			store.selectedStore = (MobileStoreBean) bean;
			store.txtChoiceS.setText(store.selectedStore.getStoreName());
		} else if (bean instanceof TaocanBean) {

		}
	}
}
