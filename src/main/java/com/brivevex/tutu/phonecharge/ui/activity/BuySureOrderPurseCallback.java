/*
 * Fills the order screen's price lines once the user's purse info arrives, storing it on the
 * activity as userPurse.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class BuySureOrderPurseCallback implements SupermarketDataUtil.PurseInfoCallback {
    final BuySureOrderActivity activity;

    BuySureOrderPurseCallback(BuySureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back(UserPurseInfo obj) {
        activity.dissmissLoadingDialog();
        activity.userPurse = obj;
        // A null purse, or a total of zero or less, shows 0 instead of the formatted amount.
        if (activity.userPurse != null && activity.userPurse.getConsumeTotalAmount() > 0) {
            activity.txtSubPrice.setText(activity.priceFormat.format(activity.userPurse.getConsumeTotalAmount()) + "");
        } else {
            activity.txtSubPrice.setText("0");
        }
        // Runs whatever the purse result and shows the phone number price as a negative points
        // charge; for example, 50 becomes -50积分.
        activity.txtSjPay.setText("-" + activity.orderBean.getNumberPhoneBean().getPrice() + "积分");
    }
}
