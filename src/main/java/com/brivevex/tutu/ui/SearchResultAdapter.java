/*
 * Shows seller search results for FragmentMainSearch in a pull-to-refresh list. Each row gets a
 * nickname, distance, head image, address and badges for up to two coupons, plus a click listener
 * that opens the seller. Load-more and refresh both call searchSellers with the fragment's
 * keyword, page number and static position, and the fragment receives the response. The fragment's
 * isLoading flag is shared between them.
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
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;

class SearchResultAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentMainSearch searchFragment ;

    SearchResultAdapter(FragmentMainSearch fragment, Context context) {
        super(context);
        this.searchFragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int p2) {
        if (p2 < 0 || p2 >= getDatas().size()) { //防止出现数组越界异常
            return;
        }
        User temp_user = getDatas().get(p2);
        // A null entry is removed from the data and the whole list is redrawn once this layout
        // pass is over, as the list may not change while it binds. Nothing is bound for it.
        if (temp_user == null) {
            removeNullEntryLater();
            return;
        }
        FragmentMainSearch.SearchResultViewHolder viewHolder = (FragmentMainSearch.SearchResultViewHolder) holder;
        // Only the first row gets 8 dp of left and right padding and none top or bottom; since
        // each position has its own view type, this holder is not reused for other rows.
        if (p2 == 0) {
            viewHolder.itemContainer.setPadding(DensityUtils.dp2px(8.0F), 0, DensityUtils.dp2px(8.0F), 0);
        }
        viewHolder.nicknameView.setText(temp_user.getNickname());
        viewHolder.distanceView.setText(StringUtils.m2KM(temp_user.getDis()));
        // With no head image URL, the image view is not touched and keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(temp_user.getHeadimg())) {
            ImageLoader.getInstance().displayImage(temp_user.getHeadimg(), viewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }
        // An address is shown only when both the region and its address are present; otherwise the
        // text is cleared.
        if (temp_user.getUserRegion() != null && !TextUtils.isEmpty(temp_user.getUserRegion().getAddress())) {
            viewHolder.addressView.setText(
                    temp_user.getUserRegion().getAddress());
        } else {
            viewHolder.addressView.setText("");
        }
        // All four badges start hidden on every bind, so only coupon types present in this data
        // are shown.
        viewHolder.favorableCouponDesContainer.setVisibility(View.GONE);
        viewHolder.discountCouponDesContainer.setVisibility(View.GONE);
        viewHolder.freeCouponDesContainer.setVisibility(View.GONE);
        viewHolder.giftCouponDesContainer.setVisibility(View.GONE);
        if (null != temp_user.getCoupons()) {
            if (temp_user.getCoupons().size() > 0) {
                int couponSize = temp_user.getCoupons().size();
                // At most the first two coupons are read. If both have the same type, the second
                // one's rules text wins, and types other than 0 to 3 show nothing; for example,
                // types [2, 2, 0] show only the discount badge with the second coupon's text.
                for (int i = 0; i < couponSize && i < 2; i++) {
                    Coupon temp_coupon = temp_user.getCoupons().get(i);
                    switch (temp_coupon.getType()) {
                        case 0:
                            viewHolder.favorableCouponDesContainer.setVisibility(View.VISIBLE);
                            viewHolder.favorableCouponDesTextView.setText(temp_coupon.getRulesString());
                            break;
                        case 1:
                            viewHolder.freeCouponDesContainer.setVisibility(View.VISIBLE);
                            viewHolder.freeCouponDesTextView.setText(temp_coupon.getRulesString());
                            break;
                        case 2:
                            viewHolder.discountCouponDesContainer.setVisibility(View.VISIBLE);
                            viewHolder.discountCouponDesTextView.setText(temp_coupon.getRulesString());
                            break;
                        case 3:
                            viewHolder.giftCouponDesContainer.setVisibility(View.VISIBLE);
                            viewHolder.giftCouponDesTextView.setText(temp_coupon.getRulesString());
                            break;
                    }
                }
            }
        }
        holder.itemView.setOnClickListener(new SellerClickListener(this, temp_user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup p1, int p2) {
        View item = LayoutInflater.from(this.searchFragment.activity).inflate(R.layout.fragment_main_item3, p1, false);
        // SearchResultViewHolder is an inner class, so it is created through the fragment
        // instance.
        return this.searchFragment.new SearchResultViewHolder(item);
    }

    @Override
    public int getBaseItemViewType(int p2) {
        // The position is the view type, giving each row its own type.
        return p2;
    }

    @Override
    public void onLoadMore() {
        // Skipped while a request is in flight; the current pageNumber is sent unchanged.
        if (!this.searchFragment.isLoading) {
            this.searchFragment.isLoading = true;
            HttpUtils.getHttpUtils().searchSellers(this.searchFragment.searchKeyword, this.searchFragment.pageNumber, FragmentMainSearch.longitude, FragmentMainSearch.latitude, 1, this.searchFragment);
        }
    }

    @Override
    public void onRefreshing() {
        // Refresh restarts at page 1 and sets isLoading without checking it, so it runs even while
        // a load is in progress.
        this.searchFragment.pageNumber = 1;
        this.searchFragment.isLoading = true;
        HttpUtils.getHttpUtils().searchSellers(this.searchFragment.searchKeyword, this.searchFragment.pageNumber, FragmentMainSearch.longitude, FragmentMainSearch.latitude, 1, this.searchFragment);
    }
}
