/*
 * Callback for the delivery-centre lookup that ActivityOrderPaySure started.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Delivery centre fetched again because ActivityOrderPaySure had none. Once it is there the
 * bottom bar is recomputed against its minimum order price and the user can press pay again.
 */
class CczcidCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivityOrderPaySure activity;

    CczcidCallback(ActivityOrderPaySure activity) {
        this.activity = activity;
    }

    @Override
    public void getCczcidback(CczxidBean cczcidBean) {
        // The lookup can answer after the user has left the screen, so a finishing activity is not
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        if (cczcidBean == null) {
            ToastUtils.getInstance().showToast(activity, "获取配送中心信息失败，请稍后重试");
            return;
        }
        // Set before setBottomData so the recomputation uses the newly fetched centre.
        activity.storageBean = cczcidBean;
        activity.setBottomData();
    }
}
