/*
 * Click listener that passes the current store's dmId, nickname and goods image to
 * store.clickListener. It does nothing while that listener or storeList is null.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
    final ViewMainStore store;

    StoreClickListener(ViewMainStore store1) {
        this.store = store1;
    }

    @Override
    public void onClick(View view) {
        if (store.clickListener != null && store.storeList != null) {
            store.clickListener.onClick(store.storeList.getDmId(), store.storeList.getNickname(), store.storeList.getGoodsImg());
        }
    }
}
