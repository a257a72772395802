/*
 * Shows the supermarket shopping cart. Rows are read from the local database, split into a valid
 * list and an invalid list with a SubCartAdapter each, and a "guess you like" grid is filled from
 * the server once the cczxid bean is known. The settlement button's tag (1 checkout enabled, 2
 * grey/no action, 3 delete in edit mode) is the shared state that onClick, applySettlementState
 * and setToSettlementStatus read and write. Check changes flow from onCheckedChanged through
 * setToSettlementStatus and setBottomData, which recompute count and total from the checked valid
 * rows and compare the total with minimumMoney. Spec selection and network results are handled by
 * callback objects that each receive this fragment.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.CartBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.adapter.ProductAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.SubCartAdapter;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderPaySure;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeGridView;
import com.brivevex.tutu.wigdet.AutoSizeListView;
import com.brivevex.tutu.wigdet.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own click and checked-change listener, so both select-all boxes and all bottom
 * buttons route into onCheckedChanged and onClick.
 */
public class FragmentSuperCart extends FragmentBaseCompat implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // 有效商品列表
    private ArrayList<SubCartBean> subCarts = new ArrayList<>();
    // 无效商品列表
    private ArrayList<SubCartBean> unusedSubCarts = new ArrayList<>();
    // 猜你喜欢商品列表
    ArrayList<ProductBean> likeProducts = new ArrayList<>();

    int selectedPosition;
    /**
     * What the spec popup's confirm does: 0 changes the spec of selectedSubCart, 1 adds the chosen
     * "guess you like" product to the cart.
     */
    int refreshState;
    /**
     * Minimum order amount for checkout; 0 means not yet read, and setToSettlementStatus then
     * fills it lazily from the cczxid bean.
     */
    private int minimumMoney;

    private ScrollView cartScrollView;
    private TextView editText;
    private TextView goBuyText;
    private CheckBox choiceAllCheckBox;
    TextView mentionText;

    AutoSizeListView subOrdersListView;
    AutoSizeListView unusedListView;
    AutoSizeGridView likeGridView;

    private CheckBox checkAllBottom;
    private TextView countText;
    private TextView priceText;
    private TextView settlementText;
    private Button toGoBuyButton;

    private TextView guessTitleView;

    SubCartAdapter subCartAdapter;
    SubCartAdapter unusedAdapter;
    ProductAdapter likeAdapter;
    /**
     * Created in bindListeners, which onActivityCreated runs before initData, so the adapters
     * built there receive a non-null popup.
     */
    ProductSelectPopup cartStateHelper;

    /**
     * In edit mode the settlement button deletes instead of checking out, and select-all also
     * ticks the invalid rows.
     */
    private boolean editMode = false;
    /**
     * Reused order holder: setBottomData writes its total and payment price, and goSettlement adds
     * the checked valid rows before passing it on.
     */
    private CartBean cartBean = new CartBean();

    /**
     * Filled asynchronously or from cache and may stay null, which is why loadEnjoyGoods and
     * getGuige test it first.
     */
    CczxidBean cczxidBean;

    // 点击选择规格的子商品
    SubCartBean selectedSubCart;
    ProductDetailBean productDetail;

    private HttpRequest httpClient;

    LinearLayout rootLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_supermarket_cart, container, false);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpClient = new HttpRequest(this);
        // Order matters: views must be found before bindListeners attaches listeners to them, and
        // bindListeners creates cartStateHelper that initData hands to the adapters.
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        cartScrollView = (ScrollView) rootLayout.findViewById(R.id.sv_cart_container);
        subOrdersListView = (AutoSizeListView) rootLayout.findViewById(R.id.lv_show_sub_orders);
        unusedListView = (AutoSizeListView) rootLayout.findViewById(R.id.lv_show_sub_unused);
        choiceAllCheckBox = (CheckBox) rootLayout.findViewById(R.id.cb_choice_all);
        editText = (TextView) rootLayout.findViewById(R.id.txt_change);
        mentionText = (TextView) rootLayout.findViewById(R.id.txt_mention);        
        goBuyText = (TextView) rootLayout.findViewById(R.id.txt_go_buy);        
        toGoBuyButton = (Button) rootLayout.findViewById(R.id.btn_to_gobuy);

        likeGridView = (AutoSizeGridView) rootLayout.findViewById(R.id.gv_show_like);
        checkAllBottom = (CheckBox) rootLayout.findViewById(R.id.cb_checked_all);
        countText = (TextView) rootLayout.findViewById(R.id.txt_count);
        priceText = (TextView) rootLayout.findViewById(R.id.txt_price);
        settlementText = (TextView) rootLayout.findViewById(R.id.txt_settlement);

        guessTitleView = (TextView) rootLayout.findViewById(R.id.txt_guess_title);

        // Tag 2 is the grey default state; onClick and reflushData cast this tag to Integer, so it
        // must be set before any click or refresh.
        settlementText.setTag(2); // 底部结算状态
    }

    private void initData() {
        ViewUtils.setTxtMidColor(getActivity(), countText, "0", "共0件", R.color.red);
        ViewUtils.setTxtMidColor(getActivity(), priceText, "\u00a50.00", "总金额：\u00a50.00", R.color.red);

        subCartAdapter = new SubCartAdapter(getActivity(), subCarts, R.layout.item_super_market_sub_cart_show, cartStateHelper, this);
        subOrdersListView.setAdapter(subCartAdapter);

        unusedAdapter = new SubCartAdapter(getActivity(), unusedSubCarts, R.layout.item_super_market_sub_cart_show, cartStateHelper, this);
        unusedListView.setAdapter(unusedAdapter);

        likeAdapter = new ProductAdapter(getActivity(), likeProducts, R.layout.item_super_market_search_result, cartStateHelper);
        likeGridView.setAdapter(likeAdapter);

        // The cart comes from the local database synchronously, while the cczxid lookup below
        // completes later through its callback.
        getCarts();

        // loadEnjoyGoods needs cczxidBean, and this lookup is where it is first requested when the
        // fragment starts.
        SupermarketDataUtil.getCczcid(getActivity(), new CartCczxidCallback(this));

        ((ScrollView) rootLayout.findViewById(R.id.sv_cart_container)).smoothScrollTo(0, 0);
    }

    /**
     * Requests the "guess you like" list for the current cczxid; does nothing while cczxidBean is
     * null, and results go to CartLikeRequestCallback.
     */
    final void loadEnjoyGoods() {
        if (cczxidBean != null) {
            (new HttpRequest(new CartLikeRequestCallback(this))).GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getEnjoyGoodsList?cczxId=" + cczxidBean.getCczxID(), true);
        }

    }

    /**
     * Rebuilds both lists from the local database: rows [A valid, B unused, C valid] give subCarts
     * [A, C] and unusedSubCarts [B], then both adapters redraw and reflushData updates the rest of
     * the screen.
     */
    public void getCarts() {
        if (subCarts != null) {
            subCarts.clear();
            unusedSubCarts.clear();
            ArrayList<SubCartBean> serverSubCarts = DbUtils.getCart();
            for (int i = 0; i < serverSubCarts.size(); i++) {
                if (serverSubCarts.get(i).isUnUsed()) {
                    unusedSubCarts.add(serverSubCarts.get(i));
                } else {
                    subCarts.add(serverSubCarts.get(i));
                }
            }
            subCartAdapter.notifyDataSetChanged();
            unusedAdapter.notifyDataSetChanged();

            reflushData();
        }
    }

    /**
     * Re-reads both lists from the adapters and switches between the empty placeholder and the
     * cart title/bottom bar; an empty cart also forces edit mode off and the tag back to 2 so a
     * later refill starts in checkout mode.
     */
    public void reflushData() {
        // If the box was checked this fires onCheckedChanged, which clears the check on every
        // valid row.
        checkAllBottom.setChecked(false);
        subCarts = (ArrayList<SubCartBean>) subCartAdapter.getData();
        unusedSubCarts = (ArrayList<SubCartBean>) unusedAdapter.getData();
        if(subCarts.size() > 0 || unusedSubCarts.size() > 0) {
            rootLayout.findViewById(R.id.ll_empty_mention).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_cart_title).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_show_buys).setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.ll_empty_mention).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_cart_title).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_show_buys).setVisibility(View.GONE);
            settlementText.setTag(2);
            editMode = false;
            subCartAdapter.setEdit(editMode);
            unusedAdapter.setEdit(editMode);
            editText.setText("编辑");
        }

        // With tag 3 (edit mode) this also unchecks every row before setBottomData recounts.
        applySettlementState((Integer) settlementText.getTag());
        setBottomData();
        // The spacer is shown only while invalid rows exist.
        if (unusedSubCarts.size() > 0) {
            rootLayout.findViewById(R.id.v_blank).setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.v_blank).setVisibility(View.GONE);
        }

        if (subCarts.size() > 0) {
            rootLayout.findViewById(R.id.ll_mention_container).setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.ll_mention_container).setVisibility(View.GONE);
        }

        // Pushes the valid rows to the host activity; outside ActivitySuperMarket nothing is sent.
        setMgCount();
    }


    public void setMgCount() {
        if (getActivity() instanceof ActivitySuperMarket) {
            ((ActivitySuperMarket) getActivity()).setMgCount(subCarts);
        }
    }
    
    private void bindListeners() {
        choiceAllCheckBox.setOnCheckedChangeListener(this);
        checkAllBottom.setOnCheckedChangeListener(this);
        settlementText.setOnClickListener(this);
        editText.setOnClickListener(this);
        goBuyText.setOnClickListener(this);
        toGoBuyButton.setOnClickListener(this);

        // The popup's listener receives this fragment so a confirmed spec choice can act on the
        // cart.
        cartStateHelper = new ProductSelectPopup(getActivity(), new CartSpecClickListener(this));
        likeGridView.setOnItemClickListener(new CartItemClickListener(this));
    }

    /**
     * Fetches the cczxid first; CartProductDetailCallback receives the product for the follow-up
     * step.
     */
    void selectProductSpec(ProductBean product) {
        SupermarketDataUtil.getCczcid(getActivity(), new CartProductDetailCallback(this, product));
    }

    /**
     * Shared by both select-all boxes: ticks or clears every valid row, and in edit mode also
     * every invalid row. Setting the other box re-enters this method only when its state actually
     * changes, so the recursion stops after one extra pass.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 设置商品是否被选中
        for (int i = 0; i < subCarts.size(); i++) {
            subCarts.get(i).setIsChecked(isChecked);
        }
        setToSettlementStatus();
        checkAllBottom.setChecked(isChecked);
        choiceAllCheckBox.setChecked(isChecked);
        setBottomData();
        subCartAdapter.notifyDataSetChanged();
        // Invalid rows follow select-all only in edit mode, where they can be deleted;
        // goSettlement reads only the valid adapter, so they never reach checkout.
        if(editMode) {
            for (int i = 0; i < unusedSubCarts.size(); i++) {
                unusedSubCarts.get(i).setIsChecked(isChecked);
            }
        }
        subCartAdapter.saveLastData();
        unusedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        subCartAdapter.saveLastData();
        switch (v.getId()) {
            case R.id.txt_change:
                toggleEditMode();
                break;
            case R.id.txt_settlement:
                // Tag values: 1 goes to checkout, 2 does nothing (for example, total below minimum
                // or nothing checked), 3 deletes.
                switch ((Integer) settlementText.getTag()) {
                    case 1:
                        // 去结算
                        goSettlement();
                        break;
                    case 2:
                        // 默认
                        break;
                    case 3:
                        // 删除
                        deleteSelected();
                        break;
                }
                break;
            // Both "go shopping" controls switch the host's tab group to the main tab, or, outside
            // ActivitySuperMarket, broadcast a go-main request and close the host activity.
            case R.id.txt_go_buy: {
                // 去逛逛
                if (getActivity() instanceof ActivitySuperMarket) {
                    ((RadioGroup) ((ActivitySuperMarket) getActivity()).findViewById(R.id.group_tab)).check(R.id.radio_main);
                } else {
                    getActivity().sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_GO_MAIN"));
                    getActivity().finish();
                }
                break;
            }
            case R.id.btn_to_gobuy: {
                // 去逛逛
                if (getActivity() instanceof ActivitySuperMarket) {
                    ((RadioGroup) ((ActivitySuperMarket) getActivity()).findViewById(R.id.group_tab)).check(R.id.radio_main);
                } else {
                    getActivity().sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_GO_MAIN"));
                    getActivity().finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Does nothing while both lists are empty.
        if (subCarts.size() > 0 || unusedSubCarts.size() > 0) {
            checkAllBottom.setChecked(false);
            if (editMode) {
                editText.setText("编辑");
                settlementText.setTag(2);
            } else {
                settlementText.setTag(3);
                editText.setText("完成");
            }
            // The tag is applied before editMode flips, so entering edit mode (tag 3) clears every
            // check before the adapters redraw.
            applySettlementState((Integer) settlementText.getTag());
            editMode = !editMode;
            subCartAdapter.setEdit(editMode);
            subCartAdapter.notifyDataSetChanged();

            unusedAdapter.setEdit(editMode);
            unusedAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 设置底栏状态
     */
    private void applySettlementState(final int type) {
        // Type 1 shows a green checkout button and type 2 a grey one. Type 3 shows a red delete
        // button, hides the middle totals and unchecks every row. Any other value changes nothing.
        switch (type) {
            case 1:
                rootLayout.findViewById(R.id.ll_bottom_mid).setVisibility(View.VISIBLE);
                settlementText.setText("去结算");
                settlementText.setBackgroundColor(getResources().getColor(R.color.title_color_green));
                break;
            case 2:
                rootLayout.findViewById(R.id.ll_bottom_mid).setVisibility(View.VISIBLE);
                settlementText.setText("去结算");
                settlementText.setBackgroundColor(getResources().getColor(R.color.grey_b4));
                break;
            case 3:
                settlementText.setText("删除");
                settlementText.setBackgroundColor(getResources().getColor(R.color.red));
                // INVISIBLE rather than GONE keeps the space of the middle section in the bar's
                // layout.
                rootLayout.findViewById(R.id.ll_bottom_mid).setVisibility(View.INVISIBLE);
                for (int i = 0; i < unusedSubCarts.size(); i++) {
                    unusedSubCarts.get(i).setIsChecked(false);
                }
                for (int i = 0; i < subCarts.size(); i++) {
                    subCarts.get(i).setIsChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除商品
     */
    private void deleteSelected() {
        // Checks both lists, so invalid rows can be deleted as well.
        if (!hasCheckedItem()) {
            ToastUtils.getInstance().showToast(getActivity(), "请先选择您要删除的商品！");
        } else {
            // Nothing is removed here; the confirm listener receives the fragment and performs the
            // deletion step.
            ConfirmDialog.newInstance(getActivity()).showAMentionDialog("删除", "取消", "温馨提示", "确定删除当前商品吗", new CartClearConfirmListener(this));
        }
    }

    /**
     * Requires login, then a non-empty cart, then at least one checked valid row; each failure
     * shows a dialog or toast instead of navigating.
     */
    private void goSettlement() {
        if (!LoginUtils.isLogin()) {
            SupermarketDataUtil.showLoginDialog(getActivity(), "", 100);
        } else if (subCarts.size() == 0 && unusedSubCarts.size() == 0) {
            ToastUtils.getInstance().showToast(getActivity(), "购物车空空的哦，去逛逛吧！");
        } else {
            ArrayList<SubCartBean> checkedGoods = new ArrayList<SubCartBean>();
            ArrayList<SubCartBean> allData = (ArrayList<SubCartBean>) subCartAdapter.getData();
            for (int i = 0; i < allData.size(); i++) {
                if (allData.get(i).isChecked()) {
                    checkedGoods.add(allData.get(i));
                }
            }
            if (checkedGoods.size() > 0) {
                // cartBean already carries the total computed by setBottomData for these same
                // checked rows.
                cartBean.setOrderBuys(checkedGoods);
                Bundle bundle = new Bundle();
                // The key comes from a string resource, so the receiving activity must read the
                // bundle with the same resource.
                bundle.putSerializable(getActivity().getResources().getString(R.string.intent_key_bean), cartBean);
                ActivityNavigator.gotoActivity(getActivity(), ActivityOrderPaySure.class, bundle);
            } else {
                ToastUtils.getInstance().showToast(getActivity(), "请选择您要购买的商品！");
            }
        }
    }

    /**
     * Refreshes both list fields from their adapters and returns true at the first checked row in
     * either list.
     */
    private boolean hasCheckedItem() {
        subCarts = (ArrayList<SubCartBean>) subCartAdapter.getData();
        for (int i = 0; i < subCarts.size(); i++) {
            if (subCarts.get(i).isChecked()) {
                return true;
            }
        }
        unusedSubCarts = (ArrayList<SubCartBean>) unusedAdapter.getData();
        for (int i = 0; i < unusedSubCarts.size(); i++) {
            if (unusedSubCarts.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes each checked row from the database and from the adapter's list. For [A checked, B, C
     * checked], A and C are deleted and [B] is handed back. The iterator's remove avoids a
     * ConcurrentModificationException during the loop.
     */
    void removeCheckedItems(SubCartAdapter adapter) {
        ArrayList<SubCartBean> data = (ArrayList<SubCartBean>) adapter.getData();
        Iterator<SubCartBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            SubCartBean goods = iterator.next();
            if (goods.isChecked()) {
                DbUtils.deleteCart(goods);
                iterator.remove();
            }
        }
        adapter.setData(data);
    }

    /**
     * 设置去结算状态，选中商品小于起配总额为不能去结算
     */
    @SuppressWarnings("unchecked")
    public void setToSettlementStatus() {
        if (!editMode) {
            ArrayList<SubCartBean> valueGoods = new ArrayList<SubCartBean>();
            double price = 0;
            ArrayList<SubCartBean> allData = (ArrayList<SubCartBean>) subCartAdapter.getData();
            for (int i = 0; i < allData.size(); i++) {
                if (allData.get(i).isChecked()) {
                    valueGoods.add(allData.get(i));
                    price += allData.get(i).getPrice() * allData.get(i).getBuyCount();
                }
            }
            settlementText.setText("去结算");

            // If the bean is still unavailable, minimumMoney stays 0 and any non-empty selection
            // enables checkout.
            if (minimumMoney == 0) {
                if (cczxidBean == null) {
                    cczxidBean = SupermarketDataUtil.getCczcidBean(getActivity());
                }
                if (cczxidBean != null) {
                    minimumMoney = cczxidBean.getMinimumMoney();
                }
            }
            if (valueGoods.size() > 0) {
                if (price < minimumMoney) {
                    settlementText.setTag(2);
                    settlementText.setBackgroundColor(getResources().getColor(R.color.grey_b4));
                } else {
                    settlementText.setTag(1);
                    settlementText.setBackgroundColor(getResources().getColor(R.color.title_color_green));
                }
            } else {
                settlementText.setTag(2);
                settlementText.setBackgroundColor(getResources().getColor(R.color.grey_b4));
            }
        }
    }

    /**
     * Ticks both select-all boxes when every valid row is checked outside edit mode, or when every
     * row of both lists is checked in edit mode; empty lists count as all checked.
     */
    public void setCheckAllStatus() {
        subCarts = (ArrayList<SubCartBean>) subCartAdapter.getData();
        boolean allChecked = true;
        for (int i = 0; i < subCarts.size(); i++) {
            if (!subCarts.get(i).isChecked()) {
                allChecked = false;
            }
        }
        unusedSubCarts = (ArrayList<SubCartBean>) unusedAdapter.getData();
        boolean unAllChecked = true;
        for (int i = 0; i < unusedSubCarts.size(); i++) {
            if (!unusedSubCarts.get(i).isChecked()) {
                unAllChecked = false;
            }
        }
        if ((!editMode & allChecked) || (editMode & allChecked & unAllChecked)) {
            choiceAllCheckBox.setChecked(true);
            checkAllBottom.setChecked(true);
        } else {
            // Listeners are detached while unticking, otherwise onCheckedChanged would clear every
            // row's check just because one row was unchecked.
            choiceAllCheckBox.setOnCheckedChangeListener(null);
            checkAllBottom.setOnCheckedChangeListener(null);
            choiceAllCheckBox.setChecked(false);
            checkAllBottom.setChecked(false);
            choiceAllCheckBox.setOnCheckedChangeListener(this);
            checkAllBottom.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Counts units and sums price × count over the checked valid rows. Rows 2 × 3.50 and 1 × 10
     * give "共3件" and "总金额：¥17.00", since the pattern always prints two decimals. Total and payment
     * price are set equal.
     */
    public void setBottomData() {
        double totalPrice = 0;
        subCarts = (ArrayList<SubCartBean>) subCartAdapter.getData();
        int countCheck = 0;
        for (int i = 0; i < subCarts.size(); i++) {
            if (subCarts.get(i).isChecked()) {
                countCheck += subCarts.get(i).getBuyCount();
                totalPrice += subCarts.get(i).getPrice() * subCarts.get(i).getBuyCount();
            }
        }
        DecimalFormat df = new DecimalFormat("###0.00");
        ViewUtils.setTxtMidColor(getActivity(), countText, countCheck + "", "共" + countCheck + "件", R.color.red);
        ViewUtils.setTxtMidColor(getActivity(), priceText, "\u00a5" + df.format(totalPrice), "总金额：\u00a5" + df.format(totalPrice), R.color.red);
        cartBean.setTotalPrice(totalPrice);
        cartBean.setPaymentPrice(totalPrice);

        // Uses the unusedSubCarts field as last read, without re-reading its adapter.
        if (subCarts.size() == 0 && unusedSubCarts.size() == 0) {
            rootLayout.findViewById(R.id.ll_cart_bottom).setVisibility(View.GONE);
        } else {
            rootLayout.findViewById(R.id.ll_cart_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 购物车中点击选规格
     */
    public void getGuige(SubCartBean subCart) {
        selectedSubCart = subCart;
        if (cczxidBean == null) {
            SupermarketDataUtil.getCczcid(getActivity(), new CartSubItemCczxidCallback(this, subCart));
        } else {
            loadSubCartSpec(subCart);
        }
    }

    /**
     * Shows a loading dialog, refreshes the held cczxid bean and minimumMoney from the cache, then
     * requests the goods detail; CartDetailRequestCallback receives the row.
     */
    void loadSubCartSpec(SubCartBean subCart) {
        showLoadingDialog();
        if (cczxidBean != null) {
            cczxidBean = (CczxidBean) CacheManager.sharedInstance().get(getResources().getString(R.string.sql_supermarket_cczxid_bean));
            if (cczxidBean != null) minimumMoney = cczxidBean.getMinimumMoney();
        }
        // The map's text form is appended after "?" as the request's query string.
        MyHashMap params = new MyHashMap();
        params.put("goodsId", subCart.getGoodsId() + "");
        params.put("cczxId", cczxidBean.getCczxID());
        (new HttpRequest(new CartDetailRequestCallback(this, subCart))).GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getGoodsDetail?" + params.toString(), true);

    }

    /**
     * 猜你喜欢商品中选择规格
     */
    public void getGuigeb(ProductBean product) {
        if (cczxidBean == null) {
            SupermarketDataUtil.getCczcid(getActivity(), new CartProductCczxidCallback(this, product));
        } else {
            loadProductSpec(product);
        }
    }

    /**
     * Needs a non-null cczxidBean; getGuigeb calls it directly only in that case. Results go to
     * CartProductAddCallback with the product.
     */
    final void loadProductSpec(ProductBean product) {
        showLoadingDialog();
        MyHashMap params = new MyHashMap();
        params.put("goodsId", product.getGoodsId() + "");
        params.put("cczxId", cczxidBean.getCczxID());
        (new HttpRequest(new CartProductAddCallback(this, product))).GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getGoodsDetail?" + params.toString(), true);

    }
}
