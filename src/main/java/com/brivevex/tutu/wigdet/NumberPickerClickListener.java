/*
 * Click handler for a NumberPicker's step buttons. It hides the soft keyboard and clears focus
 * from the text input, then steps the value up for the increment button and down for any other
 * view.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import com.brivevex.tutu.R;

class NumberPickerClickListener implements View.OnClickListener {
    final NumberPicker picker;

    NumberPickerClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (v.getId() == R.id.np__increment) {
            picker.changeValueByOne(true);
        } else {
            picker.changeValueByOne(false);
        }
    }
}
