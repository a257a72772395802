/*
 * Pull-to-refresh recycler list whose rows bind straight from ActivityMyCoupon2's coupons list.
 * Refresh and load-more set the activity's pageType and call getMyCoupons with a request id. Each
 * row shows the coupon's amount, a type icon, expiry, seller and status. Holders are inflated from
 * activity_my_coupon_item2 as the activity's inner CouponViewHolder.
 */
package com.brivevex.tutu.ui.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.TimeUtils;

/**
 * Lists the UserCoupon entries held in ActivityMyCoupon2.coupons. Paging state lives in the
 * activity's pageType.
 */
class CouponRefreshListView extends PullToRefreshRecyclerView<UserCoupon> {

    /**
     * The owning activity supplies the data list, paging counter, helper formatters and context.
     */
    final ActivityMyCoupon2 activity;

    CouponRefreshListView(ActivityMyCoupon2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is checked against the activity's list, which is the data this adapter
        // reads.
        if (position < 0 || position >= activity.coupons.size()) {
            return;
        }
        final ActivityMyCoupon2.CouponViewHolder vh = (ActivityMyCoupon2.CouponViewHolder) holder;
        final UserCoupon userCoupon = activity.coupons.get(position);
        // The listener is set before the null-coupon return, so rows without a coupon still
        // respond to clicks.
        vh.rootView.setOnClickListener(new CouponClickListener(this, userCoupon));
        Coupon coupon = userCoupon.getCoupon();
        // A row whose entry has no coupon keeps its click listener, but its texts and images are
        // not updated.
        if (coupon == null) {
            return;
        }
        // Price format is applied first; case 2 (DISCOUNT) replaces it with the discount format.
        // An unknown type code sets no icon.
        vh.moneyText.setText(Html.fromHtml(activity.buildMeasureHtml(Float.parseFloat(coupon.getMeasure()), 1)));
        // Example: type 2 with measure "8.5" first gets buildMeasureHtml(8.5f, 1), then its text
        // is replaced by buildMeasureHtml(8.5f, 2); types 0, 1 and 3 keep style 1.
        switch (coupon.getType()) {
            case 0:
                ImageLoader.getInstance().displayImage(
                        ImageOptionsUtils.generateLocalResImgUri(R.drawable.person_coupon_item_favorable), vh.typeImage,
                        ImageOptionsUtils.getDisplayImageOptions());
                break;
            case 1:
                ImageLoader.getInstance().displayImage(
                        ImageOptionsUtils.generateLocalResImgUri(R.drawable.person_coupon_item_free), vh.typeImage,
                        ImageOptionsUtils.getDisplayImageOptions());
                break;
            case 2:
                ImageLoader.getInstance().displayImage(
                        ImageOptionsUtils.generateLocalResImgUri(R.drawable.person_coupon_item_discount), vh.typeImage,
                        ImageOptionsUtils.getDisplayImageOptions());
                vh.moneyText.setText(Html.fromHtml(activity.buildMeasureHtml(Float.parseFloat(coupon.getMeasure()), 2)));
                break;
            case 3:
                ImageLoader.getInstance().displayImage(
                        ImageOptionsUtils.generateLocalResImgUri(R.drawable.person_coupon_item_gift), vh.typeImage,
                        ImageOptionsUtils.getDisplayImageOptions());
                break;
        }

        // The end time is shown with the pattern yyyy-MM-dd HH:mm after the label.
        vh.timeText.setText("有效期：" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));

        // With no user, the seller line is left as the holder last showed it.
        if (coupon.getUser() != null) {
            vh.sellerNameText.setText("商　家：" + activity.filterInput(coupon.getUser().getNickname()));
        }
        DynamicTagUtils.setPersonalCouponStatus(vh.statusImage, userCoupon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(activity.activityContext).inflate(
                R.layout.activity_my_coupon_item2, parent, false);
        // CouponViewHolder is an inner class of the activity, so it needs the activity instance to
        // construct.
        return activity.new CouponViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Using the position as the view type gives every row its own holder type, so rows never
        // share holders.
        return position;
    }

    @Override
    public void onLoadMore() {
        // Load more asks for the next page with request id 3; refresh resets to page 1 with id 2.
        ++activity.pageType;
        activity.getMyCoupons(activity.pageType, 3);
    }

    @Override
    public void onRefreshing() {
        // Refresh always restarts from page 1 and so undoes any earlier load-more increments.
        activity.pageType = 1;
        activity.getMyCoupons(activity.pageType, 2);
    }
}
