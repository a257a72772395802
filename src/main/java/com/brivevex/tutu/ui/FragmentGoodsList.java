/*
 * Shows one store's goods grouped by category, with a vertical category list, a pager holding one
 * goods list per category, and a shopping-cart footer. onActivityCreated binds the cart map for
 * the static userId inside ApplicationLike.shoppingCartList and requests the store info and the
 * category list. When the categories arrive, onNetworkResponse fills CategoryAdapter, builds one
 * GoodsCategoryPage per category and loads the first one. Cart changes arrive as EventBus Map
 * events; these replace selectedGoods and refresh the category badges, the current page and the
 * footer through updateCart. The footer slides in or out as the cart gains or loses goods, and its
 * button opens the deal detail screen or the login dialog.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.GoodsCategory;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.SellerStoreInfo;
import com.brivevex.tutu.model.StoreInfo;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.BounceRecyclerView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.ViewPagerCustomDuration;
import com.brivevex.tutu.utils.ArithUtils;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGoodsList extends FragmentBase implements ViewPager.OnPageChangeListener, SpringListener {


    /**
     * Static, so every instance shares one store id; newInstance and setUserId write it, and
     * saveUserId/restoreUserId carry it across state restore. It is the key into
     * ApplicationLike.shoppingCartList and the id sent with the store and category requests.
     */
    private static long userId;
    CategoryAdapter categoryAdapter;
    ViewPagerCustomDuration goodsPager;
    private GoodsPagerAdapter goodsPagerAdapter;
    /**
     * Cart for the current store. After onActivityCreated it is the same map object stored in
     * ApplicationLike.shoppingCartList under userId, until onEventMainThread swaps in the map it
     * receives.
     */
    Map<Long, Goods> selectedGoods;
    /**
     * Filled only by the store-info response; while it is null, updateCart skips the minimum-order
     * check.
     */
    private StoreInfo storeInfo;
    //购物车相关的属性
    View shoppingCartContainer;
    private TextView shoppingCartCount;
    private Button nextButton;
    private FrameLayout shoppingCartImage;
    private TextView shoppingCartTotalPrice;
    Spring spring;
    private LinearLayout showLayout;

    /**
     * Set to true when a footer slide animation starts; while true, setCartVisible ignores every
     * call.
     */
    boolean animating;

    /**
     * The id goes into the static field rather than into an arguments bundle, so creating a second
     * instance changes the store for any live one.
     */
    public static FragmentGoodsList newInstance(long userId2) {
        userId = userId2;
        return new FragmentGoodsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(
                R.layout.fragment_goods_list, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A zero id means no store to show, so the hosting activity is asked to close; the rest of
        // the setup still runs.
        if(userId == 0 && activity != null){
            activity.closeDaDongMenActivity();
        }

       // The check keeps a repeated onActivityCreated from registering the same subscriber twice;
       // onDetach undoes the registration.
       if(!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }

        // Both the global map and this store's entry are created lazily, so selectedGoods is never
        // null past this block.
        if (ApplicationLike.shoppingCartList == null) {
            ApplicationLike.shoppingCartList = new HashMap<Long, Map<Long, Goods>>();
        }
        selectedGoods = ApplicationLike.shoppingCartList.get(userId);
        if (selectedGoods == null) {
            selectedGoods = new HashMap<Long, Goods>();
            ApplicationLike.shoppingCartList.put(userId, selectedGoods);
        }


        // Footer views are only looked up with an activity attached; setCartVisible returns early
        // while shoppingCartContainer is still null.
        if (activity != null) {
            shoppingCartContainer = contentView.findViewById(R.id.shoppingCartContainer);
            shoppingCartImage = (FrameLayout) contentView.findViewById(R.id.shopping_cart_image);
            shoppingCartCount = (TextView) contentView.findViewById(R.id.shopping_cart_count);
            shoppingCartTotalPrice = (TextView) contentView.findViewById(R.id.shopping_cart_total_price);
            nextButton = (Button) contentView.findViewById(R.id.shopping_cart_next_btn);
            // Clicks go to this fragment's onClick, which handles the checkout id.
            nextButton.setOnClickListener(this);

            ImageView imageView = (ImageView) contentView.findViewById(R.id.shoppingCartImageView);
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.shopping_cart_yellow), imageView, ImageOptionsUtils.getDisplayImageOptions());
        }

        // Each spring update rescales the cart image through onSpringUpdate.
        spring = SpringSystem.create().createSpring();
        spring.addListener(this);

        showLayout = (LinearLayout)contentView.findViewById(R.id.ll_show);

        BounceRecyclerView listView = (BounceRecyclerView) contentView.findViewById(R.id.catergoryListView);
        RecyclerView recyclerView = listView.getRecyclerView();
        recyclerView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts with an empty list; the category response clears and refills it.
        categoryAdapter = new CategoryAdapter(null);
        recyclerView.setAdapter(categoryAdapter);

        // Both requests report back to onNetworkResponse, which dismisses the loading indicator on
        // every response.
        showLoading();
        HttpUtils.getHttpUtils().getStoreInfoByUserId(className, userId, this);
        HttpUtils.getHttpUtils().getGoodsCategory(getClass()
                .getSimpleName(), userId, this);
        // Shows the footer at once if this store's cart already holds goods from an earlier visit;
        // fly is false, so the null view is never touched.
        updateCart(null, false);
    }

    @Override
    protected void saveUserId(Bundle outState) {
        super.saveUserId(outState);

        outState.putLong("userId", userId);
    }

    @Override
    protected void restoreUserId(Bundle savedInstanceState) {
        super.restoreUserId(savedInstanceState);
        // Reads the same "userId" key that saveUserId writes.
        userId = savedInstanceState.getLong("userId");
    }

    @Override
    public void onNetworkResponse(int flagRequest, NetworkResult result) {
        // Runs before the result code is checked, so the indicator is dismissed on failures too.
        dismissLoading();
        super.onNetworkResponse(flagRequest, result);
        // A code of 0 means success; any other code shows the matching message from
        // Constants.ERROR_MESSAGES.
        if (result.getCode() == 0) {
            switch (flagRequest) {
                // Category list response: a null list is treated as empty, then the adapter and
                // the pager are rebuilt from it.
                case 6: {

                    List<GoodsCategory> categories = result
                            .getObjectList(GoodsCategory.class);
                    if (categories == null) {
                        categories = new ArrayList<GoodsCategory>();
                    }
                    // Returns once the fragment is detached, so detached views are never updated.
                    if (isDetached()) {
                        return;
                    }

                    categoryAdapter.getmCatergoryList().clear();
                    categoryAdapter.getmCatergoryList().addAll(categories);
                    categoryAdapter.notifyDataSetChanged();


                    // The pager is only looked up here, so goodsPager stays null until categories
                    // arrive; onEventMainThread checks it for null.
                    goodsPager = (ViewPagerCustomDuration) contentView
                            .findViewById(R.id.goodsListView);
                    goodsPager.setTouchable(false);
                    List<GoodsCategoryPage> goodsPages = new ArrayList<GoodsCategoryPage>();
                    // The first category is marked selected so its row is drawn highlighted.
                    if (categories.size() > 0) {
                        categories.get(0).setIsSelected(true);
                    }
                    // One page per category in the same order, so pager position i matches
                    // category row i.
                    for (int i = 0; i < categories.size(); i++) {
                        GoodsCategory category = categories.get(i);
                        goodsPages
                                .add(new GoodsCategoryPage(activity, category));
                    }
                    goodsPagerAdapter = new GoodsPagerAdapter(goodsPages);
                    goodsPager.setAdapter(goodsPagerAdapter);
                    goodsPager.addOnPageChangeListener(FragmentGoodsList.this);
                    // ViewPager does not report the initial page through onPageSelected, so the
                    // call is made by hand to load the first category.
                    onPageSelected(0);
                }
                break;
                // Authentication response: "1" parses the nested "authen" object and shows the
                // auth dialog, "0" goes straight to deal detail. A missing "isAuthen" makes temp
                // null, and the resulting exception is only logged.
                case 30: {
                    try {
                        String temp = result.getObjectString("isAuthen");
                        if (temp.equals("1")) {

                            String jsonStr = result.getObjectString("authen");
                            UserPersonAuthInfo object = result.getObject(jsonStr,
                                    UserPersonAuthInfo.class);
                            showAuthDialog(object);
                        } else if (temp.equals("0")) {
                            // The deal detail screen reads the store id from this static field, so
                            // it must be set before the activity starts.
                            FragmentPersonDealDetail.storeId = userId;

                            if (activity != null) {
                                activity.startActivity(Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL,
                                        ActivityDealDetail.class);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                break;

                // Store-info response: keeps the seller store and broadcasts its favourite status
                // and seller id locally to receivers of StoreDetailsActivity.FAVOR_STATUS_ACTION.
                case 1002:
                    SellerStoreInfo info = result.getObject(SellerStoreInfo.class);
                    if(info!=null)
                        storeInfo = info.getSellerStore();

                    if(storeInfo!=null) {
                        Intent itFavor = new Intent(StoreDetailsActivity.FAVOR_STATUS_ACTION);
                        itFavor.putExtra("favor_status", info.getIs_not());
                        itFavor.putExtra("seller_id", storeInfo.getDmId());
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(itFavor);
                    }
                    break;
            }
        } else {
            ToastUtils.getInstance()
                    .showToast(activity,
                            Constants.ERROR_MESSAGES.get(result.getCode()));
            switch (flagRequest) {

                default:
                    break;
            }
        }

    }

    /**
     * 认证提醒框
     *
     * @param authInfo 用户个人认证信息
     */
    private void showAuthDialog(UserPersonAuthInfo authInfo) {
        // A null authInfo maps to -1, which shows the prompt to start authentication. Statuses -1
        // and 2 show Cancel and Authenticate, 0 shows Cancel only, and 1 shows no dialog and
        // proceeds to checkout.
        int authStatus = authInfo != null ? authInfo.getApplyStatus() : -1;
        int showComfirm = 0;//选择认证
        String text = null;//标题内容
        String confirmText = null;

        String cancelTxt = null;

        switch (authStatus) {
            case -1:
                text = this.getString(R.string.alert_person_auth);
                confirmText = "认证";
                cancelTxt = "取消";
                showComfirm = 1;
                break;
            case 0:
                text = "认证信息正在审核中，不能进行购买操作";
                confirmText = null;
                showComfirm = 0;
                cancelTxt = "取消";
                break;
            case 1:
                // Approved: the cached login user gets the auth info and newAuthen 1, becomes the
                // shared FragmentBase.loginUser and is saved before deal detail opens. With no
                // cached user nothing happens.
                LoginUser loginUser = getCachedLoginUser();
                if (loginUser != null) {
                    loginUser.getUser().setUserPersion(authInfo);
                    loginUser.getUser().setNewAuthen(1);
                    FragmentBase.loginUser = loginUser;
                    FragmentBase.saveLoginUser();
                    FragmentPersonDealDetail.storeId = userId;

                    if (activity != null) {
                        activity.startActivity(Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL,
                                ActivityDealDetail.class);
                    }
                }
                return;
            case 2:
                text = "提交的认证信息审核失败, 不能进行购买操作";
                confirmText = "认证";
                cancelTxt = "取消";
                showComfirm = 1;
                break;
        }

        // One listener serves both buttons.
        GoodsListDialogListener listener = new GoodsListDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.tips).setMessage(text)
                .setNegativeButton(cancelTxt, listener);

            // Only statuses -1 and 2 set showComfirm to 1, so "under review" gets no confirm
            // button.
            if(showComfirm == 1) {
                builder.setPositiveButton(confirmText, listener);
            }


        AlertDialog dlg = builder.create();

        // Not cancelable, so the dialog closes only through one of its buttons.
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onActivityCreated, which registers again if the fragment
        // is attached anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setToolbar() {
        if (toolbarState == null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.shopping_cart_next_btn:
                // The button is disabled while the total is below the store's minimum, and that
                // state is checked here as well as the cart being non-empty.
                if (nextButton.isEnabled() && selectedGoods != null && selectedGoods.size() > 0) {
                    if (ActivityMain.isUserLogin()) {

                        FragmentPersonDealDetail.storeId = userId;
                        if (activity != null) {
                            activity.startActivity(Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL, ActivityDealDetail.class);
                        }
                    } else {
                        // A guest gets the login dialog instead of checkout.
                        ActivityMain.showLoginDialog(activity, "", 1);

                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Before categories load the adapter is null and nothing happens. Otherwise the selected
        // page loads its goods, and loadGoods skips the call while a request for that page is
        // running.
        if (goodsPagerAdapter != null && goodsPagerAdapter.getGoodsPages() != null && goodsPagerAdapter.getGoodsPages().size() > 0) {
            goodsPagerAdapter.getGoodsPages().get(arg0).loadGoods();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    public void setUserId(long userId) {

        // Writes the static field, so the change reaches every instance.
        FragmentGoodsList.this.userId = userId;
    }

    /**
     * Totals price times selectCount over the cart with ArithUtils and shows the count and the
     * price. Example: goods at 12.5 × 2 and 3 × 1 give count 3 and total 28.0. With a minimum of
     * 30 the button reads "还差￥2.0元", turns grey and is disabled.
     */
    void updateCart(View flyImageView, boolean fly) {
        if (selectedGoods != null && selectedGoods.size() > 0) {
            setCartVisible(true);
            int countTemp = 0;
            float totalPrice = 0F;
            for (Goods goods : selectedGoods.values()) {
                totalPrice = ArithUtils.add(totalPrice, ArithUtils.mul(goods.getPrice(),
                        goods.getSelectCount()));
                countTemp += goods.getSelectCount();
            }
            shoppingCartCount.setText(String.valueOf(countTemp));
            shoppingCartTotalPrice.setText(String.valueOf(totalPrice));



            /**
             * 处理起送状态
             */
            this.nextButton.setText("去结算");
            // The enabled red state is set first and then overridden by the minimum-order check,
            // so each call starts from the enabled look.
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.btn_red_shopping_cart_selector);

            if ((storeInfo != null)
                    && (storeInfo.getSendOutUpFee() > totalPrice)) {
                /*判断是不是起送价*/

                nextButton.setText("还差￥" + (storeInfo.getSendOutUpFee() - totalPrice) + "元");
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.btn_radius_shopping_cart_gray_normal);

            }


            // countTemp is the total quantity after the change, so adding the very first item
            // never animates a ball.
            if (countTemp > 1 && fly) {
                flyToCart(flyImageView);
            }
        } else {
            setCartVisible(false);
        }
    }

    /**
     * Shows or hides the footer, but only when it isn't already in that state and no slide is
     * running. Showing sets the content's bottom margin to 53dp and slides the footer up from a
     * display-width offset while fading it in. Hiding clears the margin and slides it down by its
     * height plus 300 px while fading out.
     */
    private void setCartVisible(boolean visible) {
        if (shoppingCartContainer == null || animating) {
            return;
        }
        if (visible) {
            if (shoppingCartContainer.getVisibility() != View.VISIBLE) {
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) showLayout.getLayoutParams();
                param.bottomMargin=  DensityUtils.dip2px(getActivity(), 53);
                showLayout.setLayoutParams(param);




                // The flag is raised before the animations start so that repeated updateCart calls
                // in between are ignored.
                animating = true;
                shoppingCartContainer.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(shoppingCartContainer, 0f);
                ViewCompat.animate(shoppingCartContainer).alpha(1f).setDuration(240).start();
                ViewCompat.setTranslationY(shoppingCartContainer, getActivity().getWindowManager().getDefaultDisplay().getWidth());
                ViewCompat.animate(shoppingCartContainer).translationY(0f).setDuration(251).setListener(new GoodsListAnimatorEndListener(this))
                        .start();
            }
        } else {
            if (shoppingCartContainer.getVisibility() == View.VISIBLE) {

                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) showLayout.getLayoutParams();
                param.bottomMargin= 0;
                showLayout.setLayoutParams(param);


                animating = true;
                int height = shoppingCartContainer.getHeight();
                // A footer that was never laid out reports height 0, so the display width is used
                // as the slide distance instead.
                if (height == 0) {
                    height = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                }
                ViewCompat.animate(shoppingCartContainer).alpha(0f).setDuration(240).start();
                ViewCompat.animate(shoppingCartContainer).translationY(height + 300).setDuration(251).setListener(new GoodsListFooterAnimatorListener(this))
                        .start();
            }
        }
    }

    /**
     * Animates a ball image from the tapped view's window position, but only while the cart image
     * is visible.
     */
    private void flyToCart(View view) {
        if (shoppingCartImage.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ball);
        animateToCart(imageView, location);
    }

    /**
     * The ball is placed in a fresh full-screen overlay on the decor view at the source position,
     * then moved by the gap between the two window positions. Example: source (100, 800) and cart
     * (40, 1700) give x = −100 + 40 + 30 = −30 and y = 900.
     */
    private void animateToCart(final View flyImageView, int[] loc) {
        ViewGroup parent = createOverlay();
        parent.addView(flyImageView);
        View view = attachToOverlay(parent, flyImageView, loc);

        int[] locFooter = new int[2];
        shoppingCartImage.getLocationInWindow(locFooter);
        int x = 0 - loc[0] + locFooter[0] + 30;
        int y = locFooter[1] - loc[1];


        final TranslateAnimation translateAnimationX = new TranslateAnimation(0, x,
                0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // X moves linearly and Y accelerates, so the combined 800 ms motion curves downward toward
        // the cart.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                y);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);


        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);

        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        animationSet.setDuration(800);
        view.startAnimation(animationSet);

        // The listener is handed the ball view so it can act on it when the animation ends.
        animationSet.setAnimationListener(new GoodsListAnimationListener(this, flyImageView));
    }

    /**
     * Each call adds another transparent, full-screen LinearLayout to the decor view and returns
     * it as the ball's parent.
     */
    private ViewGroup createOverlay() {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout anim = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        anim.setLayoutParams(lp);
        anim.setBackgroundResource(android.R.color.transparent);
        parent.addView(anim);
        return anim;
    }

    /**
     * Margins inside the full-screen overlay stand in for absolute window coordinates.
     */
    private View attachToOverlay(ViewGroup parent, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Each page caches its own view, so instantiateItem reuses it and only adds it when the
     * container doesn't already hold it; the view is also the page key, which is why
     * isViewFromObject compares identity.
     */
    class GoodsPagerAdapter extends PagerAdapter {

        private List<GoodsCategoryPage> goodsPages;

        public GoodsPagerAdapter(List<GoodsCategoryPage> goodsPages) {
            this.goodsPages = goodsPages;
            if (this.goodsPages == null) {
                this.goodsPages = new ArrayList<GoodsCategoryPage>();
            }
        }

        public List<GoodsCategoryPage> getGoodsPages() {
            return goodsPages;
        }

        @Override
        public int getCount() {
            return goodsPages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GoodsCategoryPage goodsPage = goodsPages.get(position);
            View view = goodsPage.getPageView();
            if (container.indexOfChild(view) == -1) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One category's goods page: page is the next page number to request, and loading blocks
     * overlapping requests.
     */
    class GoodsCategoryPage {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentGoodsList fragment = FragmentGoodsList.this;


        int page = 1;
        boolean loading;
        PullToRefreshRecyclerView<Goods> goodsListView;
        private GoodsCategory category;
        private Context context;

        public GoodsCategoryPage(Context context, GoodsCategory category) {
            this.context = context;
            this.category = category;
        }

        @Override
        public boolean equals(Object o) {
            // Two pages are equal when both have categories with the same dmId; otherwise the
            // check falls back to identity.
            if (o != null && o instanceof GoodsCategoryPage) {
                GoodsCategoryPage page = (GoodsCategoryPage) o;
                if (page.category != null && this.category != null) {
                    return page.category.getDmId() == this.category.getDmId();
                }
            }
            return super.equals(o);
        }

        final void loadGoods() {
            // Nothing is requested until getPageView has built the list and its data list exists.
            if (!loading && goodsListView != null
                    && goodsListView.getDatas() != null) {
                long categoryId = category.getDmId();
                loading = true;
                HttpUtils.getHttpUtils().getGoodsList(
                        getClass().getSimpleName(), categoryId,
                        page, new GoodsListResponseHandler(this));
            }
        }

        public View getPageView() {
            // The goods list view is built once per page and reused afterwards.
            if (goodsListView == null) {
                goodsListView = new GoodsListAdapter(this,
                        context);
            }
            return goodsListView;
        }
    }

    class GoodsViewHolder extends BaseViewHolder {
        ImageView headImageView;
        TextView goodsNameView, showCountView, priceView, salesCountView;
        ImageButton minusButton, addButton;
        View addMinusContainer;

        public GoodsViewHolder(View v) {
            super(v);

            goodsNameView = (TextView) v.findViewById(R.id.goodsNameView);
            salesCountView = (TextView) v.findViewById(R.id.salesCountView);
            priceView = (TextView) v.findViewById(R.id.priceView);
            headImageView = (ImageView) v.findViewById(R.id.headImageView);
            addMinusContainer = v.findViewById(R.id.addMinusContainer);
            minusButton = (ImageButton) v.findViewById(R.id.minusBtn);
            addButton = (ImageButton) v.findViewById(R.id.addBtn);
            showCountView = (TextView) v.findViewById(R.id.showCountView);
        }
    }

    /**
     * Binds category rows with selection styling, a click listener per row and a badge counting
     * cart goods in that category.
     */
    class CategoryAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentGoodsList fragment = FragmentGoodsList.this;



        List<GoodsCategory> categories;
        int selectedIndex = 0;

        public CategoryAdapter(List<GoodsCategory> categories) {
            this.categories = categories;
            if (this.categories == null) {
                this.categories = new ArrayList<GoodsCategory>();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goodslist_catergory_item, parent, false);
            return new CategoryViewHolder(view);
        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // The holder's adapter position replaces the argument, and out-of-range values
                // such as -1 skip binding.
                position = holder.getAdapterPosition();
            }
            if (position >= 0 && position < categories.size()) {
                if (categories.get(position).isSelected()) {
                    holder.itemView.setBackgroundResource(R.drawable.goods_category_select_pic);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.goods_category_normal);
                }

                holder.itemView.setOnClickListener(new GoodsCategoryClickListener(this, position));

                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                GoodsCategory category = categories.get(position);
                if (category != null) {
                    TextView categoryNameView = (TextView) viewHolder.itemView
                            .findViewById(R.id.categoryNameView);
                    categoryNameView.setSingleLine(false);
                    categoryNameView.setText(category.getCategoryName());
                    // Rows are recycled, so the colour is reset to black before the selected row
                    // gets green.
                    categoryNameView.setTextColor(getResources().getColor(R.color.common_black_color));
                    if (category.isSelected()) {
                        categoryNameView.setTextColor(getResources().getColor(R.color.tab_color_green));
                    }
                    TextView categoryGoodsCountView = (TextView) viewHolder.itemView
                            .findViewById(R.id.categoryGoodsCountView);
                    categoryGoodsCountView.setVisibility(View.GONE);
                    // The badge shows only with a cart, a logged-in user and a user type other
                    // than 2. It sums selectCount for goods whose category id matches a nonzero
                    // dmId; goods of 2 and 1 in category 5 show "3".
                    if (selectedGoods != null && selectedGoods.size() > 0
                            && FragmentBase.getLoginUser() != null
                            && FragmentBase.getLoginUser().getUser() != null
                            && FragmentBase.getLoginUser().getUser()
                            .getUserType() != 2) {
                        int count = 0;
                        for (Goods goods : selectedGoods.values()) {
                            if (goods.getGoodsCategoryId() == category
                                    .getDmId() && 0L != category
                                    .getDmId()) {
                                count += goods.getSelectCount();
                            }
                        }
                        if (count > 0) {
                            categoryGoodsCountView
                                    .setVisibility(View.VISIBLE);
                            categoryGoodsCountView.setText(String
                                    .valueOf(count));
                        }
                    } else {
                        categoryGoodsCountView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public List<GoodsCategory> getmCatergoryList() {
            return categories;
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The spring's current value is used as the scale directly, so 1.2 draws the cart image
        // 20% larger on both axes.
        float mappedValue = (float) spring.getCurrentValue();
        ViewCompat.setScaleX(shoppingCartImage, mappedValue);
        ViewCompat.setScaleY(shoppingCartImage, mappedValue);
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


    /**
     * 接收指标购物车中商品选中列表更新数据
     *
     * @param map 更新后的购物车Map
     */
    @Subscribe
    public void onEventMainThread(Map map) {

        // Receives every Map posted on EventBus; with a bare @Subscribe it runs on the posting
        // thread. The map replaces the cart as given, and a null map becomes a new empty map
        // stored under userId.
        if (isDetached()) {
            return;
        }
        selectedGoods = map;

        if (selectedGoods == null) {
            selectedGoods = new HashMap<Long, Goods>();
            if (ApplicationLike.shoppingCartList != null) {
                ApplicationLike.shoppingCartList.put(userId, selectedGoods);
            }
        }


        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }

        if (goodsPager != null && goodsPagerAdapter != null) {

            // Only the visible page's list is refreshed; other pages keep their current views.
            int position = goodsPager.getCurrentItem();
            if (goodsPagerAdapter.getGoodsPages() != null && position < goodsPagerAdapter.getGoodsPages().size()) {
                GoodsCategoryPage goodsCategoryPage = goodsPagerAdapter.getGoodsPages().get(position);
                if (goodsCategoryPage.goodsListView != null) {
                    goodsCategoryPage.goodsListView.notifyDataSetChanged();
                }
            }
        }

        // Runs last, so the footer reflects the new cart.
        updateCart(null,false);
    }
}
