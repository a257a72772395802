/*
 * Renders one store card: picture, name on a tinted strip, distance, star rating and at most one
 * coupon icon. Clicks are reported through a StoreClickListener bound to the card. setData must be
 * called after construction to fill the card. It can be called again, since it resets every coupon
 * icon first.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.MainSpecialStoreList;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.StringUtils;

public class ViewMainStore extends LinearLayout {
    /**
     * Holds the inflated root, which is this view itself because inflate was given this as the
     * parent. ViewMainCuxiao swaps its background to mark the selected page.
     */
    private View container;
    MainSpecialStoreList storeList;
    private LoadImageView picture;
    private TextView nameText;
    private RatingBar ratingBar;
    ViewMainCuxiao.OnStoreClickListener clickListener;
    private View couponContainer;
    private TextView favorableCouponIcon;
    private TextView discountCouponIcon;
    private TextView freeCouponIcon;
    private TextView giftCouponIcon;
    private TextView distanceText;


    public View getContainer() {
        return container;
    }

    public ViewMainStore(Context context, ViewMainCuxiao.OnStoreClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView(context);
    }

    /**
     * The XML constructors leave clickListener null.
     */
    public ViewMainStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewMainStore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.container = inflate(context, R.layout.view_main_store, this);
        picture = (LoadImageView) container.findViewById(R.id.img_store_pic);
        nameText = (TextView) container.findViewById(R.id.txt_store_name);
        ratingBar = (RatingBar) container.findViewById(R.id.rb_stars);
        distanceText = (TextView) container.findViewById(R.id.txt_distance);
        couponContainer = container.findViewById(R.id.storeCouponContainer);
        favorableCouponIcon = (TextView) container.findViewById(R.id.favorableCouponDesIcon);
        discountCouponIcon = (TextView) container.findViewById(R.id.discountCouponDesIcon);
        freeCouponIcon = (TextView) container.findViewById(R.id.freeCouponDesIcon);
        giftCouponIcon = (TextView) container.findViewById(R.id.giftCouponDesIcon);
        container.setOnClickListener(new StoreClickListener(this));
    }

    public void setData(String rgbValue, MainSpecialStoreList storeList) {
        this.storeList = storeList;
        // An empty image URL or nickname leaves the previous picture or name in place.
        if (!TextUtils.isEmpty(storeList.getGoodsImg())) {
            picture.setUriTopRoundCornerImage(storeList.getGoodsImg(), 10);
        }
        if (!TextUtils.isEmpty(storeList.getNickname())) {
            try {
                if (!TextUtils.isEmpty(rgbValue)) {
                    // Color.parseColor throws on a string it cannot parse, and the catch then
                    // falls back to the red text colour. Alpha 220 of 255 keeps the strip slightly
                    // see-through in both branches.
                    nameText.setBackgroundColor(Color.parseColor(rgbValue));
                    nameText.getBackground().setAlpha(220);
                }
            } catch (Exception e) {
                e.printStackTrace();
                nameText.setBackgroundColor(getResources().getColor(R.color.red_text_color));
                nameText.getBackground().setAlpha(220);
            }

            nameText.setText(storeList.getNickname());
        }

        distanceText.setText(StringUtils.m2KM(storeList.getDis()));
        ratingBar.setRating(storeList.getRating());

        // Everything is hidden first, so a reused card drops icons left over from earlier data.
        couponContainer.setVisibility(View.GONE);
        favorableCouponIcon.setVisibility(View.GONE);
        discountCouponIcon.setVisibility(View.GONE);
        freeCouponIcon.setVisibility(View.GONE);
        giftCouponIcon.setVisibility(View.GONE);
        if (null != storeList.getCoupons() && storeList.getCoupons().size() > 0) {
            couponContainer.setVisibility(View.VISIBLE);
            // The loop runs for index 0 only, so just the first coupon's type picks an icon: 0
            // favorable, 1 free, 2 discount, 3 gift. Any other type leaves the container visible
            // with no icon.
            for (int i = 0; i < 1; i++) {
                switch (storeList.getCoupons().get(i).getType()) {
                    case 0:
                        favorableCouponIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        freeCouponIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        discountCouponIcon.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        giftCouponIcon.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
