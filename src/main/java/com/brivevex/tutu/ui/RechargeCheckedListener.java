/*
 * Records the chosen VIP plan's price and id when a recharge option is checked, and highlights
 * that option.
 */
package com.brivevex.tutu.ui;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivevex.tutu.model.UserVip;

class RechargeCheckedListener implements
        RadioGroup.OnCheckedChangeListener {
    final ActivityMeRecharge activity;

    RechargeCheckedListener(final ActivityMeRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId serves as both a list index and a child index, so radio button ids must equal
        // positions 0 to n-1. With id 1, plan 1 is read, all buttons turn black, then child 1
        // turns white.
        UserVip super_vip = (UserVip) activity.vipList.get(checkedId);

        activity.selectedPrice = super_vip.getPresentPrice();
        activity.selectedDmId = super_vip.getDmId();

        for (int i = 0; i < activity.vipList.size(); i++) {
            ((RadioButton) activity.rgRecharge.getChildAt(i)).setTextColor(Color.BLACK);
        }
        ((RadioButton) activity.rgRecharge.getChildAt(checkedId)).setTextColor(Color.WHITE);
    }
}
