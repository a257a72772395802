/*
 * Renders an order passed in through the fragment arguments into a detail screen and offers
 * actions on it that depend on the order's status. onActivityCreated reads the order, looks up
 * every view and calls bindOrderDetail, which fills the fields and ends with
 * updateButtonsByStatus. The text put on the two action buttons is what onClick later compares to
 * pick an action, so the labels and the dispatch must stay in step. Actions open the payment
 * screen through static fields on FragmentPaymentMode, open a refund reason dialog, or POST to the
 * supermarket server. onNetworkResponse toasts the outcome by request code, finishes the activity
 * on success and always closes open dialogs.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.supermaket.model.OrderDetailBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderDetail;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.customeview.GoodListLayoutManage;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.MentionDialog;
import com.brivevex.tutu.wigdet.RefundReasonDialog;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentSMOrderDetail extends FragmentBaseCompat implements View.OnClickListener, HttpUtils.ResponseListener2{
    /**
     * Stores the order as a Serializable under "order" and fromActivity under "order_type".
     * onActivityCreated reads the order back with the same "order" key, so the two keys must
     * match.
     */
    public static FragmentSMOrderDetail newInstance(OrderDetailBean order, int fromActivity) {
        FragmentSMOrderDetail instance = new FragmentSMOrderDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putInt("order_type", fromActivity);
        instance.setArguments(bundle);
        return instance;
    }

    private View rootView;
    /**
     * The order being shown. It stays null when there are no arguments, and then onActivityCreated
     * binds nothing and no button gets a click listener.
     */
    OrderDetailBean orderDetail;

    private View shopNameContainer;
    private TextView shopNameView;
    private View discountContainer;
    private TextView discountView;
    private TextView orderTotalPriceView;
    private TextView discountPriceView;
    private TextView realityTotalPriceView;
    private TextView receivePersonNameView;
    private TextView phoneView;

    private View addressContainer;
    private TextView addressView;

    private View orderPaymentTimeContainer;
    private TextView orderPaymentTimeView;
    private TextView orderHopeTimeLeftView;
    private TextView orderHopeTimeView;
    private View orderReceivingTimeContainer;
    private TextView orderReceivingTimeView;
    private View paymentModeContainer;
    private TextView paymentModeView;
    private TextView orderNumberView;
    private View remarkContainer;
    private TextView remarkView;
    private TextView refundRemarkView;

    private View orderDetailBtnContainer;
    private Button twoGreenButton;
    private Button twoRedButton;
    private Button oneRedButton;

    /**
     * Dismissed, together with refundDialog, at the end of every network response whenever it is
     * non-null.
     */
    private SimpleAlertDialog dialog;
    private RefundReasonDialog refundDialog;
    private String logTag = "FragmentSMOrderDetail";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here. Views are looked up later in onActivityCreated, which relies on
        // rootView having been set.
        rootView = inflater.inflate(R.layout.fragment_super_market_order_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getArguments()) {
            orderDetail = (OrderDetailBean) getArguments().get("order");
        }
        if (null != orderDetail) {

            // The goods list keeps the visibility set in the layout unless the order has at least
            // one item, so a null or empty list leaves it untouched.
            if (null!=orderDetail.getSupermarketGoods()&&orderDetail.getSupermarketGoods().size()>0){
                RecyclerView goodsListView= (RecyclerView) rootView.findViewById(R.id.goodsListView);
                goodsListView.setVisibility(View.VISIBLE);
                goodsListView.setLayoutManager(new GoodListLayoutManage(getActivity(),LinearLayoutManager.VERTICAL,true));
                GoodListAdapter goodListAdapter=new GoodListAdapter(orderDetail.getSupermarketGoods());
                goodsListView.setAdapter(goodListAdapter);
            }

            View viewContainer=rootView.findViewById(R.id.viewContainer);
            final OverSrollView bounceScrollViewContainer = (OverSrollView) rootView.findViewById(R.id.bounceScrollViewContainer);
            // post queues the runnable on the UI thread, so it runs after this setup method
            // returns rather than during it.
            viewContainer.post(new ScrollResetRunnable(this, bounceScrollViewContainer));

            shopNameContainer = rootView.findViewById(R.id.shopNameContainer);
            shopNameView = (TextView) rootView.findViewById(R.id.shopNameView);
            ImageView shopNameImageView = (ImageView) rootView.findViewById(R.id.shopNameImageView);
            // The local arrow drawable is loaded through a URI built by ImageOptionsUtils, so it
            // goes through the same ImageLoader display options as other images.
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow_small), shopNameImageView, ImageOptionsUtils.getDisplayImageOptions());
            discountContainer = rootView.findViewById(R.id.discountContainer);
            discountView = (TextView) rootView.findViewById(R.id.discountView);
            ImageView discountMoneyImageView = (ImageView) rootView.findViewById(R.id.discountMoneyImageView);
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.discount_icon), discountMoneyImageView, ImageOptionsUtils.getDisplayImageOptions());
            orderTotalPriceView = (TextView) rootView.findViewById(R.id.orderTotalPriceView);
            discountPriceView = (TextView) rootView.findViewById(R.id.discountPriceView);
            realityTotalPriceView = (TextView) rootView.findViewById(R.id.realityTotalPriceView);
            receivePersonNameView = (TextView) rootView.findViewById(R.id.receivePersonNameView);
            phoneView = (TextView) rootView.findViewById(R.id.phoneView);

            addressContainer = rootView.findViewById(R.id.addressContainer);
            addressView = (TextView) rootView.findViewById(R.id.addressView);

            orderPaymentTimeContainer = rootView.findViewById(R.id.orderPaymentTimeContainer);
            orderPaymentTimeView = (TextView) rootView.findViewById(R.id.orderPaymentTimeView);
            orderHopeTimeLeftView = (TextView) rootView.findViewById(R.id.orderHopeTimeLeftView);
            orderHopeTimeView = (TextView) rootView.findViewById(R.id.orderHopeTimeView);
            orderReceivingTimeContainer = rootView.findViewById(R.id.orderReceivingTimeContainer);
            orderReceivingTimeView = (TextView) rootView.findViewById(R.id.orderReceivingTimeView);
            paymentModeContainer = rootView.findViewById(R.id.paymentModeContainer);
            paymentModeView = (TextView) rootView.findViewById(R.id.paymentModeView);
            orderNumberView = (TextView) rootView.findViewById(R.id.orderNumberView);
            remarkContainer = rootView.findViewById(R.id.remarkContainer);
            remarkView = (TextView) rootView.findViewById(R.id.remarkView);
            // The refund remark row is always hidden here, and nothing in this class shows it
            // again.
            rootView.findViewById(R.id.refundRemarkContainer).setVisibility(View.GONE);
            refundRemarkView = (TextView) rootView.findViewById(R.id.refundRemarkView);

            orderDetailBtnContainer = rootView.findViewById(R.id.orderDetailBtnContainer);
            twoGreenButton = (Button) rootView.findViewById(R.id.orderDetailTwoGreenBtn);
            // All three buttons share this fragment as their listener. onClick tells them apart by
            // id and then by their current text.
            twoGreenButton.setOnClickListener(this);
            twoRedButton = (Button) rootView.findViewById(R.id.orderDetailTwoRedBtn);
            twoRedButton.setOnClickListener(this);
            oneRedButton = (Button) rootView.findViewById(R.id.orderDetailOneRedBtn);
            oneRedButton.setOnClickListener(this);

            // Hidden up front; bindOrderDetail ends in updateButtonsByStatus, which decides which
            // of them become visible.
            twoGreenButton.setVisibility(View.GONE);
            twoRedButton.setVisibility(View.GONE);
            oneRedButton.setVisibility(View.GONE);
            bindOrderDetail();
        }
    }

    //绑定订单明细数据
    private void bindOrderDetail() {

        // Requires orderDetail to be non-null and the views from onActivityCreated to be set,
        // since every step dereferences them. Clicks on the shop name row reach onClick, but its
        // switch has no case for this id.
        shopNameContainer.setOnClickListener(this);
        shopNameView.setText(orderDetail.getStorageName());

        // The discount row appears only for a positive coupon price. A coupon price of 0 hides the
        // row, yet discountPriceView below still prints 0.
        if (orderDetail.getCouponPrice()>0){
            discountContainer.setVisibility(View.VISIBLE);
            discountView.setText(orderDetail.getCouponPrice() + "");
        }else{
            discountContainer.setVisibility(View.GONE);
        }
        orderTotalPriceView.setText(orderDetail.getOrderPrice() + "");
        discountPriceView.setText(orderDetail.getCouponPrice()+ "");
        realityTotalPriceView.setText(orderDetail.getPaymentPrice()+ "");
        receivePersonNameView.setText(orderDetail.getReceivingName());
        phoneView.setText(orderDetail.getReceivingPhone());

        addressContainer.setVisibility(View.GONE);
        // The address row is shown only for order type 1; any other type leaves it hidden.
        if (orderDetail.getOrderType()==1){
            addressContainer.setVisibility(View.VISIBLE);
            addressView.setText(orderDetail.getReceivingAddress());
        }
        try { //非关键处，防止异常无法进入下面代码
            // One formatter serves all the timestamps. Each is read as epoch milliseconds and
            // printed in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 付款时间
            if (0L != orderDetail.getPayTime()) {
                orderPaymentTimeContainer.setVisibility(View.VISIBLE);
                orderPaymentTimeView.setText(simpleDateFormat.format(new Date(orderDetail.getPayTime())));
            } else {
                orderPaymentTimeContainer.setVisibility(View.GONE);
            }
            // 预计送达时间标题
            if (orderDetail.getOrderType()==2) {
                // 预约时间
                orderHopeTimeLeftView.setText(R.string.order_detail_hope_time_left);
            }
            //希望送达时间
            orderHopeTimeView.setText(simpleDateFormat.format(new Date(orderDetail.getExpectedTime())));
            // 收货时间
            if (0L != orderDetail.getCompleteTime()) {
                orderReceivingTimeContainer.setVisibility(View.VISIBLE);
                orderReceivingTimeView.setText(simpleDateFormat.format(new Date(orderDetail.getCompleteTime())));
            } else {
                orderReceivingTimeContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e("FragmentSMOrderDetail", e);
        }

        // Made visible first so that an unpaid order, with pay time 0, shows this row with empty
        // text. Among paid orders, only pay type 0 hides it.
        paymentModeContainer.setVisibility(View.VISIBLE);
        // 付款方式
        if (orderDetail.getPayTime() == 0) {
            paymentModeView.setText("");
        } else {
            // Type -1 and any unlisted value both show the same quick-payment text. For example,
            // pay type 7 on a paid order reads exactly like -1.
            switch (orderDetail.getPayType()) {// 支付方式：=-1：快捷支付,=1：支付宝,=2：微信,=3:分润抵用,=4:补贴抵用,=5：退款抵用
                case -1:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("快捷付款");
                    break;
                case 0:
                    paymentModeContainer.setVisibility(View.GONE);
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
                default:
                    paymentModeContainer.setVisibility(View.VISIBLE);
                    paymentModeView.setText("快捷付款");
                    break;
            }
        }
        // The number shown is getDmId, while the action requests send getOrderStringID as orderId.
        orderNumberView.setText(orderDetail.getDmId() + "");
        // TextUtils.isEmpty treats both null and "" as no remark, which hides the row.
        if (!TextUtils.isEmpty(orderDetail.getNote())) {
            remarkContainer.setVisibility(View.VISIBLE);
            remarkView.setText(orderDetail.getNote());
        } else {
            remarkContainer.setVisibility(View.GONE);
        }
        updateButtonsByStatus();
    }

    /**
     * Resets all three buttons to hidden first, so calling it again after a status change leaves
     * no stale button visible. Statuses 0, 2, 3, 6, 7 and 9 hide the whole bar. Status 1 offers
     * continue payment and cancel, 4 and 8 offer confirm receipt and refund, and 5 offers cancel
     * only. An unknown status keeps the bar visible with no buttons, and oneRedButton is never
     * made visible here.
     */
    final void updateButtonsByStatus() {
        orderDetailBtnContainer.setVisibility(View.VISIBLE);
        twoGreenButton.setVisibility(View.GONE);
        oneRedButton.setVisibility(View.GONE);
        twoRedButton.setVisibility(View.GONE);
        switch (orderDetail.getOrderStatus()) {
            case 0:
                orderDetailBtnContainer.setVisibility(View.GONE);
                break;
            case 1:
                twoGreenButton.setVisibility(View.VISIBLE);//继续付款,取消订单
                twoGreenButton.setText("继续付款");
                twoRedButton.setVisibility(View.VISIBLE);
                twoRedButton.setText("取消订单");
                break;
            case 2:
            case 3:
            case 6:
                orderDetailBtnContainer.setVisibility(View.GONE);
                break;
            case 4:
                twoGreenButton.setVisibility(View.VISIBLE);//确认收货,申请退款
                twoGreenButton.setText("确认收货");
                twoRedButton.setVisibility(View.VISIBLE);
                twoRedButton.setText("申请退款");
                break;
            case 5:
                twoRedButton.setVisibility(View.VISIBLE);//取消订单
                twoRedButton.setText("取消订单");
                break;
            case 7:
            case 9:
                orderDetailBtnContainer.setVisibility(View.GONE);
                break;
            case 8:
                twoGreenButton.setVisibility(View.VISIBLE);//确认收货,申请退款
                twoGreenButton.setText("确认收货");
                twoRedButton.setVisibility(View.VISIBLE);
                twoRedButton.setText("申请退款");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the green and red "two" buttons are handled; clicks from oneRedButton or the shop
        // name row do nothing.
        switch (v.getId()) {
            case R.id.orderDetailTwoGreenBtn:
            case R.id.orderDetailTwoRedBtn:
                // Dispatch goes by trimmed label text, so these strings must match those set in
                // updateButtonsByStatus exactly; a label that matches none does nothing.
                if (v instanceof Button) {
                    String buttonLabel = ((Button) (v)).getText().toString().trim();
                    if (buttonLabel.equals("取消订单")) {
                        // Shows a confirmation dialog. What follows is left to
                        // DetailNegativeClickListener, which is given this fragment.
                        MentionDialog.newInstance(getActivity())
                                .showAMentionDialog("", "", "", "确定取消此订单吗？", new DetailNegativeClickListener(this));

                    } else if (buttonLabel.equals("继续付款")) {//只是跳转到付款页面
                        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getOrderStringID())) {
                            // Long.valueOf throws NumberFormatException if the string id is not a
                            // decimal long. The static fields must be set before navigating
                            // because they are not carried in the intent.
                            FragmentPaymentMode.orderId = Long.valueOf(orderDetail.getOrderStringID());
                            FragmentPaymentMode.navMode = 2;
                            Intent intent = new Intent();
                            // from_page carries the fully qualified class name of the hosting
                            // activity.
                            intent.putExtra("from_page", getActivity().getClass().getName());
                            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PAYMENT_MODE);
                            ActivityNavigator.gotoActivity(getActivity(), ActivityPaymentDetail.class, intent);
                        }
                    } else if (buttonLabel.equals("申请退款")) {
                        showRefundReasonDialog();
                    } else if (buttonLabel.equals("确认收货")) {
                        // Confirming receipt sends the request with action 3 straight away, with
                        // no confirmation dialog.
                        sendOrderAction(3);
                    }
                }
                break;
        }
    }
    /**
     * 发送取消订单,确认订单,申请退款的请求
     *@param action 1:取消订单,2:申请退款,3:确认订单;
     */
    void sendOrderAction(int action) {
        ((ActivityOrderDetail) getActivity()).showLoadingDialog();
        // The cast above requires the host to be an ActivityOrderDetail. A cached login user must
        // exist, since its id is dereferenced to fill userId.
        MyHashMap myHashMap = new MyHashMap();
        // 1.用户Id
        myHashMap.put("userId", String.valueOf(SupermarketDataUtil.getCachedLoginUser().getUser().getDmId()));
        myHashMap.put("orderId",orderDetail.getOrderStringID());
        // An action outside 1 to 3 leaves the path empty and still posts to the base address.
        String url="";
        switch (action) {
            case 1:
                url= "headOrder/order/cancelOrder";
                break;
            case 2:
                url=  "headOrder/order/returnOrder";
                break;
            case 3:
                url= "headOrder/order/confirmOrder";
                break;
        }
        // The response goes to OrderActionCallback, which receives both this fragment and the
        // action number.
        new HttpRequest(new OrderActionCallback(this, action)).POST(HttpConfig.smHttp(), url,true, myHashMap);

    }

    private void showRefundReasonDialog() {
        // The dialog is built with a MessageSendListener holding this fragment. It is kept in
        // refundDialog so onNetworkResponse can dismiss it.
        refundDialog = new RefundReasonDialog(getActivity(), getString(R.string.alert_input_apply_refund_reason), new MessageSendListener(this));
        refundDialog.show();
    }


    /**
     * Posts to the same returnOrder path as sendOrderAction(2), but adds the reason field and
     * hands the response to OrderDetailRequestCallback. The same preconditions hold: the host must
     * be an ActivityOrderDetail and a cached login user must exist.
     */
    void applyRefund2(String reason) {
        ((ActivityOrderDetail) getActivity()).showLoadingDialog();
        MyHashMap myHashMap = new MyHashMap();
        // 1.用户Id
        myHashMap.put("userId", String.valueOf(SupermarketDataUtil.getCachedLoginUser().getUser().getDmId()));
        myHashMap.put("orderId",orderDetail.getOrderStringID());
        myHashMap.put("reason",reason);
        new HttpRequest(
                new OrderDetailRequestCallback(this))
                .POST(HttpConfig.smHttp(), "headOrder/order/returnOrder", true, myHashMap);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // Once the fragment is detached, everything is skipped, including closing the dialogs.
        if (getActivity() != null){
            int code = result.getCode();
            // A non-zero code is a failure, and requestCode selects which failure toast to show.
            if(code!= 0) {
                switch (requestCode){
                    case 1001:
                        dissmissLoadingDialog();
                        Intent intent = new Intent();
                        switch (code) {

                            // These two codes close the loading dialog without any toast.
                            case 100082:
                            case 100083:
                                break;
                            default:
                                ToastUtils.getInstance().showToast(getActivity(), R.string.get_main_page_user_data_fail);
                                break;
                        }
                        break;
                    case 1012:
                        ToastUtils.getInstance().showToast(getActivity(), R.string.cancel_un_pay_order_fail);
                        break;
                    case 1013:
                        ToastUtils.getInstance().showToast(getActivity(), R.string.confirm_order_fail);
                        break;
                    case 1014:
                        ToastUtils.getInstance().showToast(getActivity(), R.string.apply_refund_fail);
                        break;
                    default:
                        // Falls back to a message looked up by result code in
                        // Constants.errorCodeMessages.
                        ToastUtils.getInstance().showToast(getActivity(), Constants.errorCodeMessages.get(Integer.valueOf(result.getCode())));
                        break;
                }
            }else{
                switch (requestCode){
                    case 30:
                        try {
                            // Parses the "authen" object of the result into UserPersonAuthInfo. A
                            // parse failure is only logged, and no dialog appears.
                            UserPersonAuthInfo userAuthInfo = result.getObject(result.getObjectString("authen"), UserPersonAuthInfo.class);
                            showAuthStatusDialog(userAuthInfo);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        break;
                    case 1012:
                        ToastUtils.getInstance().showToast(getActivity(), R.string.cancel_un_pay_order_success);
                        // For 1012, 1013 and 1014, success finishes the host activity after the
                        // toast; the dismissals below still run.
                        getActivity().finish();
                        break;
                    case 1013:
                        ToastUtils.getInstance().showToast(getActivity(), R.string.confirm_order_success);
                        getActivity().finish();
                        break;
                    case 1014:
                        ToastUtils.getInstance().showToast(getActivity(),R.string.apply_refund_success);
                        getActivity().finish();
                        break;
                }
            }            dissmissLoadingDialog();
            // Runs after both branches, so the loading dialog and any open dialogs are closed
            // whatever the outcome.
            if (dialog!=null){
                dialog.dismiss();
            }
            if (refundDialog!=null){
                refundDialog.dismiss();
            }
        }
    }

    private void showAuthStatusDialog(UserPersonAuthInfo userPersonAuthInfo) {
        String dialogTitle = null;
        String leftBtn = null;
        String rightBtn = null;
        // A null auth info keeps -1 and is treated as not authenticated, which shows the
        // two-button pair.
        int applyStatus = -1;
        if (null != userPersonAuthInfo) {
            applyStatus = userPersonAuthInfo.getApplyStatus();
        }
        // Decides whether the second button is added. Statuses 0 and 2 and unknown values get a
        // single button.
        boolean isShowBoth = true;
        switch (applyStatus) {
            case -1://未认证
                dialogTitle = getString(R.string.alert_person_auth);
                leftBtn = "认证";
                rightBtn = "返回";
                break;
            case 0:
                dialogTitle = "认证信息正在认证中，不能进行购买操作";
                leftBtn = "返回";
                isShowBoth = false;
                break;
            case 1:
                LoginUser _loginUser = SupermarketDataUtil.getCachedLoginUser();
                if (null != _loginUser) {
                    // Marks the cached user as authenticated, puts it in FragmentBase's static
                    // loginUser and saves it before opening payment.
                    _loginUser.getUser().setUserPersion(userPersonAuthInfo);
                    _loginUser.getUser().setNewAuthen(1);
                    FragmentBase.loginUser = _loginUser;
                    FragmentBase.saveLoginUser();
                    if (this.orderDetail!=null){
                        // This path takes getDmId as the payment order id and also sets
                        // wechatPayType from the order type, unlike the continue-payment button.
                        FragmentPaymentMode.orderId = Long.valueOf(this.orderDetail.getDmId());
                        FragmentPaymentMode.navMode = 2;
                        FragmentPaymentMode.wechatPayType =this.orderDetail.getOrderType();
                        Intent intent=new Intent();
                        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PAYMENT_MODE);
                        ActivityNavigator.gotoActivity(getActivity(), ActivityPaymentDetail.class, intent);
                    }
                }
                // Status 1 always returns here without a dialog, even when there is no cached
                // login user.
                return;
            case 2:
                dialogTitle = "提交的认证信息验证失败, 不能进行购买操作";
                leftBtn = "返回";
                isShowBoth = false;
                break;
            default:
                // An unrecognized status leaves the message and the only button label null.
                isShowBoth = false;
                break;
        }
        // One listener, built with this fragment, handles both buttons.
        DialogInterface.OnClickListener myOnClickListener = new AuthDialogClickListener(this);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setMessage(dialogTitle)
                .setNegativeButton(leftBtn, myOnClickListener);
        if (isShowBoth) {
            dialog.setPositiveButton(rightBtn, myOnClickListener);
        }
        AlertDialog alertDialog = dialog.create();
        // The dialog cannot be cancelled, so the user must press one of its buttons to close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Holds the three text views of one goods row, looked up once for each inflated row.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView countView;
        TextView totalPriceView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.goodNameView);
            countView= (TextView) itemView.findViewById(R.id.goodCountView);
            totalPriceView= (TextView) itemView.findViewById(R.id.goodTotalPriceView);
        }
    }
    class GoodListAdapter extends RecyclerView.Adapter{
        private List<OrderDetailBean.SupermarketGoodsBean> goods;
        /**
         * A null list is replaced by an empty one so getItemCount and onBindViewHolder never see
         * null. Otherwise the caller's list is kept by reference.
         */
        public GoodListAdapter(List<OrderDetailBean.SupermarketGoodsBean> goods){
            this.goods=goods;
            if (this.goods==null){
              this.goods=new ArrayList<>();
            }
         }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the fragment's context; every row uses this layout because there is
            // only one view type.
            View itemRootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_order_detail_good_list_item , parent, false);
            return new GoodViewHolder(itemRootView);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions beyond the list leave the holder unchanged instead of throwing.
            if (position<goods.size()){
                GoodViewHolder goodViewHolder= (GoodViewHolder) holder;
                OrderDetailBean.SupermarketGoodsBean goodsBean=goods.get(position);
                goodViewHolder.nameView.setText(goodsBean.getGoodsName());
                // Count and price get "x" and "¥" prefixes; for example, 2 items with price 9.9
                // read "x2" and "¥9.9".
                goodViewHolder.countView.setText("x"+goodsBean.getGoodsNum());
                goodViewHolder.totalPriceView.setText("¥"+goodsBean.getGoodsPrice());
            }
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }
    }
