/*
 * Drives FragmentMainBack1's pull-to-refresh list. Position 0 is a fixed header with the banner
 * carousel and category grid, and every later position is a nearby user row. All positions come
 * from getDatas(), so the header needs an entry there too. getBaseItemViewType turns type 0 into
 * -1, and onCreateBaseViewHolder inflates the header layout for -1. Refresh and load-more both
 * call back.requestMainPageData, and the listeners installed per bind read their state from back.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

// 周边用户展示列表
class NearbyUserAdapter extends PullToRefreshRecyclerView<User> {
    /**
     * Owning fragment that supplies header data, location, loading state and the activity used to
     * inflate rows.
     */
    final FragmentMainBack1 back;

    NearbyUserAdapter(final FragmentMainBack1 back, Context context) {
        super(context);
        this.back = back;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder viewholder, int position1) {
        // This labelled block lets an out-of-range position leave the whole bind through break
        // index.
        index:
        {
        FragmentMainBack1.UserItemHolder holder2;
        FragmentMainBack1.TopHeaderHolder topHolder;
        int position;

        // The holder's live adapter position is preferred over the passed index; the passed index
        // is used only when the holder is null.
        if (viewholder != null)
        {
            position = viewholder.getAdapterPosition();
        } else
            position = position1;

        // getAdapterPosition() returns -1 (NO_POSITION) while a holder is being removed or a
        // layout is pending. Negative or stale positions therefore bind nothing.
        if (position < 0 || position >= getDatas().size()) {
            break index;
        }
        if (position == 0) {
            //头部固定
            topHolder = (FragmentMainBack1.TopHeaderHolder) viewholder;
            // With slides, the container and carousel are shown and the spinner is hidden; with a
            // null or empty list, the whole banner container is GONE.
            if (back.viewFlowList != null && back.viewFlowList.size() > 0) {
                topHolder.viewFlowContainer.setVisibility(View.VISIBLE);
                topHolder.viewFlowProgressBar.setVisibility(View.GONE);
                topHolder.viewFlowView.setVisibility(View.VISIBLE);
                // A new AdapterBannerImageListener holding this adapter is made on each bind.
                topHolder.viewFlowView.setImageResources(back.viewFlowList, new AdapterBannerImageListener(this));
            } else {
                topHolder.viewFlowContainer.setVisibility(View.GONE);
            }
            // The category grid follows the same show-or-hide rule. Its own adapter receives
            // back.categoryList and is told to redraw.
            if (back.categoryList != null && back.categoryList.size() > 0) {
                topHolder.categoryGridViewContainer.setVisibility(View.VISIBLE);
                topHolder.categoryGridViewProgressBar.setVisibility(View.GONE);
                topHolder.categoryGridView.setVisibility(View.VISIBLE);
                topHolder.categoryGridView.setOnItemClickListener(new AdapterCategoryClickListener(this));
                topHolder.categoryAdapter.setCategoryData(back.categoryList);
                topHolder.categoryAdapter.notifyDataSetChanged();
            } else {
                topHolder.categoryGridViewContainer.setVisibility(View.GONE);
            }
        } else {
            User user = getDatas().get(position);
            // A null user is removed and the whole list redrawn once this layout pass is over,
            // instead of binding the row, so every later position shifts down by one.
            if (user == null) {
                LogUtils.i(back.tag, "用户为空");
                removeNullEntryLater();
            } else {
                //用户列表数据
                holder2 = (FragmentMainBack1.UserItemHolder) viewholder;
                holder2.nicknameView.setText(user.getNickname());

                // The distance icon is a local drawable loaded through ImageLoader with the
                // default display options.
                ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.main_user_list_item_distance),
                        holder2.distanceImageView, ImageOptionsUtils.getDisplayImageOptions());
                holder2.distanceView.setText(StringUtils.m2KM(user.getDis()));
                // The avatar uses the user's head image URL, or a fixed drawable when that URL is
                // empty. Both go through getRoundCornerImageOptions(10).
                if (!StringUtils.isEmpty(user.getHeadimg())) {
                    ImageLoader.getInstance().displayImage(user.getHeadimg(), holder2.headImageView,
                            ImageOptionsUtils.getRoundCornerImageOptions(10));
                } else {
                    ImageLoader.getInstance().displayImage(
                            "drawable://2130837926",
                            holder2.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                }

                // The address is cleared when there is no region or no address, so a recycled row
                // never keeps the previous user's text.
                if (user.getUserRegion() != null && !TextUtils.isEmpty(user.getUserRegion().getAddress())) {
                    holder2.addressView.setText(user.getUserRegion().getAddress());
                } else {
                    holder2.addressView.setText("");
                }

                // All four coupon rows are hidden first, so a recycled holder shows only this
                // user's coupons.
                holder2.favorableCouponDesContainer.setVisibility(View.GONE);
                holder2.discountCouponDesContainer.setVisibility(View.GONE);
                holder2.freeCouponDesContainer.setVisibility(View.GONE);
                holder2.giftCouponDesContainer.setVisibility(View.GONE);
                if ((user.getCoupons() != null) && (user.getCoupons().size() > 0)) {
                    int couponCount = user.getCoupons().size();
                    // At most the first two coupons are shown. For example, types 2, 0, 3 show the
                    // discount and favorable rows and drop the gift coupon. A type outside 0 to 3
                    // shows nothing, and two coupons of one type leave only the second one's text.
                    for (int j = 0; (j < couponCount) && (j < 2); ++j) {
                        Coupon coupon = user.getCoupons().get(j);
                        switch (coupon.getType()) {
                            case 0:
                                holder2.favorableCouponDesContainer.setVisibility(View.VISIBLE);
                                holder2.favorableCouponDesTextView.setText(coupon.getRulesString());
                                break;
                            case 1:
                                holder2.freeCouponDesContainer.setVisibility(View.VISIBLE);
                                holder2.freeCouponDesTextView.setText(coupon.getRulesString());
                                break;
                            case 2:
                                holder2.discountCouponDesContainer.setVisibility(View.VISIBLE);
                                holder2.discountCouponDesTextView.setText(coupon.getRulesString());
                                break;
                            case 3:
                                holder2.giftCouponDesContainer.setVisibility(View.VISIBLE);
                                holder2.giftCouponDesTextView.setText(coupon.getRulesString());
                                break;
                            default:
                        }
                    }
                }
                // A fresh click listener per bind carries this row's user, so a recycled row opens
                // the right user.
                holder2.itemView.setOnClickListener(new AdapterUserClickListener(this, user));
            }
        }
    }
    }

    /**
     * Type 0 becomes -1, the value onCreateBaseViewHolder treats as the header; every other value
     * passes through unchanged.
     */
    @Override
    public int getBaseItemViewType(int viewtype) {
        if (viewtype == 0) {
            return -1;
        }
        return viewtype;
    }

    @Override
    public void onLoadMore() {
        // Loading more needs a valid latitude and longitude on back. Otherwise onLocationFailed
        // runs and nothing is requested.
        if (LocationGetter.isValidateLatitude(back.latitude) && LocationGetter.isValidateLogitude(back.longitude)) {
            // loadMoreCount is incremented inside this log call, so removing the log also stops
            // the counter.
            Log.e("=====", "下拉刷新:" + back.loadMoreCount++);
            back.requestMainPageData();
        } else {
            back.onLocationFailed();
        }
    }

    /**
     * A refresh clears the list and resets pageNumber to 1 before reloading.
     */
    @Override
    public void onRefreshing() {
        back.resetList();
        back.pageNumber = 1;
        back.requestMainPageData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup viewgroup, int position) {
        RecyclerView.ViewHolder holder;
        // -1, the header type from getBaseItemViewType, inflates fragment_main_top_back; every
        // other value inflates a user row.
        if (position == -1) {
            View topView = LayoutInflater.from(back.activity).inflate(R.layout.fragment_main_top_back, viewgroup, false);
            // TopHeaderHolder is an inner class of FragmentMainBack1, so it is built through
            // back.new. UserItemHolder is a static nested class.
            holder = back.new TopHeaderHolder(topView);
        } else {
            View itemView = LayoutInflater.from(back.activity).inflate(R.layout.fragment_main_item3, viewgroup, false);
            holder = new FragmentMainBack1.UserItemHolder(itemView);
        }
        return holder;
    }
}
