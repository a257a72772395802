package com.brivevex.tutu.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.thirdparty.rongcloud.Coupon2;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessage;
import com.brivevex.tutu.thirdparty.rongcloud.CouponRecord;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The my-coupons list of ActivityMyCoupon2. Rows are the activity's coupons (this view's
 * getDatas()). Pull to refresh asks page 1 with request code 2, load-more the next page with
 * request code 3; the activity handles both responses. The page number is kept in the
 * activity's pageType.
 */
class CouponRefreshListView extends PullToRefreshRecyclerView<UserCoupon> {
    private static final int REQUEST_REFRESH = 2;
    private static final int REQUEST_LOAD_MORE = 3;
    /**
     * Coupon type whose measure is an amount of money; other types show a discount.
     */
    private static final int MEASURE_MONEY = 1;
    private static final int TYPE_DISCOUNT = 2;

    final ActivityMyCoupon2 activity;

    CouponRefreshListView(ActivityMyCoupon2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= getDatas().size() || !(holder instanceof CouponViewHolder)) {
            return;
        }
        CouponViewHolder vh = (CouponViewHolder) holder;
        UserCoupon userCoupon = getDatas().get(position);
        // Set before the null-coupon return, so such rows still respond to taps.
        vh.rootView.setOnClickListener(new RowClickListener(userCoupon));
        Coupon coupon = userCoupon == null ? null : userCoupon.getCoupon();
        if (coupon == null) {
            return;
        }
        float measure = parseMeasure(coupon.getMeasure());
        vh.moneyText.setText(Html.fromHtml(formatMeasureHtml(measure, MEASURE_MONEY)));
        int iconRes = 0;
        switch (coupon.getType()) {
            case 0:
                iconRes = R.drawable.person_coupon_item_favorable;
                break;
            case 1:
                iconRes = R.drawable.person_coupon_item_free;
                break;
            case TYPE_DISCOUNT:
                iconRes = R.drawable.person_coupon_item_discount;
                vh.moneyText.setText(Html.fromHtml(formatMeasureHtml(measure, TYPE_DISCOUNT)));
                break;
            case 3:
                iconRes = R.drawable.person_coupon_item_gift;
                break;
        }
        if (iconRes != 0) {
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(iconRes), vh.typeImage,
                    ImageOptionsUtils.getDisplayImageOptions());
        }
        vh.timeText.setText("有效期：" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
        if (coupon.getUser() != null) {
            vh.sellerNameText.setText("商　家：" + activity.filterInput(coupon.getUser().getNickname()));
        }
        DynamicTagUtils.setPersonalCouponStatus(vh.statusImage, userCoupon);
    }

    private float parseMeasure(String measure) {
        try {
            return measure == null ? 0f : Float.parseFloat(measure);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Money: 12.5 gives a big "12" and a small ".50元". Discount: 8.5 gives a big "8" and a small
     * "折" (the fraction is dropped).
     */
    private String formatMeasureHtml(float measure, int kind) {
        String[] parts = ("" + measure).split("[.]");
        if (kind == MEASURE_MONEY) {
            if (parts.length > 1) {
                return "<big><big>" + parts[0] + "</big></big><small>." + parts[1] + "0元</small>";
            }
            return "<big><big>" + measure + "</big></big><small>.00元</small>";
        }
        return "<big><big>" + parts[0] + "</big></big><small>折</small>";
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity.activityContext).inflate(R.layout.activity_my_coupon_item2,
                parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public void onLoadMore() {
        ++activity.pageType;
        HttpUtils.getHttpUtils().getUserCouponList(activity.pageType, REQUEST_LOAD_MORE, activity);
    }

    @Override
    public void onRefreshing() {
        activity.pageType = 1;
        HttpUtils.getHttpUtils().getUserCouponList(activity.pageType, REQUEST_REFRESH, activity);
    }

    /**
     * In select mode the coupon is posted as a CouponMessage and the picker closes; otherwise the
     * coupon's detail screen opens.
     */
    private class RowClickListener implements View.OnClickListener {
        private final UserCoupon userCoupon;

        RowClickListener(UserCoupon userCoupon) {
            this.userCoupon = userCoupon;
        }

        @Override
        public void onClick(View v) {
            if (activity.selectCoupon) {
                if (userCoupon == null || userCoupon.getCoupon() == null) {
                    ToastUtils.getInstance().showToast(activity, "数据错误");
                    activity.finish();
                    return;
                }
                Coupon coupon = userCoupon.getCoupon();
                Coupon2 coupon2 = new Coupon2();
                coupon2.setDmId(coupon.getDmId());
                coupon2.setMeasure(coupon.getMeasure());
                coupon2.setName(coupon.getName());
                coupon2.setEndTime(coupon.getEndTime());
                coupon2.setType(coupon.getType());

                CouponRecord record = new CouponRecord();
                record.setDmId(userCoupon.getDmId());
                record.setUseStatus(userCoupon.getUseStatus());
                record.setCoupon(coupon2);
                record.setCouponCode(userCoupon.getCouponCode());

                CouponMessage couponMessage = new CouponMessage();
                couponMessage.setRecord(record);
                couponMessage.setIsFromMerchant(false);
                EventBus.getDefault().post(couponMessage);
                activity.finish();
            } else if (userCoupon != null) {
                Intent intent = new Intent(activity.activityContext, ActivityPersonalCouponDetail.class);
                intent.putExtra("userCoupon", userCoupon);
                activity.startActivity(intent);
            }
        }
    }
}
