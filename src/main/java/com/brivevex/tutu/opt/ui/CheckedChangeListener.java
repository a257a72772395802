/*
 * Switches the store page between its two tabs when the checked radio button changes. It reads and
 * writes the activity's mViewPager, line1 and line2 fields directly, so those fields must be set
 * before the listener fires.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.brivevex.tutu.R;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds a strong reference to the activity for as long as the RadioGroup keeps this listener.
     */
    final StoreDetailsActivityNew2 activity;

    CheckedChangeListener(StoreDetailsActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab 0 holds goods and tab 1 store details; line1 marks the goods tab and line2 the
        // details tab, with only one visible after a switch.
        switch (checkedId) {
            case R.id.rb_storeGoods:
                activity.mViewPager.setCurrentItem(0);
                activity.line1.setVisibility(View.VISIBLE);
                activity.line2.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_storeDetails:
                activity.line1.setVisibility(View.INVISIBLE);
                activity.line2.setVisibility(View.VISIBLE);
                activity.mViewPager.setCurrentItem(1);
                break;
            // Any other button id leaves the pager and both lines as they are.
            default:
                break;
        }

    }
}
