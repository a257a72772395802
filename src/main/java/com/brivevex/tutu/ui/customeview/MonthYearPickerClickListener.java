/*
 * Handles the two buttons of a MonthYearPicker. Cancel only dismisses the picker. Finish dismisses
 * it and then, if a listener is set, passes the selected year and then the month.
 */
package com.brivevex.tutu.ui.customeview;

import android.view.View;

import com.brivevex.tutu.R;

class MonthYearPickerClickListener implements View.OnClickListener {

    final MonthYearPicker picker;

    MonthYearPickerClickListener(MonthYearPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            picker.dismiss();
            break;
        case R.id.btn_finish:
            picker.dismiss();
            if (picker.onDateChangedListener != null)
                picker.onDateChangedListener.onDateChanged(picker.yearPicker.getValue(),
                        picker.monthPicker.getValue());
            break;
        }
    }

}
