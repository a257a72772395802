/*
 * Grid item-click listener that keeps a reference to its product selection popup; its item
 * callback has an empty body, and spec choices are handled by the click listener each spec cell
 * sets on its own view.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductSelectPopup popup;

    ItemClickListener(ProductSelectPopup productSelectPopup) {
        popup = productSelectPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
