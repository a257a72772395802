package com.brivevex.tutu.ui.coupon;

/**
 * 优惠类型
 */
public enum CouponType {
    /**
     * Order matters: ordinal() is compared with the coupon type codes 0 to 3.
     */
    COUPON,    //优惠券
    FREE,      //免单卷
    DISCOUNT,  //折扣券
    GIFT       //礼品券
}
