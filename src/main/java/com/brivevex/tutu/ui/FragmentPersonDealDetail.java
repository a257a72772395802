/*
 * Builds the order confirmation screen for one store's cart. It reads that cart from the
 * application-wide cart map, lists its goods, and shows the shipping address, the delivery or
 * reservation time, the remark and the fees, then submits the order. onActivityCreated wires the
 * views and, while shouldLoadAddress is still true, starts two requests. Their responses arrive in
 * onNetworkResponse and fill receiverAddress and storeInfo, which then drive updateAddressView and
 * updateTotal. EventBus events from other screens replace the address and the remark, and the
 * shared orderType and deliveryType fields decide which address section, fees and submission
 * parameters apply.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.StoreInfo;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.ArithmeticUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.AutoSizeListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易详情页面
 */
public class FragmentPersonDealDetail extends FragmentBase implements RadioGroup.OnCheckedChangeListener {


    private RadioButton takeoutRadio;
    private RadioButton arrivedStoreRadio;
    /**
     * Expand/collapse toggle for the goods list; its tag holds 1 while collapsed, the same value
     * updateGoodsList treats as collapsed.
     */
    TextView showMoreView;
    private View shoppingCartContainer;    //当前显示为购物车的布局
    private View confirmOrderContainer;  //当前显示为确认选择订单的布局
    /**
     * Only one of these two address containers is meant to be visible: the add container when
     * receiverAddress is null, the set container otherwise.
     */
    View addShippingAddressContainer;
    View setShippingAddressContainer;
    private TextView shippingNameView;
    private TextView shippingPhoneView;
    private TextView shippingDetailView;
    private TextView deliveryTimeLabel;
    TextView deliveryTimeView;
    private View remarkContainer;
    private TextView remarkTextView;
    private View mealsFeeContainer;
    private TextView mealsFeeTextView;
    private View sendFeeContainer;
    private TextView sendFeeTextView;
    private TextView goodsCountView;
    private TextView totalPriceView;

    /**
     * Static and shared by every instance; it must be set before onActivityCreated runs, because
     * it keys the cart lookup, the store info request, the cart removal after submission and the
     * payment hand-off.
     */
    public static long storeId;
    /**
     * Null until the address request returns a first entry or an address event supplies one; home
     * delivery cannot be confirmed while it is null.
     */
    private RecieverAddress receiverAddress;
    private String remark;
    /**
     * 1 送货上门，2 到店消费
     **/
    private int orderType = 1;
    /**
     * The visible subset of the cart: the first two entries while collapsed, all of them when
     * expanded.
     */
    private List<Goods> selectedGoods = new ArrayList<Goods>();
    private GoodsAdapter goodsAdapter;
    /**
     * Cleared by any address event, so a later onActivityCreated skips both requests and keeps the
     * address picked through the event.
     */
    private boolean shouldLoadAddress = true;
    /**
     * Set only from the store info response: 0 offers both options, 1 offers delivery only, 2
     * offers in-store only. Radio changes alter orderType but not this field.
     */
    private int deliveryType;
    private StoreInfo storeInfo;
    /**
     * The same map object that is stored in ApplicationLike.shoppingCartList for storeId, so edits
     * made here also change the global cart.
     */
    Map<Long, Goods> cart;

    /**
     * Epoch milliseconds; the confirm check treats 0 as not chosen.
     */
    long deliveryTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in contentView, which every later findViewById in this class searches.
        return contentView = inflater.inflate(R.layout.fragment_person_deal_detail, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so this guard lets onActivityCreated
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Creates the global map and this store's cart lazily. Putting the new empty cart back
        // into the map keeps later edits visible to other screens.
        if (ApplicationLike.shoppingCartList == null) {
            ApplicationLike.shoppingCartList = new HashMap<Long, Map<Long, Goods>>();
        }
        cart = ApplicationLike.shoppingCartList.get(storeId);
        if (cart == null) {
            cart = new HashMap<Long, Goods>();
            ApplicationLike.shoppingCartList.put(storeId, cart);
        }
        // The bottom containers and the confirm button belong to the host activity's layout, not
        // to contentView, so they are looked up on the activity.
        if (activity != null && activity instanceof ActivityDealDetail) {
            ActivityDealDetail activityDealDetail = (ActivityDealDetail) activity;
            shoppingCartContainer = activityDealDetail.findViewById(R.id.shoppingCartContainer);
            confirmOrderContainer = activityDealDetail.findViewById(R.id.confirmOrderContainer);
            Button confirmOrderBtn = (Button) activityDealDetail.findViewById(R.id.confirmOrderBtn);
            confirmOrderBtn.setOnClickListener(this);
        }
        View viewContainer = contentView.findViewById(R.id.viewContainer);
        RadioGroup selectTakeoutType = (RadioGroup) contentView.findViewById(R.id.selectTakeoutTypeContainer);
        selectTakeoutType.setOnCheckedChangeListener(this);
        takeoutRadio = (RadioButton) contentView.findViewById(R.id.takeoutView);
        arrivedStoreRadio = (RadioButton) contentView.findViewById(R.id.arrivedStoreView);

        addShippingAddressContainer = contentView.findViewById(R.id.addShippingAddressContainer);
        addShippingAddressContainer.setOnClickListener(this);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.dealDetailAddAddressImageView);
        // Local drawables are loaded through ImageLoader by resource URI with the shared display
        // options.
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.btn_good_detail_add_normal), imageView, ImageOptionsUtils.getDisplayImageOptions());
        imageView = (ImageView) contentView.findViewById(R.id.dealDetailAddAddressNextImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow_small), imageView, ImageOptionsUtils.getDisplayImageOptions());


        setShippingAddressContainer = contentView.findViewById(R.id.setShippingAddressContainer);
        setShippingAddressContainer.setOnClickListener(this);
        shippingNameView = (TextView) contentView.findViewById(R.id.shipping_address_name_view);
        shippingPhoneView = (TextView) contentView.findViewById(R.id.shipping_address_phone_view);
        shippingDetailView = (TextView) contentView.findViewById(R.id.shipping_address_detail_view);


        View view = contentView.findViewById(R.id.deliveryTimeContainer);
        view.setOnClickListener(this);
        deliveryTimeLabel = (TextView) contentView.findViewById(R.id.deliveryTimeTextView);
        deliveryTimeView = (TextView) contentView.findViewById(R.id.deliveryTimeView);

        imageView = (ImageView) contentView.findViewById(R.id.deliveryNextImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow_small), imageView, ImageOptionsUtils.getDisplayImageOptions());

        remarkContainer = contentView.findViewById(R.id.reamarkContainer);
        remarkContainer.setOnClickListener(this);
        remarkTextView = (TextView) contentView.findViewById(R.id.remarkView);
        showMoreView = (TextView) contentView.findViewById(R.id.txt_show_more);
        imageView = (ImageView) contentView.findViewById(R.id.remarkNextImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow_small), imageView, ImageOptionsUtils.getDisplayImageOptions());

        mealsFeeContainer = contentView.findViewById(R.id.mealsFeeContainer);
        // Both fee rows start hidden; updateTotal decides whether to show them.
        mealsFeeContainer.setVisibility(View.GONE);
        mealsFeeTextView = (TextView) contentView.findViewById(R.id.mealsFeeTextView);
        sendFeeContainer = contentView.findViewById(R.id.sendFeeContainer);
        sendFeeContainer.setVisibility(View.GONE);
        sendFeeTextView = (TextView) contentView.findViewById(R.id.sendFeeTextView);

        AutoSizeListView selectGoodsListView = (AutoSizeListView) contentView.findViewById(R.id.selectGoodsListView);
        goodsAdapter = new GoodsAdapter(getActivity(), selectedGoods, R.layout.fragment_person_deal_detail_item);
        // Fills selectedGoods in collapsed mode (tag 1) before the list gets its adapter;
        // goodsAdapter already exists here, so the data is set and refreshed.
        updateGoodsList(1);
        selectGoodsListView.setAdapter(goodsAdapter);

        OverSrollView layout = (OverSrollView) contentView.findViewById(R.id.bounceScrollViewContainer);
        // Posted so the scroll runs after the container has been laid out.
        viewContainer.post(new ScrollToTopRunnable2(this, layout));
        goodsCountView = (TextView) contentView.findViewById(R.id.selectGoodsCountView);
        totalPriceView = (TextView) contentView.findViewById(R.id.selectGoodsTotalPriceView);
        // The first total is computed with storeInfo still null, so no fees are added until the
        // store info response calls updateTotal again.
        updateTotal();

        if (shouldLoadAddress) {
            showLoading();
            HttpUtils.getHttpUtils().getReceivingInfo(className, this);
            HttpUtils.getHttpUtils().getStoreInfoByUserId(className, storeId, this);
        }
        // Defaults to now plus 1000 × 60 × 30 = 1,800,000 ms (30 minutes), which clears the
        // 5-minute minimum checked in onClick.
        deliveryTime = System.currentTimeMillis() + 1000 * 60 * 30;
        // Minute-resolution text; java.sql.Date is used here only as a java.util.Date subclass for
        // formatting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String value = simpleDateFormat.format(new Date(deliveryTime));
        deliveryTimeView.setText(value);
        // 初始为收起状态
        showMoreView.setTag(1);
        showMoreView.setOnClickListener(new ExpandToggleListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged reuses onResume, so the toolbar is set only when this fragment is
        // actually visible.
        if (!isHidden()) {
            setToolbar();
        }
        // Each time the fragment is shown, both bottom containers in the host activity are made
        // visible and the address rows are refreshed.
        shoppingCartContainer.setVisibility(View.VISIBLE);
        confirmOrderContainer.setVisibility(View.VISIBLE);
        updateAddressView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Showing the fragment again after it was hidden replays onResume to restore the
            // toolbar, the containers and the address rows.
            onResume();
        }
    }

    @Override
    public void setToolbar() {
        // When toolbarState is null, nothing is changed and the base setToolbar is not called.
        if (toolbarState != null) {
            toolbarState.showRightIcon = false;
            toolbarState.rightIconResId = 0;
            toolbarState.showRightText = false;
            toolbarState.showLeftText = false;
            toolbarState.showNavigation = true;
            toolbarState.backgroundColor = 0;
            toolbarState.title = "交易详情";
            super.setToolbar();
        }
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        // A response that arrives after the activity is gone is dropped before any view is
        // touched; dismissLoading is not reached in that case.
        if (activity == null) {
            return;
        }
        // Code 0 means success; any other code goes to the error branch below.
        if (result.getCode() == 0) {
            switch (requestId) {
                case 1003:
                    List<RecieverAddress> recieverAddresses = result.getObjectList(RecieverAddress.class);
                    // Only the first returned address is used. An empty or null list shows the
                    // add-address container instead.
                    if (recieverAddresses != null && recieverAddresses.size() > 0) {
                        receiverAddress = recieverAddresses.get(0);
                        addShippingAddressContainer.setVisibility(View.GONE);
                        setShippingAddressContainer.setVisibility(View.VISIBLE);
                        updateAddressView();
                    } else {
                        setShippingAddressContainer.setVisibility(View.GONE);
                        addShippingAddressContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1006://提交订单后回调
                    ToastUtils.getInstance().showToast(activity, R.string.order_submit_success);
                    // Removes this store's cart from the global map; the cart field still points
                    // to the removed map.
                    if (ApplicationLike.shoppingCartList != null) {
                        ApplicationLike.shoppingCartList.remove(storeId);
                    }
                    //若提交的订单通过，则跳转支付
                    String orderId = result.getObjectString("dmId");
                    // An empty dmId leaves 0, which is then treated as a failed submission and
                    // shows the error toast.
                    long dmId = 0;
                    if (!TextUtils.isEmpty(orderId)) {
                        dmId = Long.parseLong(orderId);
                    }
                    if (0 != (dmId)) {
                        // The payment screen reads these static fields: the store id, the returned
                        // order id, navMode 1 and the current orderType. They must be set before
                        // the activity starts.
                        FragmentPaymentMode.wechatPayOrderId = storeId;
                        FragmentPaymentMode.orderId = dmId;
                        FragmentPaymentMode.navMode = 1;
                        FragmentPaymentMode.wechatPayType = orderType;
                        activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
                        // Finishes this activity and asks it to close the store details activity,
                        // so only the payment screen remains from this flow.
                        activity.finish();
                        activity.closeStoreDetailsActivity();

                    } else {
                        ToastUtils.getInstance().showToast(activity, R.string.order_submit_error);
                    }
                    break;
                case 1002:
                    storeInfo = result.getObject(StoreInfo.class);
                    if (storeInfo != null) {
                        // Four flag combinations. isSend 0 with isStop 0 offers both options and
                        // defaults to delivery. isSend 0 with isStop 1 offers delivery only.
                        // isSend 1 with isStop 0 offers in-store only. isSend 1 with isStop 1
                        // matches no branch, so the radios keep their state and only updateTotal
                        // runs.
                        if (storeInfo.getIsSend() == 0 && storeInfo.getIsStop() == 0) {
                            takeoutRadio.setVisibility(View.VISIBLE);
                            orderType = 1;
                            deliveryType = 0;
                            arrivedStoreRadio.setVisibility(View.VISIBLE);
                        } else if (storeInfo.getIsSend() == 0 && storeInfo.getIsStop() == 1) {
                            arrivedStoreRadio.setVisibility(View.GONE);
                            takeoutRadio.setVisibility(View.VISIBLE);
                            // setChecked on a button inside a RadioGroup fires onCheckedChanged
                            // when the state changes, which also sets orderType, the label and the
                            // address section.
                            takeoutRadio.setChecked(true);
                            orderType = 1;
                            deliveryType = 1;
                            deliveryTimeLabel.setText("送达时间");
                            remarkContainer.setVisibility(View.VISIBLE);
                            updateAddressView();
                        } else if (storeInfo.getIsSend() == 1 && storeInfo.getIsStop() == 0) {
                            takeoutRadio.setVisibility(View.GONE);
                            arrivedStoreRadio.setVisibility(View.VISIBLE);
                            arrivedStoreRadio.setChecked(true);
                            orderType = 2;
                            deliveryType = 2;
                            deliveryTimeLabel.setText("预约时间");
                            remarkContainer.setVisibility(View.GONE);
                            updateAddressView();
                        }
                        // Fees depend on both storeInfo and orderType, so the total is recomputed
                        // once both may have changed.
                        updateTotal();
                    }
                default:
                    break;

            }
        } else {
            // Failures of the address and store info requests are silent; every other failure
            // shows the message looked up by its result code.
            switch (requestId) {
                case 1003:
                case 1002:
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
            }
        }
        // Runs after both the success branch and the failure branch, so the loading indicator
        // closes whatever the outcome.
        dismissLoading();
    }

    private void updateAddressView() {
        // Until a store info response arrives, deliveryType stays 0, so the address rows are shown
        // by default.
        if (deliveryType == 0 || deliveryType == 1) {
            if (receiverAddress != null) {
                addShippingAddressContainer.setVisibility(View.GONE);
                setShippingAddressContainer.setVisibility(View.VISIBLE);
                shippingNameView.setText(receiverAddress.getName());
                shippingPhoneView.setText(receiverAddress.getPhone());
                shippingDetailView.setText(receiverAddress.getAddress());
            } else {
                setShippingAddressContainer.setVisibility(View.GONE);
                addShippingAddressContainer.setVisibility(View.VISIBLE);
                shippingNameView.setText("");
                shippingPhoneView.setText("");
                shippingDetailView.setText("");
            }
        } else if (deliveryType == 2) {
            hideAddressSection();
        }
    }

    @Subscribe
    public void onEventMainThread(OperaAddressEvent event) {
        shouldLoadAddress = false;
        if (event != null) {
            OperaAddressEvent.OperaAddressAction action = event.getAction();
            // An update replaces the address only when the event carries one. A delete clears it.
            // Any other action leaves the address as it is but still refreshes the rows.
            if (action == OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT && event.getRecieverAddress() != null) {
                receiverAddress = event.getRecieverAddress();
            } else if (action == OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL) {
                receiverAddress = null;
            }
            updateAddressView();
        }
    }

    @Subscribe
    public void onEventMainThread(String ev) {
        remarkTextView.setText(ev);
        remark = ev;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // Back returns to previousFragment when one is set; otherwise the base class
                // handles the click.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                return;
            case R.id.addShippingAddressContainer:  //收货地址container,当前是添加地址
                // Passes 0 as the first argument, where the set-address branch passes the current
                // address id.
                FragmentPersonShippingAddress fragmentPersonShippingAddress = FragmentPersonShippingAddress.newInstance(0, 0);
                setFragmentNext(fragmentPersonShippingAddress);
                addFragment(R.id.activityDealDetailContainer, fragmentPersonShippingAddress);
                return;
            case R.id.setShippingAddressContainer:   //收货地址container，当前是设置收货地址
                // This container is made visible only when receiverAddress is set, so getDmId is
                // called on a loaded address.
                fragmentPersonShippingAddress = FragmentPersonShippingAddress.newInstance(receiverAddress.getDmId(), 0);
                setFragmentNext(fragmentPersonShippingAddress);
                addFragment(R.id.activityDealDetailContainer, fragmentPersonShippingAddress);
                return;
            case R.id.deliveryTimeContainer:   //送达事间container
                showDeliveryTimePicker();
                return;
            case R.id.reamarkContainer:    //备注的container
                FragmentEditRemark fragmentRemark = FragmentEditRemark.newInstance(remark);
                setFragmentNext(fragmentRemark);
                addFragment(R.id.activityDealDetailContainer, fragmentRemark);
                return;
            case R.id.confirmOrderBtn:   //确认下单
                // Checks run in order: login, non-empty cart, chosen time, time more than five
                // minutes ahead, and an address for delivery. The first check that fails shows its
                // toast and returns without submitting.
                if (ActivityMain.isUserLogin()) {
                    if (cart.size() < 1) {
                        ToastUtils.getInstance().showToast(activity, R.string.alert_add_goods);
                        return;
                    }
                    if (0l == deliveryTime) {
                        if (orderType == 1) {
                            ToastUtils.getInstance().showToast(activity, R.string.alert_add_deliveryime_takeout);
                        } else {
                            ToastUtils.getInstance().showToast(activity, R.string.alert_add_deliveryime_arrive);
                        }
                        return;
                    }
                    // The minimum is now plus 300,000 ms. A time picked exactly five minutes ahead
                    // fails because the comparison uses <=, while the 30-minute default passes.
                    long minteTime = System.currentTimeMillis();
                    minteTime += 1000 * 60 * 5;
                    if (deliveryTime <= minteTime) {
                        if (orderType == 1) {
                            ToastUtils.getInstance().showToast(activity, R.string.alert_deliveryime_takeout);
                        } else {
                            ToastUtils.getInstance().showToast(activity, R.string.alert_deliveryime_arrive);
                        }
                        return;
                    }
                    // In-store orders (orderType 2) go through without an address.
                    if (orderType == 1 && receiverAddress == null) {  //送货上门但未设置收货地址
                        ToastUtils.getInstance().showToast(activity, R.string.alert_add_receiving_address);
                        return;
                    }
                    submitOrder2();
                } else {
                    ActivityMain.showLoginDialog(activity, "", 1);
                }

                return;

        }
    }

    private void showDeliveryTimePicker() {
        // The picker opens at the currently chosen deliveryTime, and its title follows orderType.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(deliveryTime);
        String title = "期望送达时间";
        if (orderType == 2) {
            title = "预约时间";
        }
        TimeUtils.showTimePickDialog(activity, tempCal, title, false, true, true, true, true, new DealTimePickedListener(this));
    }

    private void submitOrder2() {
        showLoadingDialog2(getString(R.string.order_submit));
        Map<String, String> params = new HashMap<String, String>();
        // Parameters map each goods id, as a string, to its selected count, as a string.
        for (Goods g : cart.values()) {
            params.put("" + g.getDmId(), "" + g.getSelectCount());
        }
        // Sends address id 0 for in-store orders, or when no address is set.
        long addressId = 0;
        if (orderType == 1 && receiverAddress != null) {
            addressId = receiverAddress.getDmId();
        }
        HttpUtils.getHttpUtils().submitOrder(className, addressId, params, orderType, deliveryTime, remark, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.takeoutView:   //送货上门
                // Only orderType changes here. deliveryType keeps the value set by the store
                // response, which updateAddressView still reads.
                orderType = 1;
                deliveryTimeLabel.setText("送达时间");
                remarkContainer.setVisibility(View.VISIBLE);
                showAddressSection();
                break;
            case R.id.arrivedStoreView:  //到店消费
                orderType = 2;
                deliveryTimeLabel.setText("预约时间");
                remarkContainer.setVisibility(View.GONE);
                hideAddressSection();
                break;
            default:
                break;
        }
        // Fees apply only when orderType is 1, so switching the type recomputes the total.
        updateTotal();
    }

    private void showAddressSection() {
        if (receiverAddress != null) {
            // Expands whichever container matches the current address state.
            AnimationUtils2.expand(setShippingAddressContainer, new DealDetailShowTAnimationListener(this));
        } else {
            AnimationUtils2.expand(addShippingAddressContainer, new DealDetailShowSAnimationListener(this));
        }

    }

    private void hideAddressSection() {
        // Both containers are collapsed because either one may be showing.
        AnimationUtils2.collapse(setShippingAddressContainer, new DealDetailHideTAnimationListener(this));
        AnimationUtils2.collapse(addShippingAddressContainer, new DealDetailHideSAnimationListener(this));
    }

    /**
     * A clickTag of 1 shows at most two goods; any other value shows them all. For example, with
     * five goods and tag 1, two rows are shown and the toggle is visible; with any other tag, all
     * five are shown.
     */
    void updateGoodsList(int clickTag) {
        if (selectedGoods == null) {
            selectedGoods = new ArrayList<Goods>();
        }
        selectedGoods.clear();
        List<Goods> goodsList = new ArrayList<Goods>();
        // The order follows HashMap iteration, which is unspecified, so which two goods appear
        // when collapsed is not fixed.
        for (Goods g : cart.values()) {
            goodsList.add(g);
        }
        if (goodsList.size() > 2) {
            showMoreView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the toggle's space in the layout.
            showMoreView.setVisibility(View.INVISIBLE);
        }
        // 收起时只显示前2个商品，展开后全部显示。
        for (int i = 0; i < goodsList.size(); i++) {
            if (clickTag == 1) {
                if (i >= 2) {
                    break;
                }
                selectedGoods.add(goodsList.get(i));
            } else {
                selectedGoods.add(goodsList.get(i));
            }
        }
        if (goodsAdapter != null) {
            goodsAdapter.setData(selectedGoods);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The count is the number of distinct cart entries, not the sum of quantities: two entries
     * with counts 3 and 1 show 2. Fee thresholds are compared with the goods subtotal before any
     * fee is added. For example, with a subtotal of 18, a meal fee of 2 (free from 20) and a send
     * fee of 5 (free from 30), both fees apply and the total shown is 25.
     */
    final void updateTotal() {

        if (goodsCountView != null) {
            goodsCountView.setText(String.valueOf(cart.size()));
        }
        float totalPrice = 0;
        float mealFree = 0;
        float sendFree = 0;
        for (Goods g : cart.values()) {
            // Subtotal is the sum of price × selected count, computed through ArithmeticUtils.
            totalPrice = ArithmeticUtils.add(totalPrice, ArithmeticUtils.mul(g.getPrice(), g.getSelectCount()));
        }
        // Both rows are reset before each decision, so a fee that stops applying disappears again.
        mealsFeeContainer.setVisibility(View.GONE);
        sendFeeContainer.setVisibility(View.GONE);
        // Fees are added only for delivery orders, and only once store info has loaded.
        if (orderType == 1 && storeInfo != null) {
            if (storeInfo.getMealFee() > 0 && totalPrice < storeInfo.getFreeMealFee()) {
                mealsFeeContainer.setVisibility(View.VISIBLE);
                mealsFeeTextView.setText(Html.fromHtml("<font color='#e04545'>" + storeInfo.getMealFee() + "元</font>"));
                mealFree = storeInfo.getMealFee();
            }
            if (storeInfo.getSendFee() > 0 && totalPrice < storeInfo.getFreeSendFee()) {
                sendFeeContainer.setVisibility(View.VISIBLE);
                sendFeeTextView.setText(Html.fromHtml("<font color='#e04545'>" + storeInfo.getSendFee() + "元</font>"));
                sendFree = storeInfo.getSendFee();
            }
        }
        totalPrice += mealFree;
        totalPrice += sendFree;
        if (totalPriceView != null) {
            totalPriceView.setText(String.valueOf(totalPrice));
        }
    }

    /**
     * Binds each selected Goods into a row. The add and minus buttons get listeners that hold this
     * adapter, the goods item and the row holder.
     */
    class GoodsAdapter extends BaseViewAdapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentPersonDealDetail dealDetail = FragmentPersonDealDetail.this;


        public GoodsAdapter(Context context, List<?> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, Object item, int position) {
            Goods good = (Goods) item;
            // Chained ViewHolder setters fill the image, name, price and selected count.
            helper.setImageURI_Round(R.id.goodImageView, good.getImgs(), 10)
                    .setText(R.id.goodsNameView, good.getGoodsName())
                    .setText(R.id.priceView, String.valueOf(good.getPrice()))
                    .setText(R.id.showCountView, String.valueOf(good.getSelectCount()))
                    .setOnClickListener(R.id.addBtn, new GoodsIncreaseClickListener(this, good, helper))
                    .setOnClickListener(R.id.minusBtn, new GoodsDecreaseClickListener(this, good, helper));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
