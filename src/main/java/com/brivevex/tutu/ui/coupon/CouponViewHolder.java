package com.brivevex.tutu.ui.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.R;

/**
 * Views of one row of the my-coupons list (layout activity_my_coupon_item2).
 */
class CouponViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView sellerNameText;
    final ImageView typeImage;
    final TextView moneyText;
    final TextView timeText;
    final ImageView statusImage;

    CouponViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        typeImage = (ImageView) itemView.findViewById(R.id.couponTypeImageView);
        moneyText = (TextView) itemView.findViewById(R.id.couponMoney);
        timeText = (TextView) itemView.findViewById(R.id.couponTime);
        statusImage = (ImageView) itemView.findViewById(R.id.couponStatus);
        sellerNameText = (TextView) itemView.findViewById(R.id.sellerName);
    }
}
