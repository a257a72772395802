/*
 * Shows a store's goods grouped by category: a grid of category tabs above a ViewPager of goods
 * pages, plus a cart bar with item count, total price and a checkout button. The cart is a
 * per-seller map kept in ApplicationLike.shoppingCartList and shared through the static
 * shoppingCart field. showCartCount recomputes the bar from that map, and refreshUI reads it
 * again. Paging and the category grid stay matched through selectCategory, which runs on every
 * page change. A spring animates the cart icon's scale when showShoppingCart plays the ball
 * animation.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.GoodsCategoryAdapter;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.GoodsCategory;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.supermaket.util.AnimationUtils2;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityDealDetail;
import com.brivevex.tutu.ui.FragmentPersonDealDetail;
import com.brivevex.tutu.utils.ArithmeticUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商铺详情店铺商品版块
 */
public class ViewShowGoods extends LinearLayout implements SpringListener {

    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    @BindView(R.id.txt_goodscount)
    TextView txtGoodscount;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.vp_goods)
    ViewPager mViewPager;
    @BindView(R.id.btn_to_gobuy)
    Button btnToGobuy;
    @BindView(R.id.rl_cart)
    LinearLayout rlCart;
    @BindView(R.id.categoryGridView)
    AutoSizeGridView categoryGridView;
    List<GoodsCategory> categories = new ArrayList<>();
    List<View> pageViews = new ArrayList<>();
    private Spring spring;
    int selectedPosition = 0;
    /**
     * Maps a grid page index to the categories shown on it; selectCategory picks the entry from
     * the pager position.
     */
    HashMap<Integer, ArrayList> categoryPages = new HashMap<>();
    /**
     * Static, so every instance shares the cart of the seller last read. It is the same map object
     * stored in ApplicationLike.shoppingCartList.
     */
    public static Map<Long, Goods> shoppingCart;
    final GoodsCategoryAdapter categoryAdapter;
    final Context context;

    public ViewShowGoods(Context context, long sellerId) {
        super(context);
        this.context = context;
        // The cart is keyed by the static StoreDetailsActivityNew.sellerId, not by the sellerId
        // argument, which is used only to load categories.
        if (ApplicationLike.shoppingCartList == null) {
            ApplicationLike.shoppingCartList = new HashMap<>();
        }
        shoppingCart = ApplicationLike.shoppingCartList.get(StoreDetailsActivityNew.sellerId);
        if (shoppingCart == null) {
            shoppingCart = new HashMap<>();
            ApplicationLike.shoppingCartList.put(StoreDetailsActivityNew.sellerId, shoppingCart);
        }
        final View view = View.inflate(context, R.layout.view_show_goods, this);
        ButterKnife.bind(view);
        // The spring value is applied as the cart icon's X and Y scale in onSpringUpdate.
        spring = SpringSystem.create().createSpring();
        spring.addListener(this);
        categoryAdapter = new GoodsCategoryAdapter(context, categories, R.layout
                .item_menu_categery);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new GoodsCategoryItemClickListener(this));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new CategoryPageListener());
        mViewPager.setOffscreenPageLimit(2);
        loadCategories(sellerId);
        // Paints the cart bar from whatever the stored cart already holds for this seller.
        showCartCount();
    }

    private void loadCategories(long sellerId) {
        HttpUtils.getHttpUtils().getGoodsCategory(getClass().getSimpleName(), sellerId, new
                GoodsCategoryResponseCallback(this));
    }

    public class CategoryPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            selectCategory(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public void showShoppingCart(View startPo, boolean is) {
        // Plays the ball animation only when the cart has goods and the caller asks for it.
        // showCartCount runs either way and refreshes the bar.
        if (showCartCount() > 0 && is) {
            int[] location = new int[2];
            // Both ends are taken in window coordinates, so the ball path lines up across
            // different parents.
            startPo.getLocationInWindow(location);
            int[] endLocation = new int[2];
            ll_cart.getLocationInWindow(endLocation);
            AnimationUtils2.showBall(context, location, spring, endLocation);
        }
    }


    /**
     * Returns the total selected quantity and, as a side effect, repaints the count badge, total
     * price and checkout button.
     */
    public int showCartCount() {
        int shoppingCartCount = 0;
        float price = 0f;
        // Example: goods at 3.5 × 2 and 1.0 × 1 give count 3 and price 8.0, shown as badge 3 and
        // ¥8.0.
        for (Goods goods : shoppingCart.values()) {
            price = ArithmeticUtils.add(price, ArithmeticUtils.mul(goods
                    .getPrice(), goods.getSelectCount()));
            shoppingCartCount += goods.getSelectCount();
        }
        if (shoppingCartCount > 0) {
            txtGoodscount.setVisibility(VISIBLE);
            txtGoodscount.setText(String.valueOf(shoppingCartCount));
        } else {
            txtGoodscount.setVisibility(GONE);
            txtGoodscount.setText("0");
        }
        txt_price.setText("¥" + String.valueOf(price));


        // The button is reset to the checkout label on every call, so it recovers once the total
        // reaches the minimum order fee.
        btnToGobuy.setText("去结算");
        btnToGobuy.setBackgroundResource(R.drawable.btn_goods_shape);

        // Below the store's minimum fee the button shows the shortfall. With fee 20 and price 8.0
        // it reads 还差¥12.0元 on a gray background.
        if (StoreDetailsActivityNew.storeInfo != null && StoreDetailsActivityNew
                .storeInfo.getSendOutUpFee() > price) {
            btnToGobuy.setText("还差¥" + (StoreDetailsActivityNew.storeInfo.getSendOutUpFee() -
                    price) + "元");
            btnToGobuy.setBackgroundResource(R.drawable
                    .btn_radius_shopping_cart_gray_normal);
        }
        return shoppingCartCount;
    }

    @OnClick({R.id.rl_cart, R.id.btn_to_gobuy})
    public void onClick(View v) {
        // Only btn_to_gobuy has a case; a click on rl_cart runs through the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_to_gobuy:
                // An empty cart shows a toast and stops here.
                if (shoppingCart.size() == 0) {
                    ToastUtils.getInstance().showToast(context, "请先挑选商品哦");
                    return;
                }
                if (btnToGobuy.isEnabled() && shoppingCart != null && shoppingCart.size() > 0) {
                    if (SupermarketDataUtil.isUserLogin()) {
                        // The store id is put in FragmentPersonDealDetail's static field before
                        // the order screen starts.
                        FragmentPersonDealDetail.storeId = StoreDetailsActivityNew.sellerId;
                        if (context != null) {
                            ((ActivityBase) context).startActivity(Constants.FRAGMENT_IDS
                                    .PERSON_DEAL_DETAIL, ActivityDealDetail.class);
                        }
                    } else {
                        // Without a login the user gets a login dialog instead of the order
                        // screen.
                        SupermarketDataUtil.showLoginDialog(context, "", 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        ViewCompat.setScaleX(ll_cart, value);
        ViewCompat.setScaleY(ll_cart, value);
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }

    public void showNextPage() {
        // Moves one page at a time and stays put at either end.
        if (mViewPager.getCurrentItem() + 1 < categories.size()) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    public void showProPage() {
        if (mViewPager.getCurrentItem() - 1 >= 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Asks the current page's list, or returns false when there are no pages. Every entry in
     * pageViews must be a ViewGoodsList for the cast to hold.
     */
    public boolean checkStatus() {
        return pageViews.size() > 0 ? ((ViewGoodsList) pageViews.get(mViewPager.getCurrentItem())).checkStatus() :
                false;
    }

    public void refreshUI() {
        // Reads the seller's cart from ApplicationLike again, creating it if absent, so the bar
        // and every page reflect the currently stored map.
        shoppingCart = ApplicationLike.shoppingCartList.get(StoreDetailsActivityNew.sellerId);
        if (shoppingCart == null) {
            shoppingCart = new HashMap<>();
            ApplicationLike.shoppingCartList.put(StoreDetailsActivityNew.sellerId, shoppingCart);
        }
        showCartCount();
        for (int i = 0; i < pageViews.size(); i++) {
            ((ViewGoodsList) pageViews.get(i)).refreshUI();
        }
    }

    /**
     * Clears the old selection, then marks the category at the new page. A category whose
     * getPosition() is −1 passes the mark to the one after it, so position + 1 must exist in that
     * case.
     */
    private void selectCategory(int position) {
        categories.get(selectedPosition).setIsSelected(false);
        if (categories.get(position) != null) {
            if (categories.get(position).getPosition() == -1) {
                categories.get(position + 1).setIsSelected(true);
                selectedPosition = position + 1;
            } else {
                selectedPosition = position;
                categories.get(position).setIsSelected(true);
            }
        }
        // The grid page comes from position / 7, one lower when position is at least 7 and the
        // category count is a multiple of 8. Example: position 9 with 16 categories uses page 0;
        // with 15 categories it uses page 1.
        if (position >= 7 && categories.size() % 8 == 0) {
            categoryAdapter.setData(categoryPages.get(position / 7 - 1));
        } else {
            categoryAdapter.setData(categoryPages.get(position / 7));
        }
    }
}
