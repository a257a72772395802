/*
 * Handles a tap on a product tile's add-to-cart icon. It passes the product to getGuige on
 * whichever of three host activities holds the adapter's context, and other hosts ignore the tap.
 * Only the ActivitySuperMarket host also records where on screen the tap happened.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySMSearch;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.ViewUtils;

class AddToCartClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ProductBean product;

    AddToCartClickListener(ProductAdapter adapter, ProductBean product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof ActivitySMSearch) {
            ((ActivitySMSearch) adapter.context).getGuige(product);
        } else if (adapter.context instanceof ActivitySuperMarket) {
            ((ActivitySuperMarket) adapter.context).getGuige(product);
            // Stores the icon's screen position, shifted 8dp right and 8dp down, in the adapter's
            // shared field. For example, an icon at (100, 400) on a 2x-density screen is stored as
            // (116, 416).
            adapter.addToCartLocation = new int[2];
            v.getLocationOnScreen(adapter.addToCartLocation);
            adapter.addToCartLocation[0] += ViewUtils.dip2px(adapter.context, 8);
            adapter.addToCartLocation[1] += ViewUtils.dip2px(adapter.context, 8);

        } else if (adapter.context instanceof ActivityCart) {
            ((ActivityCart) adapter.context).getGuige(product);
        }
    }
}
