/*
 * Shows a shopping cart kept in CacheManager2 under the key "haitao_shopping_cart" as a map from
 * goods id to HtOrderGoods, and a carousel of top goods fetched once when the activity is created.
 * Each onResume rebuilds cartGoods from that map and asks the server which ids are still valid.
 * onRequestSuccess then splits the goods into the editable cart list and a read-only expired list,
 * each shown by its own RecyclerView adapter. The select state, selectedGoods, editMode and
 * slideState fields are shared by the click and touch handlers and by the adapter's bind step:
 * handlers change them and then call notifyDataSetChanged, so every visible row is rebound against
 * the new state. The settle button either opens FragmentMakeOrder with the selected goods and
 * total, or empties the whole cart in edit mode.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.model.request.ReqGoodIdObj;
import com.brivevex.tutu.model.request.ReqGoodsIdObj;
import com.brivevex.tutu.model.response.ResHTGoodsObj;
import com.brivevex.tutu.model.response.ResLikeGoodsListObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.binding.ViewBinder;
import com.brivevex.tutu.ui.autoSlideView.AutoSlideView;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.DividerItemDecoration;
import com.brivevex.tutu.ui.customeview.viewflow.BetterLinearLayoutManager;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is its own click and touch listener: onClick dispatches on view id for the edit
 * toggle, the settle button and the two "buy again" controls, while onTouch handles only the two
 * select-all checkboxes.
 */
public class FragmentShoppingCart extends FragmentBaseCompat implements View.OnClickListener, View.OnTouchListener {
    /**
     * Two select-all checkboxes exist in the layout; onTouch flips whichever one was touched and
     * then copies its value to the other, so they always show the same state.
     */
    @BindView(R.id.check_all)       CheckBox mSelectAllCheck;
    @BindView(R.id.check_all_)       CheckBox mSelectAllCheck_;
    @BindView(R.id.button_settle_acc)       Button settleAccountButton;
    @BindView(R.id.button_purchase)         Button purchaseButton;
    @BindView(R.id.txt_number)              TextView txtNumber;
    @BindView(R.id.txt_purchase_again)      TextView txtPurchase;
    @BindView(R.id.txt_edit)                TextView txtEdit;
    @BindView(R.id.layout_table_head)       RelativeLayout mTableHeaderLayout;
    @BindView(R.id.layout_bottom)           RelativeLayout mBottomLayout;
    @BindView(R.id.list_product)            RecyclerView mProductList;
    @BindView(R.id.list_exp_product)        RecyclerView mExpProductList;
    @BindView(R.id.layout_purchase_again)   FrameLayout mPurchaseLayout;
    @BindView(R.id.layout_cart_empty)       LinearLayout mCartEmptyLayout;
    @BindView(R.id.autoSlideView)           AutoSlideView autoSlideView;
    /**
     * The field ends up holding the expired list's manager, because onActivityCreated gives each
     * list its own instance before moving on.
     */
    private BetterLinearLayoutManager linearLayoutManager;
    private ProductAdapter productAdapter;
    private ExpProductAdapter expProductAdapter;

    private HttpRequest httpClient;

    /**
     * Rows of the product list, in cache-map iteration order and then filtered by the server
     * status check; package-private, so other classes in this package can reach it.
     */
    ArrayList<HtOrderGoods> cartGoods = new ArrayList<>();
    /**
     * Goods that the status check did not keep in cartGoods; the expired adapter only displays
     * them.
     */
    private ArrayList<HtOrderGoods> expGoods = new ArrayList<>();

    /**
     * stateAll checks every row on bind whatever selectedGoods holds, stateNone unchecks every
     * row, and statePartial makes each row's checkbox follow membership in selectedGoods.
     */
    private final int stateNone = 0, stateAll = 1, statePartial = 2;
    int selectState = stateNone;
    /**
     * Holds the same object references as cartGoods, so contains and remove match rows directly;
     * updateTotal sums only these goods.
     */
    ArrayList<HtOrderGoods> selectedGoods = new ArrayList<>();

    /**
     * editOn is the starting mode, in which the settle button checks out; editOff is the mode with
     * the delete buttons slid in, in which the settle button deletes.
     */
    private final int editOff = 0, editOn = 1;
    private int editMode = editOn;

    /**
     * Read by ProductAdapter.animateSlide on every bind: slideOpen moves each row's content left
     * and brings in its delete button, slideClose reverses that, and slideNone runs no animation.
     */
    private final int slideNone = -1, slideOpen = 1, slideClose = 2;
    int slideState = slideNone;
    /**
     * Passed to animateSlide as skipAnim; each state change resets it to false before notifying
     * the adapter, so the slide plays over 300 ms instead of jumping.
     */
    boolean animating = false;

    /**
     * Two-decimal string written by updateTotal and sent as "order_amount"; it stays null until
     * updateTotal has run once.
     */
    String totalAmount;

    // Lets the top-goods listeners add an item to the cart.
    static void addGoodsToCart(FragmentShoppingCart cart, ResHTGoodsObj goods) {
        cart.addToCart(goods);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and ViewBinder fills the
        // @BindView fields, which must be done before onActivityCreated touches any of them.
        View v = inflater.inflate(R.layout.layout_fragment_shopping_cart, container, false);
        new ViewBinder(this, this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Responses to requests made through this client come back to onRequestSuccess and
        // onRequestError, tagged with the request path.
        httpClient = new HttpRequest(this);
        // A RecyclerView cannot share its layout manager with another, so the expired list gets a
        // second instance below.
        linearLayoutManager = new BetterLinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        mProductList.setLayoutManager(linearLayoutManager);
        linearLayoutManager = new BetterLinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        mExpProductList.setLayoutManager(linearLayoutManager);
        // One divider drawable is shared by both lists' item decorations.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.shopping_cart_divider_line);
        mProductList.addItemDecoration(new DividerItemDecoration(drawable));
        mExpProductList.addItemDecoration(new DividerItemDecoration(drawable));
        // The dialog opened here is dismissed only when the findShelvesTop5List response arrives
        // in onRequestSuccess.
        this.showLoadingDialog();
        this.requestTopGoods();
        // Touch listeners rather than click listeners are used here because onTouch consumes every
        // event and toggles the boxes itself.
        mSelectAllCheck.setOnTouchListener(this);
        mSelectAllCheck_.setOnTouchListener(this);
        txtEdit.setOnClickListener(this);
        settleAccountButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        txtPurchase.setOnClickListener(this);
    }

    /**
     * Runs on every onResume and rebuilds both lists from the cache, so changes written to the
     * cache elsewhere appear when the fragment returns. expGoods is cleared as well, because the
     * status response refills it.
     */
    private void loadCart() {
        this.cartGoods.clear();
        this.expGoods.clear();
        Map<Long, HtOrderGoods> goodsMap = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        if (goodsMap != null) {
            for(Long key:goodsMap.keySet()){
                HtOrderGoods goods = goodsMap.get(key);
                this.cartGoods.add(goods);
            }
        }
        // A non-empty cart is not drawn until the status response has split it; an empty cart goes
        // straight to the empty-state views.
        if (!this.cartGoods.isEmpty()) {
            this.loadingStarted();
            this.requestGoodsStatus();
        } else {
            this.refreshCartView();
            this.refreshExpView();
        }
    }

    /**
     * Builds a comma-joined id list, for example ids 12, 7 and 30 give "12,7,30," and the
     * substring trims the trailing comma to "12,7,30". The size check keeps substring from
     * receiving an end index of -1 on an empty list.
     */
    private void requestGoodsStatus() {
        if (this.cartGoods != null && this.cartGoods.size() > 0) {
            String goodIds = "";
            for (HtOrderGoods goods : this.cartGoods) {
                goodIds += goods.getGoodsId() + ",";
            }
            goodIds = goodIds.substring(0, goodIds.length() - 1);
            ReqGoodsIdObj body = new ReqGoodsIdObj();
            body.setGoodsId(goodIds);
            // The path string is also the tag that onRequestSuccess matches on, and the base URL
            // has "/esh" removed for this call.
            this.httpClient.GET(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/good/queryFailure", body);
        }
    }

    /**
     * The adapter is created on the first non-empty refresh and only notified after that. The
     * branch swaps the header, list, bottom bar and "buy again" area against the empty-cart
     * layout.
     */
    final void refreshCartView() {
        if (!this.cartGoods.isEmpty()) {
            if (this.productAdapter == null) {
                this.productAdapter = new ProductAdapter();
                this.mProductList.setAdapter(productAdapter);
            } else {
                this.productAdapter.notifyDataSetChanged();
            }
            this.mTableHeaderLayout.setVisibility(View.VISIBLE);
            this.mProductList.setVisibility(View.VISIBLE);
            this.mBottomLayout.setVisibility(View.VISIBLE);
            this.mCartEmptyLayout.setVisibility(View.GONE);
            this.mPurchaseLayout.setVisibility(View.VISIBLE);
        } else {
            this.mTableHeaderLayout.setVisibility(View.GONE);
            this.mProductList.setVisibility(View.GONE);
            this.mBottomLayout.setVisibility(View.GONE);
            this.mCartEmptyLayout.setVisibility(View.VISIBLE);
            this.mPurchaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The expired list is hidden when empty and otherwise gets a lazily created adapter, in the
     * same way as the cart list.
     */
    private void refreshExpView() {
        if (!this.expGoods.isEmpty()) {
            if (this.expProductAdapter == null) {
                this.expProductAdapter = new ExpProductAdapter();
                this.mExpProductList.setAdapter(expProductAdapter);
            } else {
                this.expProductAdapter.notifyDataSetChanged();
            }
            this.mExpProductList.setVisibility(View.VISIBLE);
        } else {
            this.mExpProductList.setVisibility(View.GONE);
        }
    }

    /**
     * Tagged "findShelvesTop5List"; the result feeds showTopGoods through onRequestSuccess.
     */
    private void requestTopGoods(){
        this.httpClient.GET(HttpConfig.baseUrl.replace("/esh", ""),
                "findShelvesTop5List",
                true);
    }

    /**
     * Runs from onDataLoad and only when the host is an ActivityBaseCompat; it sets the title, the
     * back icon, the cart menu and its click listener on the shared toolbar.
     */
    private void setupToolbar() {
        if (this.getActivity() instanceof ActivityBaseCompat) {
            AbsToolbar toolbar = ((ActivityBaseCompat) this.getActivity()).toolbar();
            toolbar.setNavigationDrawable(R.drawable.ht_index_return_btn);
            toolbar.setTitleColor(getResources().getColor(R.color.theme_text_color));
            toolbar.setTitle(R.string.pp_shopping_cart);
            ((ActivityBaseCompat) this.getActivity()).inflateMenu(R.menu.menu_shopping_cart);
            ((ActivityBaseCompat) this.getActivity()).setOnMenuItemClickListener(new ShoppingCartOrdersMenuListener(this));
        }
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Builds one 400 px high slide per goods item and hands the views to the auto-sliding
     * carousel; an empty or null list leaves the carousel untouched. The discount is price divided
     * by cost price times ten, so a price of 59 against a cost of 100 shows "5.9折".
     */
    private void showTopGoods(ArrayList<ResHTGoodsObj> list){
        if (list != null && list.size() > 0){
            ArrayList<View> viewList = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                View view = this.getInflater().inflate(R.layout.item_product, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 400);
                view.setLayoutParams(params);
                ProductItemHolder holder = new ProductItemHolder(view);
                int pi = list.get(i).getPayIntegral();
                double cp = list.get(i).getCostPrice();
                double dc = list.get(i).getPrice()/cp * 10;
                holder.discountText.setText(String.format(Locale.CHINA, "%.1f", dc) + "折");
                holder.wantNumberText.setText(list.get(i).getGoodsNumber() + "人想买");
                holder.productNameText.setText(list.get(i).getGoodName());
                // Locale.CHINA formats with a '.' separator, so the split on "[.]" always gives
                // two parts. For example 59.5 becomes "59.50", then ["59", "50"], with the integer
                // part drawn in double big type and ".50" in small type.
                String[] prices = String.format(Locale.CHINA, "%.2f",list.get(i).getPrice()).split("[.]");
                StringBuilder sb = new StringBuilder();
                sb.append("<font>" +
                        "<small>￥</small>" +
                        "<big><big>").append(prices[0]).append("</big></big>")
                        .append("<small>.").append(prices[1]).append("</small>");
                // Points are appended only when payIntegral is positive.
                if (pi > 0){
                    sb.append("<small>+积分").append("" + pi).append("</small>");
                }
                sb.append("</font>");
                holder.priceText.setText(Html.fromHtml(sb.toString()));
                sb.delete(0, sb.length());

                // With L the length of the origin-price label, "¥" sits at index L, the
                // strikethrough runs from L+1 to the end so only the number is struck, and the two
                // 10 dp size spans cover "¥" and the part from the '.' to the end.
                String[] cps = String.format(Locale.CHINA, "%.2f",list.get(i).getCostPrice()).split("[.]");
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.origin_price) + "¥" + cps[0] + "." + cps[1]);
                StrikethroughSpan stlk = new StrikethroughSpan();
                builder.setSpan(stlk,
                        (getString(R.string.origin_price) + "¥").length(),
                        (getString(R.string.origin_price) + "¥" + cps[0] + "." + cps[1]).length(),
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sp = new AbsoluteSizeSpan(DensityUtils.dip2px(10));
                builder.setSpan(sp, getString(R.string.origin_price).length(), (getString(R.string.origin_price) + "¥").length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sp2 = new AbsoluteSizeSpan(DensityUtils.dip2px(10));
                builder.setSpan(sp2,
                        (getString(R.string.origin_price) + "¥" + cps[0]).length(),
                        (getString(R.string.origin_price) + "¥" + cps[0] + "." + cps[1]).length(),
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.originPriceText.setText(builder);

                ImageLoader.getInstance().displayImage(list.get(i).getMainPicture() + "", holder.productImage);
                viewList.add(view);
                // Each slide gets its own listener holding the whole list and its index; the same
                // listener serves both the add-to-cart and the buy-now text.
                ShoppingCartItemClickListener listener = new ShoppingCartItemClickListener(this, list, i);
                holder.addToCartText.setOnClickListener(listener);
                holder.purchaseNowText.setOnClickListener(listener);
            }

            // The carousel advances every 4000 ms and starts sliding as soon as its views are set.
            this.autoSlideView.setTimeInterval(4000);
            this.autoSlideView.setSlideViews(viewList);
            this.autoSlideView.autoSlide();
            this.autoSlideView.setOnItemClickListener(new ShoppingCartGoodsItemClickListener(this, list));
        }
    }

    /**
     * The cached map is keyed by dmId, and a new entry uses dmId as its goods id too, with a
     * quantity of 1, the price as countMoney and the cost price as supMoney. A second add of the
     * same goods raises the quantity by one instead. The map is written back to the cache in both
     * branches, and a missing map starts as a LinkedHashMap so insertion order is kept.
     */
    void addToCart(ResHTGoodsObj goods) {
        LinkedHashMap<Long, HtOrderGoods> goodsMap = (LinkedHashMap<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        if (goodsMap == null) {
            goodsMap = new LinkedHashMap<>();
        }
        HtOrderGoods orderGoods = goodsMap.get(goods.getDmId());
        if (orderGoods == null) {
            orderGoods = new HtOrderGoods();
            orderGoods.setDmId(goods.getDmId());
            orderGoods.setGoodsName(goods.getGoodName());
            orderGoods.setGoodsId(goods.getDmId());
            orderGoods.setNumber(1);
            orderGoods.setCountMoney(goods.getPrice());
            orderGoods.setSupMoney(goods.getCostPrice());
            orderGoods.setMainPicture(goods.getMainPicture());
            orderGoods.setPayIntegral(goods.getPayIntegral());
            orderGoods.setRealPrice(goods.getPrice());
            goodsMap.put(goods.getDmId(), orderGoods);
            CacheManager2.sharedInstance().put("haitao_shopping_cart", goodsMap);
        } else {
            orderGoods.setNumber(orderGoods.getGoodsNum() + 1);
            goodsMap.put(goods.getDmId(), orderGoods);
            CacheManager2.sharedInstance().put("haitao_shopping_cart", goodsMap);
        }
        // An existing row is removed and re-added below, so the most recently added goods always
        // end up last. A new row starts unselected, so select-all is unchecked and stateAll drops
        // to statePartial, which keeps the other rows checked.
        if (this.cartGoods.contains(orderGoods)) {
            this.cartGoods.remove(orderGoods);
        } else {
            if (stateAll == selectState) {
                selectState = statePartial;
            }
            this.mSelectAllCheck.setChecked(false);
            this.mSelectAllCheck_.setChecked(false);
        }
        this.cartGoods.add(orderGoods);
        // A selected item is moved to the end of selectedGoods as well, and the total is
        // recomputed because its quantity has grown; unselected items leave the total unchanged.
        if (this.selectedGoods.contains(orderGoods)) {
            this.selectedGoods.remove(orderGoods);
            this.selectedGoods.add(orderGoods);

            updateTotal();
        }
        // Adding goods leaves edit mode: open rows are slid closed and the settle button goes back
        // to checkout.
        if (slideOpen == slideState) {
            slideState = slideClose;
            editMode = editOn;
            this.txtEdit.setText(R.string.edit);
            settleAccountButton.setText("去结算");
        } else {
            slideState = slideNone;
        }
        animating = false;
        if (this.productAdapter == null) {
            this.productAdapter = new ProductAdapter();
            this.mProductList.setAdapter(this.productAdapter);
        } else {
            this.productAdapter.notifyDataSetChanged();
        }

        this.refreshCartView();
    }

    /**
     * Reloading here rather than once at creation keeps the cart in step with the cache after
     * other screens change it.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadCart();
    }

    @Override
    public void onRequestSuccess(String tag, ResObj obj, boolean fromCache) {
        super.onRequestSuccess(tag, obj, fromCache);
        if ("findShelvesTop5List".equals(tag)){
            // The loading dialog is dismissed whatever the response code; the carousel is filled
            // only on success with the expected data type.
            this.dissmissLoadingDialog();
            if (ResObj.CODE_SUCCESS == obj.getCode()){
                if (obj.getData() instanceof ResLikeGoodsListObj) {
                    showTopGoods(((ResLikeGoodsListObj) obj.getData()).getGoodS());
                }
            }
        }
        // loadingFinished runs only on a success code, so a failed status check leaves the cart
        // view as it was.
        if ("v1.0/good/queryFailure".equals(tag)){
            if (ResObj.CODE_SUCCESS == obj.getCode()) {
                this.loadingFinished();
                List<ReqGoodIdObj> failList = null;
                if (obj.getData() instanceof List){
                    failList = (List<ReqGoodIdObj>)obj.getData();
                }

                // Goods listed in the response stay in the cart; the rest are moved to the expired list.
                ArrayList<HtOrderGoods> goodsCopy = (ArrayList<HtOrderGoods>) this.cartGoods.clone();
                this.cartGoods.clear();
                for (int i = 0; i < goodsCopy.size(); i++) {
                    if (failList != null && failList.size() > 0){
                        for (ReqGoodIdObj goods : failList) {
                            if (goodsCopy.get(i).getGoodsId() == goods.getGoodId()) {
                                this.cartGoods.add(goodsCopy.get(i));
                                break;
                            }
                        }
                    } else {
                        this.cartGoods.add(goodsCopy.get(i));
                    }

                }
                // Anything not re-added to cartGoods above goes to expGoods, in the original
                // order; contains compares with equals.
                for(int i = 0; i < goodsCopy.size(); i++){
                    if (!this.cartGoods.contains(goodsCopy.get(i))){
                        this.expGoods.add(goodsCopy.get(i));
                    }
                }

                // The cart is redrawn first, then the total is recomputed from selectedGoods, and
                // then the expired list is redrawn.
                this.refreshCartView();
                this.updateTotal();
                this.refreshExpView();
            }
        }
    }

    @Override
    public void onRequestError(String tag, int code, String message) {
        super.onRequestError(tag, code, message);
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        // The toolbar is configured on each onDataLoad.
        this.setupToolbar();
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Selecting all copies every cart row into selectedGoods and enables settlement; deselecting
     * empties it and disables the button. It also closes edit mode if it was open, so rows slide
     * shut on the rebind.
     */
    private void setSelectAll(boolean selected) {
        this.selectState = (selected ? stateAll : stateNone);
        if (stateAll == selectState) {
            this.selectedGoods.clear();
            this.selectedGoods.addAll(this.cartGoods);
            settleAccountButton.setEnabled(true);
        } else {
            this.selectedGoods.clear();
            settleAccountButton.setEnabled(false);
        }
        if (editOff == editMode) {
            slideState = slideClose;
            this.txtEdit.setText(R.string.edit);
            editMode = editOn;
            settleAccountButton.setText("去结算");
        } else {
            slideState = slideNone;
        }
        animating = false;
        if (this.productAdapter != null) {
            this.productAdapter.notifyDataSetChanged();
        }

        this.updateTotal();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.check_all:
                        this.mSelectAllCheck.setChecked(!this.mSelectAllCheck.isChecked());
                        this.setSelectAll(this.mSelectAllCheck.isChecked());
                        this.mSelectAllCheck_.setChecked(this.mSelectAllCheck.isChecked());
                        break;
                    case R.id.check_all_:
                        this.mSelectAllCheck_.setChecked(!this.mSelectAllCheck_.isChecked());
                        this.setSelectAll(this.mSelectAllCheck_.isChecked());
                        this.mSelectAllCheck.setChecked(this.mSelectAllCheck_.isChecked());
                        break;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Writes the new quantity into the cached entry only, and does nothing when the cache map or
     * the entry is missing.
     */
    final void updateGoodsNumber(long goodsId, int number) {
        Map<Long, HtOrderGoods> goodsMap = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        if (goodsMap != null) {
            HtOrderGoods goods = goodsMap.get(goodsId);
            if (goods != null) {
                goods.setNumber(number);
                goodsMap.put(goodsId, goods);
                CacheManager2.sharedInstance().put("haitao_shopping_cart", goodsMap);
            }
        }
    }

    /**
     * The count shown is the number of selected rows, not the sum of their quantities. Example: 2
     * × 19.90 and 1 × 5.00 give a total of "44.80" shown as 2 items. An empty selection gives
     * "0.00" and 0 items.
     */
    final void updateTotal() {
        double total = 0.0f;
        StringBuilder sb = new StringBuilder("");
        int size = this.selectedGoods.size();
        for (int i = 0; i < this.selectedGoods.size(); i++) {
            HtOrderGoods goods = this.selectedGoods.get(i);
            total += goods.getCountMoney() * goods.getGoodsNum();
        }
        this.totalAmount = String.format(Locale.CHINA, "%.2f", total);
        sb.append("<font color='#7e7e7e'>共</font><font color='#ff2f4e'>").append(size).append("</font><font color='#7e7e7e'>件</font>")
                .append("<br/><font color='#7e7e7e'>总金额: </font>")
                . append(" <font color='#ff2f4e'>￥").append(this.totalAmount)
                .append("</font>");
        this.txtNumber.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_edit:
                // The edit toggle flips the label, the mode, the slide direction and the settle
                // button text together, and then rebinds every row so the slide animation plays.
                if (editOn == editMode) {
                    this.txtEdit.setText(R.string.finish);
                    editMode = editOff;
                    slideState = slideOpen;
                    settleAccountButton.setText("删除");
                } else {
                    this.txtEdit.setText(R.string.edit);
                    editMode = editOn;
                    slideState = slideClose;
                    settleAccountButton.setText("去结算");
                }
                animating = false;
                if (this.productAdapter != null) {
                    this.productAdapter.notifyDataSetChanged();
                }
                break;
            // Both "buy again" controls simply close the hosting activity.
            case R.id.txt_purchase_again:
                this.getActivity().finish();
                break;
            case R.id.button_purchase:
                this.getActivity().finish();
                break;
            case R.id.button_settle_acc:
                // In checkout mode the selected goods and the formatted total are passed to
                // FragmentMakeOrder. In edit mode the settle button calls clearGoods, which
                // removes every cart item, not only the selected ones.
                if (editOn == editMode) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("product_list", this.selectedGoods);
                    param.put("order_amount", "" + this.totalAmount);
                    this.push(FragmentMakeOrder.class, param);
                    this.push(FragmentMakeOrder.class);
                } else {
                    this.clearGoods();
                }
                break;
        }
    }

    /**
     * Removes the cache key and empties all three lists. Selection is reset and settlement
     * disabled, then the total is redrawn as zero and both lists switch to their empty views.
     */
    public void clearGoods() {
        CacheManager2.sharedInstance().clear("haitao_shopping_cart");
        this.cartGoods.clear();
        this.expGoods.clear();
        this.selectedGoods.clear();
        this.selectState = stateNone;
        settleAccountButton.setEnabled(false);
        this.updateTotal();
        this.refreshCartView();
        this.refreshExpView();
    }

    /**
     * A plain holder for the carousel slides, not a RecyclerView holder; it only caches the views
     * looked up in item_product.
     */
    class ProductItemHolder {
        private TextView discountText;
        private TextView wantNumberText;
        private TextView productNameText;
        private TextView priceText;
        private TextView originPriceText;
        private TextView addToCartText;
        private TextView purchaseNowText;
        private ImageView productImage;

        public ProductItemHolder(View v) {
            this.discountText = (TextView) v.findViewById(R.id.txt_discount);
            this.wantNumberText = (TextView) v.findViewById(R.id.txt_want_number);
            this.productNameText = (TextView) v.findViewById(R.id.txt_product_name);
            this.priceText = (TextView) v.findViewById(R.id.txt_price);
            this.originPriceText = (TextView) v.findViewById(R.id.txt_origin_price);
            this.addToCartText = (TextView) v.findViewById(R.id.txt_add_to_cart);
            this.purchaseNowText = (TextView) v.findViewById(R.id.txt_purchase_imm);
            this.productImage = (ImageView) v.findViewById(R.id.img_back);
        }
    }

    /**
     * Binds cartGoods rows, so its item count and positions follow that list directly.
     */
    class ProductAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentShoppingCart cart = FragmentShoppingCart.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getInflater().inflate(R.layout.order_item, parent, false);
            return new OrderItemHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderItemHolder productItemHolder = (OrderItemHolder) holder;
            // Images are cached in memory and on disk and decoded as RGB_565, which takes half the
            // memory of ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(cartGoods.get(position).getMainPicture(), productItemHolder.goodsImage, options);
            productItemHolder.nameText.setText(cartGoods.get(position).getGoodsName());
            productItemHolder.numberText.setText("" + cartGoods.get(position).getGoodsNum());
            productItemHolder.goodsPriceText.setText("" + cartGoods.get(position).getCountMoney());
            switch (selectState) {
                case stateNone:
                    productItemHolder.selectCheck.setChecked(false);
                    break;
                case stateAll:
                    productItemHolder.selectCheck.setChecked(true);
                    break;
                case statePartial:
                    if (selectedGoods.contains(cartGoods.get(position))) {
                        productItemHolder.selectCheck.setChecked(true);
                    } else {
                        productItemHolder.selectCheck.setChecked(false);
                    }
                    break;
            }
            // New listeners are attached on every bind and replace the previous ones, so each
            // captures the position from this bind together with the adapter and holder.
            productItemHolder.selectCheck.setOnTouchListener(new ShoppingCartCheckTouchListener(this, productItemHolder, position));
            // The minus control is disabled at a quantity of 1, so it takes no clicks that would
            // push the quantity below one.
            boolean enableDecrease = cartGoods.get(position).getGoodsNum() > 1;
            productItemHolder.minusText.setEnabled(enableDecrease);
            productItemHolder.minusText.setOnClickListener(new ShoppingCartDecreaseListener(this, productItemHolder, position));

            productItemHolder.plusText.setOnClickListener(new ShoppingCartIncreaseListener(this, productItemHolder, position));

            // Every bind replays the current slideState, so a single notifyDataSetChanged after a
            // state change animates all visible rows at once.
            this.animateSlide(productItemHolder.contentLayout, productItemHolder.deleteButton, animating);

            productItemHolder.deleteButton.setOnClickListener(new ShoppingCartDeleteListener(this, position));
        }

        /**
         * The delete button is 40 dp wide. For a 1080 px screen at density 3 that is 120 px:
         * opening moves the content x from 0 to -120 and the button from 1080 to 960, and closing
         * reverses both. On API 18 and above setAutoCancel cancels a running animator on the same
         * target and property when a new one starts.
         */
        private void animateSlide(RelativeLayout layout, Button button, boolean skipAnim) {
            int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
            int buttonWidth = DensityUtils.dip2px(40);
            final int dur = skipAnim ? 0 : 300;
            switch (slideState) {
                case slideOpen:
                    ObjectAnimator contentSlideToLeft = ObjectAnimator.ofFloat(layout, "x", 0, -buttonWidth);
                    contentSlideToLeft.setDuration(dur);
                    contentSlideToLeft.setRepeatMode(ValueAnimator.INFINITE);
                    contentSlideToLeft.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        contentSlideToLeft.setAutoCancel(true);
                    }
                    contentSlideToLeft.addListener(new SlideInListener(this, button));

                    ObjectAnimator buttonSlideIn = ObjectAnimator.ofFloat(button, "x", screenWidth, screenWidth - buttonWidth);
                    buttonSlideIn.setDuration(dur);
                    buttonSlideIn.setRepeatMode(ValueAnimator.INFINITE);
                    buttonSlideIn.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        buttonSlideIn.setAutoCancel(true);
                    }
                    AnimatorSet slideInSet = new AnimatorSet();
                    slideInSet.playTogether(contentSlideToLeft, buttonSlideIn);
                    slideInSet.start();
                    break;
                case slideClose:
                    ObjectAnimator contentSlideToRight = ObjectAnimator.ofFloat(layout, "x", -buttonWidth, 0);
                    contentSlideToRight.setDuration(dur);
                    contentSlideToRight.setRepeatMode(ValueAnimator.INFINITE);
                    contentSlideToRight.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        contentSlideToRight.setAutoCancel(true);
                    }
                    contentSlideToRight.addListener(new ButtonHideAnimatorListener(this, button));
                    ObjectAnimator buttonSlideOut = ObjectAnimator.ofFloat(button, "x", screenWidth - buttonWidth, screenWidth);
                    buttonSlideOut.setDuration(dur);
                    buttonSlideOut.setRepeatMode(ValueAnimator.INFINITE);
                    buttonSlideOut.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        buttonSlideOut.setAutoCancel(true);
                    }
                    AnimatorSet slideOutSet = new AnimatorSet();
                    slideOutSet.playTogether(contentSlideToRight, buttonSlideOut);
                    slideOutSet.start();
                    break;
            }
        }

        /**
         * Counts cartGoods, which the cart views read for every position.
         */
        @Override
        public int getItemCount() {
            return cartGoods.size();
        }
    }

    /**
     * Uses the same row layout as the cart but fills only the image, name, quantity and price; no
     * checkbox state, listeners or slide animation are set for expired goods.
     */
    class ExpProductAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getInflater().inflate(R.layout.order_item, parent, false);
            return new OrderItemHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderItemHolder productItemHolder = (OrderItemHolder) holder;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(expGoods.get(position).getMainPicture(), productItemHolder.goodsImage, options);
            productItemHolder.nameText.setText(expGoods.get(position).getGoodsName());
            productItemHolder.numberText.setText("" + expGoods.get(position).getGoodsNum());
            productItemHolder.goodsPriceText.setText("" + expGoods.get(position).getCountMoney());
        }

        @Override
        public int getItemCount() {
            return expGoods.size();
        }
    }

    /**
     * Shared by both adapters; its fields are package-private and are filled once from the
     * order_item layout ids.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        CheckBox selectCheck;
        ImageView goodsImage;
        TextView nameText;
        TextView minusText;
        TextView plusText;
        TextView numberText;
        TextView goodsPriceText;
        Button deleteButton;
        RelativeLayout contentLayout;

        public OrderItemHolder(View itemView) {
            super(itemView);
            this.selectCheck = (CheckBox) itemView.findViewById(R.id.check);
            this.goodsImage = (ImageView) itemView.findViewById(R.id.image);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.minusText = (TextView) itemView.findViewById(R.id.img_minus);
            this.plusText = (TextView) itemView.findViewById(R.id.img_plus);
            this.numberText = (TextView)itemView.findViewById(R.id.txt_number);
            this.goodsPriceText = (TextView) itemView.findViewById(R.id.txt_price);
            this.deleteButton = (Button) itemView.findViewById(R.id.button_delete);
            this.contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content_view);
        }
    }
}
