/*
 * Click handler for a store row's coupon header that toggles ll_storeCouponDetailsList. A visible
 * list gets the pull arrow and a collapse animation, and a gone list gets the push arrow and an
 * expand animation. The matching end listener receives this toggle and uses its holder to set the
 * final visibilities, so holder must be the ViewHolder of the row that was clicked.
 */
package com.brivevex.tutu.adapter;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.AnimationUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;

class CouponToggleListener implements View.OnClickListener {
    final StoreUserAdapter adapter;
    final ViewHolder holder;

    CouponToggleListener(StoreUserAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // State is read from ll_storeCouponDetailsList. Any other visibility, such as INVISIBLE,
        // leaves the row untouched.
        if (holder.getView(R.id.ll_storeCouponDetailsList).getVisibility() == View.VISIBLE) {
            //收缩优惠券描述框
            ((LoadImageView) holder.getView(R.id.iv_expandableArrow)).setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.pull_arrow));
            // The arrow image swaps at once, while the list and coupon icon visibilities change
            // only when the animation ends.
            AnimationUtils.collapse(holder.getView(R.id.ll_storeCouponDetailsList), new CollapseEndListener(this));
        } else if (holder.getView(R.id.ll_storeCouponDetailsList).getVisibility() == View.GONE) {
            //展开优惠券
            ((LoadImageView) holder.getView(R.id.iv_expandableArrow)).setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.push_arrow));
            AnimationUtils.expand(holder.getView(R.id.ll_storeCouponDetailsList), new ExpandEndListener(this));
        }
    }
}
