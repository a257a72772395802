/*
 * Adapter that draws the category fragment's users as rows showing nickname, distance, head image,
 * address and at most two coupon badges. It reads from its own getDatas() rather than from a
 * fragment list. Tapping a row hands the user to UserItemClickListener. Refresh resets the
 * fragment's pageIndex to 1 and reloads in searchMode; load-more reloads in searchMode with
 * pageIndex as it stands here.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

class UserListAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentCategoryList fragment;

    UserListAdapter(FragmentCategoryList fragmentCategoryList, Context context) {
        super(context);
        fragment = fragmentCategoryList;
    }

    @Override public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the data are ignored.
        if (position < 0 || position >= getDatas().size()) return;
        User user = getDatas().get(position);
        // A null entry is dropped and the whole list redrawn once this layout pass is over. Later
        // rows shift down one place, so this bind draws nothing.
        if (user == null) {
            LogUtils.i(fragment.tag, "用户为空");
            removeNullEntryLater();
            return;
        } else {
            FragmentCategoryList.CategoryUserHolder categoryHolder = (FragmentCategoryList.CategoryUserHolder) holder;
            // Only the first row gets 8 dp of left and right padding; this bind sets no padding
            // for other positions.
            if (position == 0) categoryHolder.itemContainer.setPadding(DensityUtils.dp2px(8.0f), 0, DensityUtils
                    .dp2px(8.0f), 0);
            categoryHolder.nicknameView.setText(user.getNickname());
            categoryHolder.distanceView.setText(StringUtils.m2KM(user.getDis()));
            // The head image loads only for a non-empty URL, using the round-corner options with
            // 10 from ImageOptionsUtils; otherwise the image view is left as it is.
            if (!StringUtils.isEmpty(user.getHeadimg())) ImageLoader.getInstance()
                    .displayImage(user.getHeadimg(), categoryHolder.headImageView, ImageOptionsUtils
                            .getRoundCornerImageOptions(10));
            // The address is blanked when the region or its address is missing, so a reused row
            // does not keep another user's address.
            if (user.getUserRegion() != null && !TextUtils.isEmpty(user.getUserRegion().getAddress())) {
                categoryHolder.addressView.setText(user.getUserRegion().getAddress());
            } else {
                categoryHolder.addressView.setText("");
            }
            ///////////////////////////////////优惠卷
            // All four coupon boxes are hidden first, so only the types found below show.
            categoryHolder.favorableCouponContainer.setVisibility(View.GONE);
            categoryHolder.discountCouponContainer.setVisibility(View.GONE);
            categoryHolder.freeCouponContainer.setVisibility(View.GONE);
            categoryHolder.giftCouponContainer.setVisibility(View.GONE);
            if (user.getCoupons() != null && user.getCoupons().size() > 0) {
                int size=user.getCoupons().size();
                // Only the first two coupons are read, and types 0 to 3 each map to one badge. Two
                // coupons of one type therefore show a single badge with the second coupon's text.
                // For example, types [2, 2, 1] show only the discount badge, and the type 1 coupon
                // at index 2 is never reached. Any other type shows nothing.
                for (int i = 0; i <size&& i < 2; i++) {
                    Coupon coupon = user.getCoupons().get(i);
                    switch (coupon.getType()) {
                        case 1:
                            categoryHolder.freeCouponContainer.setVisibility(View.VISIBLE);
                            categoryHolder.freeCouponText.setText(coupon.getRulesString());
                            break;
                        case 2:
                            categoryHolder.discountCouponContainer.setVisibility(View.VISIBLE);
                            categoryHolder.discountCouponText.setText(coupon.getRulesString());
                            break;
                        case 3:
                            categoryHolder.giftCouponContainer.setVisibility(View.VISIBLE);
                            categoryHolder.giftCouponText.setText(coupon.getRulesString());
                            break;
                        case 0:
                            categoryHolder.favorableCouponContainer.setVisibility(View.VISIBLE);
                            categoryHolder.favorableCouponText.setText(coupon.getRulesString());
                            break;
                    }
                }
            }
            // A new listener is attached on each bind, so a click always refers to the user now in
            // this row.
            holder.itemView.setOnClickListener(new UserItemClickListener(this, user));
        }
    }

    @Override public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_main_item3, parent, false);
        return new FragmentCategoryList.CategoryUserHolder(view);
    }

    /**
     * Each position is its own view type.
     */
    @Override public int getBaseItemViewType(int position) {
        return position;
    }

    /**
     * pageIndex is not changed here, so loadUsers reads the page the fragment already holds.
     */
    @Override public void onLoadMore() {
        fragment.loadUsers(fragment.searchMode);
    }

    @Override public void onRefreshing() {
        fragment.pageIndex = 1;
        fragment.loadUsers(fragment.searchMode);
    }
}
