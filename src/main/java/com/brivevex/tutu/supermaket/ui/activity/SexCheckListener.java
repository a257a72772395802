/*
 * Writes the chosen gender radio button into the activity's sex field every time the selection in
 * the group changes.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.widget.RadioGroup;

import com.brivevex.tutu.R;

/**
 * Keeps ActivityOrderAddAddress.sex in step with the radio group: 0 for women, 1 for men.
 */
class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ActivityOrderAddAddress activity;

    SexCheckListener(ActivityOrderAddAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_women) {
            activity.sex = 0;
        } else if (checkedId == R.id.rb_man) {
            activity.sex = 1;
        }
    }
}
