/*
 * Maps a coupon type, passed as a CouponType ordinal (0 coupon, 1 free, 2 discount, 3 gift), to UI
 * resources: list icons, header colors and wave drawables, claim-button drawables and the claim
 * screen title. Each method compares the int against the four ordinals in turn, so any other value
 * leaves the views unchanged. One shared instance is created lazily by getInstance and holds no
 * state. The color helpers resolve color resources through the caller's Context.
 */
package com.brivevex.tutu.ui.coupon;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.utils.TimeUtils;

/**
 * 根据优惠类型，设置UI显示
 */
public class CouponUiHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CouponUiHelper instance;

    private CouponUiHelper(){}

    public static CouponUiHelper getInstance() {
        if ( instance == null ) {
            synchronized (CouponUiHelper.class) {
                instance = new CouponUiHelper();
            }
        }
        return instance;
    }

    /**
     * Background for the older coupon style; it uses the same ordinal mapping as setCouponIcon,
     * but with the _old drawables.
     */
    public void setCouponIconOld(int type, View view) {
        if ( type == CouponType.COUPON.ordinal() ) {
            view.setBackgroundResource(R.drawable.coupon_style_favorable_old);
        } else if ( type == CouponType.FREE.ordinal() ) {
            view.setBackgroundResource(R.drawable.coupon_style_king_old);
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            view.setBackgroundResource(R.drawable.coupon_style_discount_old);
        } else if ( type == CouponType.GIFT.ordinal() ) {
            view.setBackgroundResource(R.drawable.coupon_style_gift_old);
        }
    }

    /**
     * Background for a coupon item in the personal list, with one drawable per type.
     */
    public void setCouponIcon(int type, View view) {
        if ( type == CouponType.COUPON.ordinal() ) {
            view.setBackgroundResource(R.drawable.person_coupon_item_favorable);
        } else if ( type == CouponType.FREE.ordinal() ) {
            view.setBackgroundResource(R.drawable.person_coupon_item_free);
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            view.setBackgroundResource(R.drawable.person_coupon_item_discount);
        } else if ( type == CouponType.GIFT.ordinal() ) {
            view.setBackgroundResource(R.drawable.person_coupon_item_gift);
        }

    }

    /**
     * 设置优惠券菜单背景
     */
    public void setCouponToolbarBackground(int type, Toolbar toolbar, View waveView, View topView,
                                           View left, View right) {
        // Every passed view gets the type's toolbar color as its background, except the wave,
        // which gets the matching wave drawable. All five views must be non-null.
        if ( type == CouponType.COUPON.ordinal() ) {
            toolbar.setBackgroundResource(R.color.toolbar_bg_coupon);
            waveView.setBackgroundResource(R.drawable.coupon_wave_common);
            topView.setBackgroundResource(R.color.toolbar_bg_coupon);
            left.setBackgroundResource(R.color.toolbar_bg_coupon);
            right.setBackgroundResource(R.color.toolbar_bg_coupon);
        } else if ( type == CouponType.FREE.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_free);
            toolbar.setBackgroundResource(R.color.toolbar_bg_free_coupon);
            topView.setBackgroundResource(R.color.toolbar_bg_free_coupon);
            left.setBackgroundResource(R.color.toolbar_bg_free_coupon);
            right.setBackgroundResource(R.color.toolbar_bg_free_coupon);
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_discount);
            toolbar.setBackgroundResource(R.color.toolbar_bg_discount_coupon);
            topView.setBackgroundResource(R.color.toolbar_bg_discount_coupon);
            left.setBackgroundResource(R.color.toolbar_bg_discount_coupon);
            right.setBackgroundResource(R.color.toolbar_bg_discount_coupon);
        } else if ( type == CouponType.GIFT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_gift);
            toolbar.setBackgroundResource(R.color.toolbar_bg_gift_coupon);
            topView.setBackgroundResource(R.color.toolbar_bg_gift_coupon);
            left.setBackgroundResource(R.color.toolbar_bg_gift_coupon);
            right.setBackgroundResource(R.color.toolbar_bg_gift_coupon);
        }

    }

    /**
     * 设置优惠券菜单背景
     */
    public void setCouponToolbarBackground(Context context, int type, View waveView, TextView topView,
                                           View[] views) {
        // Here topView is a text label, so only its text color changes, to the type's color
        // resolved through context. Every view in the array gets that color as its background.
        if ( type == CouponType.COUPON.ordinal() ) {
            setBackgrounds(views, R.color.toolbar_bg_coupon);
            topView.setTextColor(context.getResources().getColor(R.color.toolbar_bg_coupon));
            waveView.setBackgroundResource(R.drawable.coupon_wave_common);
        } else if ( type == CouponType.FREE.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_free);
            setBackgrounds(views, R.color.toolbar_bg_free_coupon);
            topView.setTextColor(context.getResources().getColor(R.color.toolbar_bg_free_coupon));
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_discount);
            setBackgrounds(views, R.color.toolbar_bg_discount_coupon);
            topView.setTextColor(context.getResources().getColor(R.color.toolbar_bg_discount_coupon));
        } else if ( type == CouponType.GIFT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_gift);
            setBackgrounds(views, R.color.toolbar_bg_gift_coupon);
            topView.setTextColor(context.getResources().getColor(R.color.toolbar_bg_gift_coupon));
        }

    }

    public void setCouponToolbarBackground(Context context, int type, View waveView, TextView[] myNum,
                                           View topView, View[] views) {
        // Used by the claim screen: the views receive the type color as background, and every
        // label in myNum gets it as text color. topView, which is the claim button there, gets a
        // type-specific button drawable, and ordinary coupons use the round selected one.
        if ( type == CouponType.COUPON.ordinal() ) {
            setBackgrounds(views, R.color.toolbar_bg_coupon);
            setTextColors(myNum, context.getResources().getColor(R.color.toolbar_bg_coupon));
            waveView.setBackgroundResource(R.drawable.coupon_wave_common);
            topView.setBackgroundResource(R.drawable.btn_big_circle_selected);
        } else if ( type == CouponType.FREE.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_free);
            setBackgrounds(views, R.color.toolbar_bg_free_coupon);
            setTextColors(myNum, context.getResources().getColor(R.color.toolbar_bg_free_coupon));
            topView.setBackgroundResource(R.drawable.btn_coupon_free);
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_discount);
            setBackgrounds(views, R.color.toolbar_bg_discount_coupon);
            setTextColors(myNum, context.getResources().getColor(R.color.toolbar_bg_discount_coupon));
            topView.setBackgroundResource(R.drawable.btn_coupon_discount);
        } else if ( type == CouponType.GIFT.ordinal() ) {
            waveView.setBackgroundResource(R.drawable.coupon_wave_gift);
            setBackgrounds(views, R.color.toolbar_bg_gift_coupon);
            setTextColors(myNum, context.getResources().getColor(R.color.toolbar_bg_gift_coupon));
            topView.setBackgroundResource(R.drawable.btn_coupon_gift);
        }

    }

    /**
     * colorRes here is already a resolved color value from getColor, not a resource id, while
     * setBackgrounds below takes a resource id. A null array or a null element throws
     * NullPointerException.
     */
    private void setTextColors(TextView[] lables, int colorRes) {
        for ( TextView label : lables ) {
            label.setTextColor(colorRes);
        }
    }

    /**
     * Each view's background is set from the same color resource id, in array order.
     */
    private void setBackgrounds(View[] lables, int colorRes) {
        for ( View label : lables ) {
            label.setBackgroundResource(colorRes);
        }
    }


    /**
     * Formats with the pattern yyyy-MM-dd HH:mm through TimeUtils; the claim screen joins the
     * start and end times with 至.
     */
    public String formatPersonalCouponTime(long timestamp) {
        return TimeUtils.getFormatTime(timestamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * A null activity is ignored, and an unknown type leaves the current title in place.
     */
    public void setCouponPullDetailMiddleTitle(ActivityBase activity, int type) {
        if ( activity == null ) {
            return;
        }
        if ( type == CouponType.COUPON.ordinal() ) {
            activity.setToolbarMiddleTitle("领取优惠券");
        } else if ( type == CouponType.FREE.ordinal() ) {
            activity.setToolbarMiddleTitle("领取霸王券");
        } else if ( type == CouponType.DISCOUNT.ordinal() ) {
            activity.setToolbarMiddleTitle("领取折扣券");
        } else if ( type == CouponType.GIFT.ordinal() ) {
            activity.setToolbarMiddleTitle("领取礼品券");
        }
    }

}
