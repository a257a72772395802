/*
 * Clears the selected cart lines once the tip dialog's negative button is pressed: checked items
 * leave both the sub-cart and the unused adapters, and the cart data is reloaded.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;

import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.wigdet.TipDialog;

class CartClearConfirmListener implements TipDialog.OnNegativeButtonClickListener {
    final FragmentSuperCart cart;

    CartClearConfirmListener(FragmentSuperCart fragmentSuperCart) {
        this.cart = fragmentSuperCart;
    }

    @Override
    public void oNegativeButtonClick(TipDialog dialog) {
        dialog.dismiss();
        cart.removeCheckedItems(cart.subCartAdapter);
        cart.removeCheckedItems(cart.unusedAdapter);
        cart.reflushData();
        // The refresh broadcast goes out only when the fragment sits in ActivityCart; elsewhere
        // just the fragment's own data is reloaded.
        if (cart.getActivity() instanceof ActivityCart) {
            Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
            cart.getActivity().sendBroadcast(intent);
        }
    }
}
