/*
 * Broadcast receiver that StoreInfoCallback creates once store info loads; each broadcast's intent
 * action is compared with StoreDetailsActivityNew.favorStatusAction.
 */
package com.brivevex.tutu.opt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectionBroadcastReceiver extends BroadcastReceiver {
    final StoreInfoCallback parent;

    CollectionBroadcastReceiver(StoreInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent with a null action from throwing.
        if (StoreDetailsActivityNew.favorStatusAction.equals(intent.getAction())) {
        }

    }
}
