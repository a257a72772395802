/*
 * Broadcast receiver made by SellerStoreCallback once store info arrives; onReceive compares the
 * incoming intent action with StoreDetailsActivityNew2.favorStatusKey.
 */
package com.brivevex.tutu.opt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SellerFavoriteReceiver extends BroadcastReceiver {

    final SellerStoreCallback parentCallback;

    SellerFavoriteReceiver(SellerStoreCallback parentCallback){

        this.parentCallback = parentCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (StoreDetailsActivityNew2.favorStatusKey.equals(intent.getAction())) {
        }
    }
}
