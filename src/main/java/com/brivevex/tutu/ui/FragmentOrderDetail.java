/*
 * Shows one order's details and lets the user act on it. The order and a separate order-type flag
 * come in through the fragment arguments. onActivityCreated looks up the views and calls
 * bindOrderData, which fills the prices, times, payment mode and note, and picks which action
 * buttons to show from the order status. onClick turns a button press into a dialog, a points
 * payment, a seller lookup or a move to the payment screen. onNetworkResponse handles every
 * request result: it shows toasts, goes back through backListener, and dismisses any dialog still
 * open.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.supermaket.util.PointsUtils;
import com.brivevex.tutu.ui.customeview.GoodListLayoutManage;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;
import com.brivevex.tutu.wigdet.RefundReasonDialog;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends FragmentBase, which provides contentView, activity, tag, toolbarState, previousFragment,
 * the loading indicator and the network callback entry point used below.
 */
public class FragmentOrderDetail extends FragmentBase{
    private View shopNameContainer;
    private TextView shopNameView;
    private View boxFeeContainer;
    private TextView boxFeeView;
    private View sendMoneyContainer;
    private TextView sendMoneyView;
    private View discountContainer;
    private TextView discountView;
    private View conSubsidyContainer;
    private TextView conSubsidyTextView;
    private TextView conSubsidyView;
    private TextView totalPriceView;
    private TextView realPriceView;
    private TextView receiverNameView;
    private TextView phoneView;
    private View addressContainer;
    private TextView addressView;
    private View paymentTimeContainer;
    private TextView paymentTimeView;
    private TextView hopeTimeLeftView;
    private TextView hopeTimeView;
    private View receivingTimeContainer;
    private TextView receivingTimeView;
    private View paymentModeContainer;
    private TextView paymentModeView;
    private TextView orderNumberView;
    private View remarkContainer;
    private TextView remarkView;
    private TextView refundRemarkView;
    private View buttonContainer;
    private Button confirmButton;
    private Button cancelButton;
    private Button cancelOrderButton;
    /**
     * Both the confirm-receipt dialog and the cancel-order dialog are stored here. The later one
     * replaces the earlier, and onNetworkResponse dismisses whichever is current.
     */
    SimpleAlertDialog confirmDialog;
    private RefundReasonDialog reasonDialog;
    /**
     * Created on the first points payment and reused after that. Its amount and input listener are
     * fixed by the first call to showPointsPayDialog.
     */
    PaymentPasswordDialog pointsPayDialog;
    Order order;
    /**
     * Read from the "order_type" argument, apart from order.getOrderType(). Only the value 2 makes
     * the status-driven action buttons appear.
     */
    private int orderType;


    /**
     * setToolbar wires this fragment into the activity's navigation, back-press and touch
     * dispatch. onDestroy clears it.
     */
    private FragmentMyOrder backListener;
    /**
     * The keys "order" and "order_type" must match the ones read in onActivityCreated. Order is
     * stored with putSerializable, so it travels as a serialized copy.
     */
    public static FragmentOrderDetail newInstance(Order order,int orderType){
        FragmentOrderDetail fragment = new FragmentOrderDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order",order);
        bundle.putInt("order_type",orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be set before setToolbar runs for the activity to get the listeners. After a successful
     * cancel, confirm or refund, onNetworkResponse calls its onBackPressed.
     */
    public void setBackListener(FragmentMyOrder backListener) {
        this.backListener = backListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in contentView because onActivityCreated and bindOrderData look up all
        // their views from it.
        contentView = inflater.inflate(R.layout.fragment_person_order_detail, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, order stays null and every view setup below is skipped.
        if (getArguments() != null){
            order = (Order) getArguments().get("order");
            orderType = (int) getArguments().get("order_type");
        }

        // All view fields are assigned only inside this block, so bindOrderData and the click
        // handlers depend on order having been non-null here.
        if(order != null){
            // The goods list is set up only when there is at least one item. Otherwise it keeps
            // the visibility the layout gives it.
            if(order.getOrderGoods() != null && order.getOrderGoods().size() > 0){
                RecyclerView goodsListView = (RecyclerView) contentView.findViewById(R.id.goodsListView);
                goodsListView.setVisibility(View.VISIBLE);
                GoodListLayoutManage llm = new GoodListLayoutManage(getActivity(), 1, true);
                goodsListView.setLayoutManager(llm);
                goodsListView.setAdapter(new GoodsAdapter(order.getOrderGoods()));
            }

            View viewContainer = contentView.findViewById(R.id.viewContainer);
            OverSrollView overSrollView = (OverSrollView) contentView.findViewById(R.id.bounceScrollViewContainer);
            // Posting to viewContainer delays the scroll-to-top until the view has been laid out.
            ScrollToTopRunnable mScrollToTopRunnable = new ScrollToTopRunnable(this, overSrollView);
            viewContainer.post(mScrollToTopRunnable);
            shopNameContainer = contentView.findViewById(R.id.shopNameContainer);
            shopNameView = (TextView) contentView.findViewById(R.id.shopNameView);

            ImageView shopNameImageView = (ImageView) contentView.findViewById(R.id.shopNameImageView);
            // The arrow icon is a local drawable, but it is shown through the shared image loader
            // with the common display options.
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow_small),shopNameImageView,ImageOptionsUtils.getDisplayImageOptions());
            boxFeeContainer = contentView.findViewById(R.id.boxFeeContainer);
            boxFeeView = (TextView) contentView.findViewById(R.id.boxFeeView);
            sendMoneyContainer = contentView.findViewById(R.id.sendMoneyContainer);
            sendMoneyView = (TextView) contentView.findViewById(R.id.sendMoneyView);
            discountContainer = contentView.findViewById(R.id.discountContainer);
            discountView = (TextView) contentView.findViewById(R.id.discountView);
            conSubsidyContainer = contentView.findViewById(R.id.conSubsidyContainer);
            conSubsidyTextView = (TextView) contentView.findViewById(R.id.conSubsidyTextView);
            conSubsidyView = (TextView) contentView.findViewById(R.id.conSubsidyView);
            totalPriceView = (TextView) contentView.findViewById(R.id.tv_total_price);
            realPriceView = (TextView) contentView.findViewById(R.id.tv_real_price);
            receiverNameView = (TextView) contentView.findViewById(R.id.receivePersonNameView);
            phoneView = (TextView) contentView.findViewById(R.id.phoneView);
            addressContainer = contentView.findViewById(R.id.addressContainer);
            addressView = (TextView) contentView.findViewById(R.id.addressView);
            paymentTimeContainer = contentView.findViewById(R.id.orderPaymentTimeContainer);
            paymentTimeView = (TextView) contentView.findViewById(R.id.orderPaymentTimeView);
            hopeTimeLeftView = (TextView) contentView.findViewById(R.id.orderHopeTimeLeftView);
            hopeTimeView = (TextView) contentView.findViewById(R.id.orderHopeTimeView);
            receivingTimeContainer = contentView.findViewById(R.id.orderReceivingTimeContainer);
            receivingTimeView = (TextView) contentView.findViewById(R.id.orderReceivingTimeView);
            paymentModeContainer = contentView.findViewById(R.id.paymentModeContainer);
            paymentModeView = (TextView) contentView.findViewById(R.id.paymentModeView);
            orderNumberView = (TextView) contentView.findViewById(R.id.orderNumberView);
            remarkContainer = contentView.findViewById(R.id.remarkContainer);
            remarkView = (TextView) contentView.findViewById(R.id.remarkView);
            View refundRemarkContainer = contentView.findViewById(R.id.refundRemarkContainer);
            // The refund note row is always hidden. refundRemarkView is looked up but never
            // filled.
            refundRemarkContainer.setVisibility(View.GONE);
            refundRemarkView = (TextView) contentView.findViewById(R.id.refundRemarkView);
            buttonContainer = contentView.findViewById(R.id.ll_btn_container);
            confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);
            cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(this);
            cancelOrderButton = (Button) contentView.findViewById(R.id.btn_cancel_order);
            cancelOrderButton.setOnClickListener(this);
            // All three action buttons start hidden. bindOrderData shows only the ones the order
            // status and orderType allow.
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            cancelOrderButton.setVisibility(View.GONE);
            // This must run after every view field is assigned, because it writes to all of them.
            bindOrderData();
        }

    }

    /**
     * Fills the views from the order field. Each optional row is hidden unless its value is
     * present or positive, so fees, discounts and subsidies of zero never appear.
     */
    private void bindOrderData(){
        shopNameContainer.setOnClickListener(this);
        // The click listener is set even when the row is hidden. onClick checks for a seller again
        // before loading one.
        if ( order.getSeller() == null) {
            shopNameContainer.setVisibility(View.GONE);
        } else {
            shopNameContainer.setVisibility(View.VISIBLE);
        }
        shopNameView.setText( order.getSeller() != null ?  order.getSeller().getNickname() : "");

        // Amounts are joined to the currency sign as they are. For example, a meal fee of 2.5
        // shows as "￥2.5", and the discount rows add a leading minus, as in "-￥3.0".
        if ( order.getMealFee() > 0) {
            boxFeeContainer.setVisibility(View.VISIBLE);
            boxFeeView.setText("￥" +  order.getMealFee());
        } else {
            boxFeeContainer.setVisibility(View.GONE);
        }
        if ( order.getSendFee() > 0) {
            sendMoneyContainer.setVisibility(View.VISIBLE);
            sendMoneyView.setText("￥" +  order.getSendFee());
        } else {
            sendMoneyContainer.setVisibility(View.GONE);
        }
        if ( order.getCouponPrice() > 0) {
            discountContainer.setVisibility(View.VISIBLE);
            discountView.setText("-￥" +  order.getCouponPrice());
        } else {
            discountContainer.setVisibility(View.GONE);
        }
        // The subsidy row needs both a non-empty label and a positive deduction. Either one alone
        // keeps it hidden.
        if (!TextUtils.isEmpty( order.getConstantName()) &&  order.getDeductionPrice() > 0) {
            conSubsidyContainer.setVisibility(View.VISIBLE);
            conSubsidyTextView.setText( order.getConstantName());
            conSubsidyView.setText("-￥" +  order.getDeductionPrice());
        } else {
            conSubsidyContainer.setVisibility(View.GONE);
        }
        // The total shows getOrderPrice and the real price shows getPaymentPrice. Both are always
        // shown, even when zero.
        totalPriceView.setText("￥"+ order.getOrderPrice());
        realPriceView.setText("￥"+ order.getPaymentPrice());

        receiverNameView.setText( order.getReceivingName());
        phoneView.setText( order.getReceivingPhone());
        // The address row is hidden first and shown only when order type is 1.
        addressContainer.setVisibility(View.GONE);
        if ( order.getOrderType() == 1) {
            addressContainer.setVisibility(View.VISIBLE);
            // Address and house number are joined with no separator. For example, "Main St 5" and
            // "Room 3" become "Main St 5Room 3".
            addressView.setText( order.getReceivingAddress() +  order.getHouseNumber());
        }
        // One formatter serves all three timestamps. If any step throws, the error is logged and
        // the rest of the binding goes on, leaving the time rows that were not reached as they
        // were.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A charge time of 0 means there is no payment time, so the row is hidden.
            if (0 !=  order.getChargeTime()) {
                Date date = new Date( order.getChargeTime());
                paymentTimeContainer.setVisibility(View.VISIBLE);
                paymentTimeView.setText(format.format(date));
            } else {
                paymentTimeContainer.setVisibility(View.GONE);
            }
            // For order type 2, only the label of the hope-time row changes. The value below is
            // always written.
            if ( order.getOrderType() == 2) {
                hopeTimeLeftView.setText(R.string.order_detail_hope_time_left);
            }
            // The make time is always formatted, with no zero check, unlike the charge and success
            // times.
            Date date = new Date( order.getMakeTime());
            hopeTimeView.setText(format.format(date));
            if ( order.getSuccessTime() != 0) {
                Date receivingDate = new Date( order.getSuccessTime());
                receivingTimeContainer.setVisibility(View.VISIBLE);
                receivingTimeView.setText(format.format(receivingDate));
            } else {
                receivingTimeContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The time rows are logged and left as they are, so a bad timestamp never stops the
            // price or button setup that follows.
            LogUtils.error(tag, e);
        }
        // The row is shown by default. Only a pay type of 0 with no content string hides it.
        paymentModeContainer.setVisibility(View.VISIBLE);
        // Server-provided pay type text wins. The switch on the numeric pay type is used only when
        // that text is empty.
        if(!TextUtils.isEmpty(order.getPayTypeContent())) {
            paymentModeView.setText(order.getPayTypeContent());
        }else {
            // For example, if the content is empty and the pay type is 2, the third label is
            // shown. An unlisted value such as 9 falls to default and shows the same label as -1.
            switch ( order.getPayType()) {
                case -1:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("快捷付款");
                    break;
                case 1:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("支付宝付款");
                    break;
                case 2:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("微信付款");
                    break;
                case 3:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("分润消费");
                    break;
                case 4:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("补贴消费");
                    break;
                case 5:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("退款消费");
                    break;
                // This is the only case that hides the payment mode row.
                case 0:
                    paymentModeContainer.setVisibility(View.GONE);
                    break;
                // Unknown pay types are shown with the same label as case -1, so the row is never
                // left blank.
                default:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("快捷付款");
                    break;
            }
        }
        // The order id is appended to an empty string to turn the number into text. For example,
        // 123 shows as "123".
        orderNumberView.setText( order.getDmId() + "");
        if (!TextUtils.isEmpty( order.getNote())) {
            remarkContainer.setVisibility(View.VISIBLE);
            remarkView.setText( order.getNote());
        } else {
            remarkContainer.setVisibility(View.GONE);
        }

        // Buttons are shown only for orderType 2 and statuses 1, 4 and 5. Any other combination
        // leaves them all hidden, as set in onActivityCreated. onClick checks the same status and
        // orderType pairs.
        switch ( order.getOrderStatus()) {
            case 1:
                if (orderType == 2) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("去付款");
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("取消");
                    cancelOrderButton.setVisibility(View.GONE);
                }
                break;
            // The confirm button becomes the receipt confirmation and the cancel button becomes
            // the refund request. onClick routes status 4 to showConfirmReceiptDialog and
            // showRefundDialog.
            case 4:
                if (orderType == 2) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("确认消费");
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("申请退款");
                    cancelOrderButton.setVisibility(View.GONE);
                }
                break;
            // Only the separate cancel-order button is shown here. Its click goes through
            // btn_cancel_order, not btn_cancel.
            case 5:
                if (orderType == 2) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.VISIBLE);
                    cancelOrderButton.setText("取消订单");
                }
                break;
            // The cancel-order button is hidden again, whatever orderType is.
            case 7:
                cancelOrderButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Status 1 pays for the order, and status 4 confirms receipt. Status 7 and all
                // other statuses do nothing.
                switch ( order.getOrderStatus()) {
                    case 1:
                        if (orderType == 2 &&  order != null ){
                            // If the order type is not 3 and there is no fill phone, the
                            // payment-mode screen opens. Otherwise the points balance is loaded
                            // and payment happens through the points password dialog. Request code
                            // 30 in onNetworkResponse repeats this same branch.
                            if ( order.getOrderType() != 3 && TextUtils.isEmpty( order.getFillPhone())) {
                                // The order data goes to the payment screen through
                                // FragmentPaymentMode's static fields, so they are written before
                                // the activity is started.
                                FragmentPaymentMode.orderId =  order.getDmId();
                                FragmentPaymentMode.navMode = 2;
                                FragmentPaymentMode.wechatPayType = order.getOrderType();
                                activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
                            } else {
                                // The order id is turned into a string for the points flow, and
                                // the order price is used as the amount.
                                loadPointsBeforePay( order.getDmId() + "", order.getOrderPrice());
                            }
                        }
                        break;
                    case 4:
                        if (orderType == 2) {
                            showConfirmReceiptDialog();
                        }
                        break;
                    case 7:
                        if (orderType == 1) {
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_cancel:
                // The cancel button's action also depends on status. Status 1 cancels the unpaid
                // order, and status 4 opens the refund reason dialog.
                switch ( order.getOrderStatus()) {
                    case 1:
                        if (orderType == 2) {
                            showCancelOrderDialog();
                        }
                        break;
                    case 4:
                        if (orderType == 2) {
                            showRefundDialog();
                        }
                        break;
                    case 7:
                        if (orderType == 1) {
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_cancel_order:
                // Only status 5 reacts to the separate cancel-order button, and it uses the same
                // confirmation dialog as cancelling an unpaid order.
                switch ( order.getOrderStatus()) {
                    case 5:
                        if (orderType == 2) {
                            showCancelOrderDialog();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // This fetches the seller's profile before opening a seller page. The failure branch
            // of request code 1001 in onNetworkResponse opens the seller screens.
            case R.id.shopNameContainer:
                if (order != null && order.getSeller() != null) {
                    showLoading();
                    loadSellerDetail(order.getSeller());
                }
                break;
            // Goes back to the fragment that opened this one when there is one. Otherwise
            // FragmentBase's default navigation handling runs.
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request path is the user info path followed by the seller's id. The result comes back
     * through OrderDetailSellerCallback, which is built with this fragment and the seller.
     */
    private void loadSellerDetail(final User seller) {
        showLoading();
        HttpRequest request = new HttpRequest(new OrderDetailSellerCallback(this, seller));
        request.GET(HttpUtils.userInfoPath + seller.getDmId(), true);
    }

    /**
     * The loading indicator stays on until a result arrives. PointsQueryCallback gets the price
     * and order number so it can go on to the payment step.
     */
    private void loadPointsBeforePay(String orderNo, float price) {
        showLoading();
        PointsUtils.getPoints(new PointsQueryCallback(this, price, orderNo));
    }

    /**
     * Shows a password dialog labelled with the amount followed by the points suffix. For example,
     * an amount of "20" shows as "20积分".
     */
    void showPointsPayDialog(final String orderNo, final String amount) {
        // The dialog and its listener are built only once. Later calls show the same dialog with
        // the order number and amount from the first call.
        if (pointsPayDialog == null) {
            pointsPayDialog = new PaymentPasswordDialog(getActivity());
            pointsPayDialog.setOperateText("支付");
            pointsPayDialog.setAmount(amount + "积分");
            // PayPasswordInputCallback gets the order number and amount the payment step needs.
            pointsPayDialog.setOnInputListener(new PayPasswordInputCallback(this, orderNo, amount));
        }
        pointsPayDialog.show();
    }

    /**
     * A new reason dialog is made on each call and kept in reasonDialog, so onNetworkResponse can
     * dismiss it after the request ends.
     */
    private void showRefundDialog(){
        reasonDialog = new RefundReasonDialog(activity, getString(R.string.alert_input_apply_refund_reason),new RefundMessageListener(this));
        reasonDialog.show();
    }

    /**
     * The positive action is handled by ConfirmOrderClickListener. A success arrives at
     * onNetworkResponse as request code 1013, which shows the confirm toast and goes back.
     */
    private void showConfirmReceiptDialog(){
        confirmDialog = new SimpleAlertDialog(activity, "确定收到货了吗?", new ConfirmOrderClickListener(this),
                new OrderDetailDismissListener(this));
        confirmDialog.setPositiveButtonText("确定");
        confirmDialog.setNegativeButtonText("取消");
        confirmDialog.setButtonTextColor(R.color.red_text_color);
        confirmDialog.show();
    }

    /**
     * This is used for both unpaid cancellation (status 1) and the status 5 cancel-order button.
     * Success arrives as request code 1012.
     */
    private void showCancelOrderDialog(){
        confirmDialog = new SimpleAlertDialog(activity, "是否确定取消此单", new CancelUnpayOrderClickListener(this),
                new OrderDetailCancelDismissListener(this));
        confirmDialog.setPositiveButtonText("确定");
        confirmDialog.setNegativeButtonText("取消");
        confirmDialog.setButtonTextColor(R.color.red_text_color);
        confirmDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        // The title depends on the order status, so it is set before super.setToolbar applies
        // toolbarState.
        if (toolbarState != null) {
            toolbarState.showNavigation = false;
            toolbarState.title = "订单详情";
            toolbarState.showNavigation = true;
            // Status 1 orders get the unpaid-details title in place of the general order-details
            // one.
            if (order != null && order.getOrderStatus() == 1) {
                toolbarState.title = "未付款详情";
            }
        }
        super.setToolbar();
        LogUtils.debug(tag, "activityBase:"+activity);
        // These calls send the activity's navigation clicks, back presses and touch events to
        // backListener. They are skipped until both the listener and the activity exist.
        if (backListener != null && activity != null) {
            activity.navigationView.setOnClickListener(backListener);
            activity.setOnBackPressedListener(backListener);
            activity.setOnActivityDispatchTouchEventListener(backListener);
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // If the activity is gone, the handler returns before any toast, navigation or dialog
        // dismissal.
        if(activity == null) {
            return;
        }
        // Result code 0 is treated as success.
        if ( result.getCode() == 0) {
            // This broadcast goes out for every successful request code, before the per-request
            // handling.
            getActivity().sendBroadcast(new Intent("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS"));
            switch (requestCode) {
                // Request code 30 carries a verification flag. "1" brings a verification object
                // that is handed to handleAuthResult, and "0" goes straight to payment, the same
                // as the confirm button.
                case 30:
                    try {
                        String isAuthen = result.getObjectString("isAuthen");
                        // The flag is compared as a string. Any value other than "1" or "0" does
                        // nothing here.
                        if (isAuthen.equals("1")) {
                            UserPersonAuthInfo userPersonAuthInfo = result.getObject(result.getObjectString("authen"), UserPersonAuthInfo.class);
                            handleAuthResult(userPersonAuthInfo);
                        } else if(isAuthen.equals("0") && order != null) {
                            if (order.getOrderType() != 3 && TextUtils.isEmpty( order.getFillPhone())) {
                                FragmentPaymentMode.orderId =  order.getDmId();
                                FragmentPaymentMode.navMode = 2;
                                FragmentPaymentMode.wechatPayType = order.getOrderType();
                                activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
                            } else {
                                loadPointsBeforePay( order.getDmId() + "", order.getOrderPrice());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error(e);
                    }
                    break;
                case 1012:
                    ToastUtils.getInstance().showToast(activity, R.string.cancel_un_pay_order_success);
                    if (backListener != null){
                        backListener.onBackPressed();
                    }
                    break;
                case 1013:
                    ToastUtils.getInstance().showToast(activity, R.string.confirm_order_success);
                    if (backListener != null){
                        backListener.onBackPressed();
                    }
                    break;
                case 1014:
                    ToastUtils.getInstance().showToast(activity, R.string.apply_refund_success);
                    if (backListener != null){
                        backListener.onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On failure, most request codes just show a toast. Request code 1001 instead looks at
            // the result code to decide which seller screen to open.
            switch (requestCode) {
                // Loading is dismissed here and again at the end of the handler, so either order
                // is harmless.
                case 1001:
                    dismissLoading();
                    switch ( result.getCode()) {
                        case 100083:
                            // For this result code, the seller id is passed through
                            // FragmentSellerAccountDetail's static field before the activity
                            // starts.
                            FragmentSellerAccountDetail.sellerId =  order.getSeller().getDmId();
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        case 100082:
                            // The store screen's first tab is chosen through a static field, and
                            // the seller's id, name and head image are sent as intent extras.
                            StoreDetailsActivityNew.selectedTab = 1;
                            Intent intent = new Intent(getActivity(), StoreDetailsActivityNew.class);
                            intent.putExtra("seller_id", order.getSeller().getDmId());
                            intent.putExtra("seller_name",  order.getSeller().getNickname());
                            intent.putExtra("seller_headImg",  order.getSeller().getHeadimg());
                            startActivity(intent);
                            break;
                        default:
                            ToastUtils.getInstance().showToast(activity, R.string.get_main_page_user_data_fail);
                            break;
                    }
                    break;
                case 1012:
                    ToastUtils.getInstance().showToast(activity, R.string.cancel_un_pay_order_fail);
                    break;
                case 1013:
                    ToastUtils.getInstance().showToast(activity, R.string.confirm_order_fail);
                    break;
                case 1014:
                    ToastUtils.getInstance().showToast(activity, R.string.apply_refund_fail);
                    break;
                default:
                    // For any other failure, the toast text is looked up in
                    // Constants.resultMessages by the result code.
                    ToastUtils.getInstance().showToast(activity, Constants.resultMessages.get(result.getCode()));
                    break;
            }
        }
        // These dismissals run after every response, success or failure, so a dialog left open by
        // a finished request is closed.
        dismissLoading();
        if (confirmDialog != null){
            confirmDialog.dismiss();
        }
        if (reasonDialog != null){
            reasonDialog.dismiss();
        }
    }

    /**
     * Decides from the verification apply status whether payment can go on. Only status 1 moves on
     * to the payment screen. Every other value shows a dialog that cannot be cancelled, and
     * OrderDetailDialogListener handles it.
     */
    private void handleAuthResult(UserPersonAuthInfo userPersonAuthInfo){
        // Missing verification info counts as -1, so the user gets the prompt to verify.
        int authen = userPersonAuthInfo != null ? userPersonAuthInfo.getApplyStatus() : -1;
        String message = null;

        String positiveButtonText = null;
        String negitiveButtonText = null;

        boolean isValid = false;
        boolean isNeedPositiveButton = true;
        // The button labels are stored per status. In cases -1 and 2, the negative button carries
        // the verify label and the positive button carries the return label.
        switch (authen) {
            case -1:
                negitiveButtonText = "认证";
                positiveButtonText = "返回";
                message = getString(R.string.alert_person_auth);
                break;
            // While the review is pending there is only a return button. isNeedPositiveButton
            // turns the second one off.
            case 0:
                negitiveButtonText = "返回";
                isNeedPositiveButton = false;
                message = "认证信息正在审核中，不能进行购买操作";
                break;
            case 1:
                isValid = true;
                break;
            case 2:
                negitiveButtonText = "认证";
                positiveButtonText = "返回";
                message = "提交的认证信息未通过审核, 不能进行购买操作";
                break;
            // An unlisted status leaves the message and negative label null and adds no positive
            // button. The dialog shows only the title.
            default:
                isNeedPositiveButton = false;
                break;
        }
        // On success, the cached login user is marked as verified and saved before the payment
        // screen opens, so the rest of the app sees the new state.
        if (isValid) {
            LoginUser loginUser = getCachedLoginUser();
            // Without a cached login user, nothing more happens: no save, no navigation and no
            // dialog.
            if (loginUser != null) {
                loginUser.getUser().setUserPersion(userPersonAuthInfo);
                loginUser.getUser().setNewAuthen(1);
                FragmentBase.loginUser = loginUser;
                FragmentBase.saveLoginUser();
                if (order != null){
                    FragmentPaymentMode.orderId =  order.getDmId();
                    FragmentPaymentMode.navMode = 2;
                    FragmentPaymentMode.wechatPayType = order.getOrderType();
                    activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
                }
            }
        } else {
            // One listener instance handles both buttons. It tells them apart by the button that
            // was pressed.
            OrderDetailDialogListener listener = new OrderDetailDialogListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.tips)
                    .setMessage(message).setNegativeButton(negitiveButtonText, listener);
            if (isNeedPositiveButton) {
                builder.setPositiveButton(positiveButtonText, listener);
            }
            AlertDialog dialog = builder.create();
            // The dialog cannot be cancelled, so the user has to choose one of its buttons to
            // close it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backListener = null;
    }

    /**
     * Binds the order's goods to rows of name, count and total price.
     */
    class GoodsAdapter extends RecyclerView.Adapter{
        private List<OrderGoods> goods;
        /**
         * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
         */
        public GoodsAdapter(List<OrderGoods> goods){
            this.goods = goods;
            if(this.goods == null)
                this.goods = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_order_detail_good_list_item,parent,false);
            return new GoodsViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder == null)
                return;
            // For example, a good with count 2 and total 9.9 shows as "x2" and "￥9.9".
            int index = holder.getAdapterPosition();
            if(index < goods.size()){
                GoodsViewHolder pHolder = (GoodsViewHolder) holder;
                OrderGoods good = goods.get(index);
                pHolder.goodNameView.setText(good.getGoodsName());
                pHolder.goodCountView.setText("x"+ good.getGoodsNum());
                pHolder.goodTotalPriceView.setText("￥"+ good.getGoodsTotalPrice());
            }
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }

    /**
     * Caches the three text views of a goods row once, so onBindViewHolder does not look them up
     * again on every bind.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{
        TextView goodNameView;
        TextView goodCountView;
        TextView goodTotalPriceView;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodNameView = (TextView) itemView.findViewById(R.id.goodNameView);
            goodCountView = (TextView) itemView.findViewById(R.id.goodCountView);
            goodTotalPriceView = (TextView) itemView.findViewById(R.id.goodTotalPriceView);
        }
    }

}
