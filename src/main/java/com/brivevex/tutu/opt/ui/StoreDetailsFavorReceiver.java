/*
 * Listens for the favorite-status broadcast on StoreDetailsActivity and stores its extras:
 * favor_status goes into favorState and seller_id into shopId. Only status 1 switches the button
 * to the red favorite image. Any other value, including the default -1 when the extra is absent,
 * leaves the icon unchanged.
 */
package com.brivevex.tutu.opt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.LogUtils;

class StoreDetailsFavorReceiver extends BroadcastReceiver {
  StoreDetailsFavorReceiver(StoreDetailsActivity target) {
    this.activity = target;
  }

  final StoreDetailsActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (StoreDetailsActivity.FAVOR_STATUS_ACTION.equals(intent.getAction())) {
      activity.favorState = intent.getIntExtra("favor_status", -1);
      if (1 == activity.favorState) {
        activity.favoriteButton.setImageResource(R.drawable.favorite_red);
      }
      activity.shopId = intent.getLongExtra("seller_id", -1);
      LogUtils.d("debug_seller_id", activity.favorState + "");
    }
  }
}
