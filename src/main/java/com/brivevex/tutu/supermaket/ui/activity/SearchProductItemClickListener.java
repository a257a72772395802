/*
 * Shows the spec view for a tapped search result, taking the product from search.products by
 * position, so that list must stay in the adapter's order.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.supermaket.model.ProductBean;

class SearchProductItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySMSearch search;

    SearchProductItemClickListener(ActivitySMSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.showProductSpec((ProductBean) search.products.get(position));
    }
}
