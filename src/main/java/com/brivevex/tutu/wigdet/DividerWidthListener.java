/*
 * One-shot global layout listener that sets the width of the picker dialog's top and bottom
 * dividers to the container's measured width. It runs after layout, so getWidth() returns the real
 * width. It then unregisters itself, so later layout passes leave the widths alone.
 */
package com.brivevex.tutu.wigdet;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DividerWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HourMinuteRangePickerDialog picker;
    final RelativeLayout container;

    DividerWidthListener(HourMinuteRangePickerDialog picker, RelativeLayout container) {
        this.picker = picker;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picker.dividerTop.getLayoutParams();
        params.width = container.getWidth();
        picker.dividerTop.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) picker.dividerBottom.getLayoutParams();
        params.width = container.getWidth();
        picker.dividerBottom.setLayoutParams(params);
        // Below Jelly Bean only the older removeGlobalOnLayoutListener name exists; either call
        // stops further callbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
