/*
 * Long-press handler for a NumberPicker's step buttons. It hides the keyboard and clears input
 * focus, then calls postChangeCurrentByOneFromLongPress with zero delay: upward for the increment
 * button and downward otherwise.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import com.brivevex.tutu.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {
    final NumberPicker picker;

    NumberPickerLongClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (v.getId() == R.id.np__increment) {
            picker.postChangeCurrentByOneFromLongPress(true, 0);
        } else {
            picker.postChangeCurrentByOneFromLongPress(false, 0);
        }
        // Returning true consumes the long press, so no ordinary click follows when the finger
        // lifts.
        return true;
    }
}
