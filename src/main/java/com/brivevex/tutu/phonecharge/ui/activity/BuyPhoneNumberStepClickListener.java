/*
 * Handles the step button of a three-page phone number purchase flow, with activity.pageIndex (0
 * to 2) choosing which page view is checked through isgo. A passing page 0 or 1 checks the
 * matching radio button and moves the pager on by pre-incrementing pageIndex. A passing page 2
 * copies all three views into orderObj and opens the order confirmation screen with it.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ActivityNavigator;

class BuyPhoneNumberStepClickListener implements View.OnClickListener {
  final BuyPhoneNumberActivity activity;

  BuyPhoneNumberStepClickListener(BuyPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (activity.pageIndex) {
      case 0:
        if (activity. cityView.isgo()) {
          activity. rgCharge.check(R.id.rb_number);
          // The pre-increment updates the shared index before the pager moves, so the next click
          // runs the next case; for example, 0 becomes 1 and the store page shows.
          activity. vpBuyCard.setCurrentItem(++activity.pageIndex,true);
          activity. storeView.setTcData(activity.cityView.getForId(2));
        }
        break;
      case 1:
        if (activity. storeView.isgo()) {
          activity. rgCharge.check(R.id.rb_info);
          activity. vpBuyCard.setCurrentItem(++activity.pageIndex,true);
        }
        break;
      case 2:
        if (activity. infoView.isgo()) {
          activity.cityView.setData(activity.orderObj);
          activity.storeView.setData(activity.orderObj);
          activity.infoView.setData(activity.orderObj);
          Bundle bundle = new Bundle();
          // orderObj is sent under the key held in the intent_key_bean string resource, so the
          // receiving screen must read that same key.
          bundle.putSerializable(activity.getResources().getString(R.string.intent_key_bean),activity.orderObj);
          ActivityNavigator.gotoActivity(activity,BuySureOrderActivity.class,bundle);
        }
        break;
    }
  }
}
