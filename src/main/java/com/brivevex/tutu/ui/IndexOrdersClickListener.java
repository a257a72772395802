/*
 * Click handler for the index fragment's orders entry: when LoginUtils reports a logged-in user it
 * opens the order list activity, otherwise it asks the fragment to show its login dialog.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.crosslineshopping.activity.ActivityOrdersList;
import com.brivevex.tutu.utils.LoginUtils;

class IndexOrdersClickListener implements View.OnClickListener {
    final FragmentHtIndex index;

    IndexOrdersClickListener(FragmentHtIndex index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isLogin()) {
            Intent intent = new Intent(index.getActivity(), ActivityOrdersList.class);
            index.startActivity(intent);
        } else {
            index.showLoginDialog();
        }
    }
}
