/*
 * Handles a tap on one user coupon in a list, with two modes chosen by the owning activity's
 * selectCoupon flag. In select mode it copies the coupon's dmId, measure, name, end time and type
 * into a Coupon2, then puts that in a CouponRecord with the user coupon's id, use status and code.
 * It wraps the record in a CouponMessage, posts it on the default EventBus and finishes the
 * activity. Otherwise it opens ActivityPersonalCouponDetail with the user coupon as the
 * "userCoupon" extra.
 */
package com.brivevex.tutu.ui.coupon;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessage;
import com.brivevex.tutu.thirdparty.rongcloud.CouponRecord;
import com.brivevex.tutu.thirdparty.rongcloud.Coupon2;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CouponClickListener implements View.OnClickListener {
    final UserCoupon userCoupon;
    final CouponRefreshListView adapter;

    CouponClickListener(CouponRefreshListView adapter, UserCoupon userCoupon) {
        this.userCoupon = userCoupon;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.selectCoupon) {
            // Missing data in select mode still closes the activity after a toast, so the caller
            // receives no message.
            if (userCoupon == null || userCoupon.getCoupon() == null) {
                ToastUtils.getInstance().showToast(adapter.activity, "数据错误");
                adapter.activity.finish();
                return;
            }
            CouponMessage couponMessage = new CouponMessage();
            CouponRecord record = new CouponRecord();
            Coupon2 coupon2 = new Coupon2();
            Coupon coupon = userCoupon.getCoupon();
            coupon2.setDmId(coupon.getDmId());
            coupon2.setMeasure(coupon.getMeasure());
            coupon2.setName(coupon.getName());
            coupon2.setEndTime(coupon.getEndTime());
            coupon2.setType(coupon.getType());

            record.setDmId(userCoupon.getDmId());
            record.setUseStatus(userCoupon.getUseStatus());
            record.setCoupon(coupon2);
            record.setCouponCode(userCoupon.getCouponCode());
            couponMessage.setRecord(record);
            // The message is flagged as not coming from a merchant.
            couponMessage.setIsFromMerchant(false);
            EventBus.getDefault().post(couponMessage);
            adapter.activity.finish();
        } else {
            // A null user coupon in browse mode makes the tap do nothing.
            if (userCoupon != null) {
                Intent intent = new Intent(adapter.activity.activityContext,
                        ActivityPersonalCouponDetail.class);
                intent.putExtra("userCoupon", userCoupon);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
