/*
 * Toggles a store row's coupon detail list in MainBackRecyclerAdapter. A click swaps the arrow
 * image at once, then runs a collapse or expand animation whose end listener sets the final
 * visibilities. The list's visibility therefore changes only after the animation finishes.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.ImageOptionsUtils;

// 展开隐藏优惠券，点击事件监听器
class ArrowToggleClickListener implements View.OnClickListener {
    final FragmentMainBack.StoreItemHolder holder;
    final MainBackRecyclerAdapter adapter;

    ArrowToggleClickListener(MainBackRecyclerAdapter adapter, FragmentMainBack.StoreItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A list that is INVISIBLE matches neither branch, so the click changes nothing.
        if (holder.couponDetailsList.getVisibility() == View.VISIBLE) {
            holder.expandArrow.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.pull_arrow));
            AnimationUtils2.collapse(holder.couponDetailsList, new CollapseAnimationListener(this));
        } else if (holder.couponDetailsList.getVisibility() == View.GONE) {
            holder.expandArrow.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.push_arrow));
            AnimationUtils2.expand(holder.couponDetailsList, new ExpandAnimationListener(this));
        }
    }
}
