/*
 * Click handler for the index fragment's shopping cart entry: a logged-in user is taken to the
 * shopping cart activity, anyone else gets the fragment's login dialog instead.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.crosslineshopping.activity.ActivityShoppingCart;
import com.brivevex.tutu.utils.LoginUtils;

class IndexShoppingCartClickListener implements View.OnClickListener {
    final FragmentHtIndex index;

    IndexShoppingCartClickListener(FragmentHtIndex index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isLogin()) {
            Intent intent = new Intent(index.getActivity(), ActivityShoppingCart.class);
            index.startActivity(intent);
        } else {
            index.showLoginDialog();
        }
    }
}
