/*
 * Toggles a cart row's check box by hand when the finger lifts, keeping the item's checked flag
 * and the box in step. It then refreshes the cart fragment's totals, select-all state and
 * settlement state.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.brivevex.tutu.supermaket.model.SubCartBean;

class CheckBoxTouchListener implements View.OnTouchListener {
    final SubCartAdapter adapter;
    final SubCartBean cartItem;

    CheckBoxTouchListener(SubCartAdapter adapter, SubCartBean cartItem) {
        super();
        this.adapter = adapter;
        this.cartItem = cartItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Commits any pending typed count before the checked state changes.
            adapter.saveLastData();
            CheckBox cb = (CheckBox) v;
            cartItem.setIsChecked(!cb.isChecked());
            cb.setChecked(!cb.isChecked());
            adapter.cartFragment.setBottomData();
            adapter.cartFragment.setCheckAllStatus();
            adapter.cartFragment.setToSettlementStatus();

        }
        // Returning true consumes every touch event, so the box's own click toggling never runs
        // and only the manual flip above changes it.
        return true;
    }
}
