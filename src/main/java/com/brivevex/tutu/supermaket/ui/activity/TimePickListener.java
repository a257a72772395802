/*
 * Handles the delivery time chosen in ActivityOrderPaySure. The time is checked against the clock,
 * and then getTimeText and cartBean's expected time are updated together.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.ui.picker.TimePickerListener;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Expected delivery time picked in ActivityOrderPaySure: shown as "yyyy-MM-dd HH:mm" and stored
 * in the cart bean that becomes the order. A time in the past is refused.
 */
class TimePickListener implements TimePickerListener {
    final ActivityOrderPaySure activity;

    TimePickListener(ActivityOrderPaySure activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long selectDate) {
        // Both values are epoch milliseconds. A refused time changes nothing, so the earlier
        // choice stays on screen and in the cart.
        if (selectDate < System.currentTimeMillis()) {
            ToastUtils.getInstance().showToast(activity, "期望送达时间不能早于当前时间");
            return;
        }
        activity.getTimeText.setText(TimeUtils.getFormatTime(selectDate, "yyyy-MM-dd HH:mm"));
        // Without a cartBean, only the label changes.
        if (activity.cartBean != null) {
            activity.cartBean.setExpectedTime(selectDate);
        }
    }
}
