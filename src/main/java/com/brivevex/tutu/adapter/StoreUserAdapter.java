/*
 * Binds a User store into a merchant list row: avatar, first category name, nickname, a fixed
 * 4-star rating, distance, and up to four coupon description blocks. Every coupon view is first
 * set to code 3 and then re-enabled per coupon type. As a result, no block stays visible unless
 * the current store has a coupon of that type. The ll_storeCouponDetails area gets a
 * CouponToggleListener that expands or collapses the detail list, and CollapseEndListener or
 * ExpandEndListener finishes the change.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.StringUtils;

import java.util.List;

/**
 * 行业商家列表adapter
 */
public class StoreUserAdapter extends BaseViewAdapter {

    public StoreUserAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        User store = (User) item;
        //空数据项从列表中移除
        if (store == null) {
            // A null item is removed from items during binding and the whole list is redrawn.
            // position must be this item's index in items for the right entry to be removed.
            items.remove(position);
            notifyDataSetChanged();
        } else {
            // A missing head image falls back to a local drawable URI, and both paths use corner
            // radius 10.
            if (!StringUtils.isEmpty(store.getHeadimg())) {
                ((LoadImageView) helper.getView(R.id.headImageView)).setUriRoundCornerImage(store.getHeadimg(), 10);
            } else {
                ((LoadImageView) helper.getView(R.id.headImageView)).setUriRoundCornerImage("drawable://2130838151", 10);
            }
            List<IndustryCatergory> categorys = store.getCategorys();
            // Only the first tag of the first industry category is shown. Every level is
            // null-checked, and if any level is missing the industry text is not set at all. An
            // empty tag name shows the fixed 附近商家 label instead.
            if (categorys != null && categorys.size() > 0 && categorys.get(0) != null) {
                List<CatergoryTag> catergoryList = categorys.get(0).getCategoryList();
                if (catergoryList != null && catergoryList.size() > 0 && catergoryList.get(0) != null) {
                    String category = catergoryList.get(0).getName();
                    if (StringUtils.isEmpty(category)) {
                        helper.setText(R.id.tv_industry, "附近商家");
                    } else {
                        helper.setText(R.id.tv_industry, category);
                    }
                }
            }
            //setVisibility: 1 显示, 3 隐藏
            helper.setText(R.id.nicknameView, store.getNickname())
                    .setRating(R.id.ratingBar, 4f)
                    .setVisibility(R.id.iv_expandableArrow, 3)
                    .setVisibility(R.id.ll_storeCouponDetailsList, 3)
                    .setVisibility(R.id.tv_favorableCouponDesIcon, 3)
                    .setVisibility(R.id.tv_discountCouponDesIcon, 3)
                    .setVisibility(R.id.tv_freeCouponDesIcon, 3)
                    .setVisibility(R.id.tv_giftCouponDesIcon, 3)
                    .setVisibility(R.id.favorableCouponDesContainer, 3)
                    .setVisibility(R.id.discountCouponDesContainer, 3)
                    .setVisibility(R.id.freeCouponDesContainer, 3)
                    .setVisibility(R.id.giftCouponDesContainer, 3);

            // With a null or empty coupon list the arrow stays at code 3, so the row offers
            // nothing to expand.
            if (store.getCoupons() != null && store.getCoupons().size() > 0) {
                //有优惠券
                helper.setVisibility(R.id.iv_expandableArrow, 1);
                // Each coupon type fills one block by view id: 0 favorable, 1 free, 2 discount and
                // 3 gift. Two coupons of the same type write the same text view, so the later
                // one's rules text wins. Types outside 0 to 3 are ignored.
                for (int i = 0, l = store.getCoupons().size(); i < l; i++) {
                    Coupon coupon = store.getCoupons().get(i);
                    switch (coupon.getType()) {
                        case 0:

                            helper.setVisibility(R.id.favorableCouponDesContainer, 1)
                                    .setVisibility(R.id.tv_favorableCouponDesIcon, 1)
                                    .setText(R.id.favorableCouponDesTextView, coupon.getRulesString());
                            break;
                        case 2://折扣券

                            helper.setVisibility(R.id.discountCouponDesContainer, 1)
                                    .setVisibility(R.id.tv_discountCouponDesIcon, 1)
                                    .setText(R.id.discountCouponDesTextView, coupon.getRulesString());
                            break;
                        case 1:

                            helper.setVisibility(R.id.freeCouponDesContainer, 1)
                                    .setVisibility(R.id.tv_freeCouponDesIcon, 1)
                                    .setText(R.id.freeCouponDesTextView, coupon.getRulesString());
                            break;
                        case 3:

                            helper.setVisibility(R.id.giftCouponDesContainer, 1)
                                    .setVisibility(R.id.tv_giftCouponDesIcon, 1)
                                    .setText(R.id.giftCouponDesTextView, coupon.getRulesString());
                            break;
                    }
                }
            }
            helper.setText(R.id.distanceView, StringUtils.m2KM(store.getDis()));
            // A fresh toggle listener bound to this helper is set on each bind, so clicks act on
            // the views of the row being bound.
            helper.getView(R.id.ll_storeCouponDetails).setOnClickListener(new CouponToggleListener(this,helper));
        }

    }

}
