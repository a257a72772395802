/*
 * Shows one order and the actions its status allows. onActivityCreated reads the order id from the
 * arguments and creates the request helper. It then places FragmentOrderStatus in its slot,
 * registers with EventBus and requests the order. onRequestSuccess stores the result in order, and
 * showOrder fills the texts and sets up two shared buttons according to the status. Cancel,
 * confirm receipt and refund go through dialogs to POST requests. Each answer's message is
 * toasted, and a success, like any RefundEvent, reloads the order so the text and buttons follow
 * the new status.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderGoodsView;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;
import com.brivevex.tutu.crosslineshopping.bean.request.ApplyRefundRequest;
import com.brivevex.tutu.crosslineshopping.bean.request.CancalHtOrderRequest;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.eventbus.RefundEvent;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.customeview.RoundedTextView;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Detail of one cross-border order ("order_id", opened through ActivityCompatBridge with operate
 * 2): its status, consignee, goods and amount, the buttons its status allows (unpaid: cancel and
 * pay; paid: refund; shipped: refund and confirm receipt; a refund of received goods: the return
 * parcel) and its status steps (FragmentOrderStatus).
 */
public class FragmentOrderDetail extends FragmentBase {

    /**
     * onRequestSuccess tells answers apart by comparing their path with these constants, so
     * requests must be sent with exactly these strings.
     */
    private static final String ORDER_INFO = "v1.0/htOrder/getHtOrderInfo";
    private static final String CANCEL = "v1.0/htOrder/cancelHtOrder";
    private static final String CONFIRM = "v1.0/htOrder/userConfirmReceipt";
    private static final String REFUND = "v1.0/htOrder/applyRefund";

    /**
     * Both hold the last loaded order and stay null until the first successful load; the status
     * buttons that read order exist only after that.
     */
    HtOrderView order;
    HtOrderView orderInfo;
    /**
     * Received or not in the refund dialog of a shipped order: null not chosen, 1 received, 2 not.
     */
    Integer receiveStatus;

    /**
     * Set to 0 when there are no arguments or no "order_id"; the order is then requested with id
     * "0".
     */
    private long orderId;
    private HttpRequest httpClient;
    private TextView statusText, orderNoText, nameText, addressText, amountText;
    private LinearLayout goodsLayout;
    private Button leftButton, rightButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.cs_fragment_order_detail, container, false);
        statusText = (TextView) contentView.findViewById(R.id.txt_order_status);
        orderNoText = (TextView) contentView.findViewById(R.id.txt_order_no);
        nameText = (TextView) contentView.findViewById(R.id.txt_name);
        addressText = (TextView) contentView.findViewById(R.id.txt_address);
        amountText = (TextView) contentView.findViewById(R.id.txt_real_amount);
        goodsLayout = (LinearLayout) contentView.findViewById(R.id.layout_goods);
        // Despite their ids, both buttons are generic: showOrder hides them and then gives each
        // its text and action according to the status.
        leftButton = (Button) contentView.findViewById(R.id.button_cancel);
        rightButton = (Button) contentView.findViewById(R.id.button_refund);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderId = getArguments() != null ? getArguments().getLong("order_id", 0) : 0;
        httpClient = new HttpRequest(this);
        FragmentOrderStatus status = new FragmentOrderStatus();
        status.setOrderId(String.valueOf(orderId));
        // replace keeps a single status fragment in the slot even if this code runs again, and the
        // child manager ties that fragment to this one.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_order_status, status).commit();
        // EventBus throws when the same subscriber registers twice, hence the check; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after httpClient is created, which loadOrder needs.
        loadOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created on the first resume. The title is set again on every resume, so it returns
        // whenever this page comes back to the front.
        if (toolbarState == null) {
            toolbarState = new ToolbarState();
        }
        toolbarState.showMiddleTitle = true;
        toolbarState.middleTitle = "订单详情";
        setToolbar();
    }

    private void loadOrder() {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(String.valueOf(orderId));
        // Sent to the base URL with every "/esh" removed, as are the POSTs below; the id is sent
        // as a String.
        httpClient.GET(HttpConfig.baseUrl.replace("/esh", ""), ORDER_INFO, request);
    }

    private void post(String path, String id) {
        // Cancel and confirm receipt share this body and differ only in their path.
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(id);
        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""), path, request);
    }

    /** Cancels the unpaid order. */
    void removeOrder(String id) {
        post(CANCEL, id);
    }

    private void confirmReceipt(String id) {
        post(CONFIRM, id);
    }

    /**
     * @param choice 0 not shipped, 1 received, 2 not received
     */
    void applyRefund(String id, String choice, String reason, String refundNumber) {
        // Callers pass the choice digit as a String, for example "0" for an order not yet shipped.
        ApplyRefundRequest request = new ApplyRefundRequest();
        request.setHtOrderId(id);
        request.setChoice(choice);
        request.setReason(reason);
        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""), REFUND, request);
    }

    /** Pays the order: the payment page, as after placing it. */
    void invokeOrder(long id) {
        Intent intent = new Intent(getContext(), ActivityCompatBridge.class);
        intent.putExtra("from_page", FragmentMakeOrder.class.getName());
        intent.putExtra("operate", 1);
        intent.putExtra("order_id", id);
        startActivity(intent);
    }

    /** The refund dialog of a paid (5) or shipped (4) order. */
    void operate(long id, int status) {
        Dialog dialog = new Dialog(getContext());
        // Status 5 gets the not-shipped dialog, which asks only for a reason; status 4 adds a
        // received-or-not choice. For any other status the dialog is created but never shown.
        if (status == 5) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_not_send, null);
            ((RoundedTextView) view.findViewById(R.id.rtv_close)).setOnClickListener(new CloseDialogClickListener(this, dialog));
            EditText reason = (EditText) view.findViewById(R.id.et_refundReason);
            view.findViewById(R.id.btn_submit).setOnClickListener(new RefundReasonClickListener(this, reason, dialog, id));
            show(dialog, view);
        } else if (status == 4) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_sended, null);
            ((RadioGroup) view.findViewById(R.id.rg_received_result)).setOnCheckedChangeListener(new DeliveryStatusCheckListener(this));
            ((RoundedTextView) view.findViewById(R.id.rtv_close)).setOnClickListener(new DismissDialogClickListener(this, dialog));
            EditText reason = (EditText) view.findViewById(R.id.et_refundReason);
            view.findViewById(R.id.btn_submit).setOnClickListener(new RefundSubmitClickListener(this, reason, dialog, id));
            // Set before show, so closing the dialog in any way runs it.
            dialog.setOnDismissListener(new ReceivedStateResetListener(this));
            show(dialog, view);
        }
    }

    private void showCancelDialog(long id) {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        view.findViewById(R.id.btn_negative).setOnClickListener(new DialogDismissListener(this, dialog));
        view.findViewById(R.id.btn_positive).setOnClickListener(new DialogDismissAndRemoveListener(this, dialog, id));
        show(dialog, view);
    }

    private void showConfirmReceiptDialog(long id) {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("是否确认收到了货物？");
        view.findViewById(R.id.btn_negative).setOnClickListener(new CancelDialogClickListener(this, dialog));
        view.findViewById(R.id.btn_positive).setOnClickListener(new ConfirmDismissClickListener(this, dialog, id));
        show(dialog, view);
    }

    private static void show(Dialog dialog, View view) {
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The no-title feature must be requested before content is set, or Android throws; hence
        // this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /** The return parcel of a refund of received goods: FragmentRefundMessage over this page. */
    private void openReturnParcel() {
        FragmentRefundMessage parcel = new FragmentRefundMessage();
        // order is not null here, because the button that calls this is only shown by showOrder
        // after a load.
        parcel.setSourceId(order.getDmId());
        parcel.setOrderId(String.valueOf(order.getDmId()));
        setFragmentNext(parcel);
        addFragment(R.id.container, parcel);
    }

    /**
     * Static entry points that take the fragment as a parameter, letting code outside the class
     * reach the private confirm-receipt dialog and request.
     */
    static void access$6600(FragmentOrderDetail detail, long id) {
        detail.showConfirmReceiptDialog(id);
    }

    static void access$7200(FragmentOrderDetail detail, String id) {
        detail.confirmReceipt(id);
    }

    private void showOrder() {
        orderNoText.setText("订单号：" + order.getDmId());
        // Name and phone are joined by two spaces; a null value prints as "null".
        nameText.setText(order.getConsignee() + "  " + order.getMphoneNo());
        addressText.setText(order.getDetailAddr());
        // A payMoney of 99.0 shows as "实付：￥99.0".
        amountText.setText("实付：￥" + order.getPayMoney());
        // Cleared first so a reload after an action does not add the goods lines a second time.
        goodsLayout.removeAllViews();
        if (order.getHtOrderGoodsList() != null) {
            for (HtOrderGoodsView goods : order.getHtOrderGoodsList()) {
                TextView line = new TextView(getContext());
                line.setText(goods.getGoodName() + "  ￥" + goods.getGoodPrice());
                goodsLayout.addView(line);
            }
        }
        // Both buttons are hidden before the switch so that buttons from the previous status do
        // not stay visible; each case shows only what it needs.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case 0:
                statusText.setText("已完成");
                break;
            case 1:
                statusText.setText("待付款");
                show(leftButton, "取消订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog(order.getDmId());
                    }
                });
                show(rightButton, "去付款", new OrderDetailInvokeListener(this));
                break;
            case 2:
            case 7:
                statusText.setText("退款中");
                // The null check comes first because comparing a null Integer with 1 would unbox
                // it and throw.
                if (order.getRefundChoice() != null && order.getRefundChoice() == 1) {
                    show(rightButton, "填写退货物流", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openReturnParcel();
                        }
                    });
                }
                break;
            case 3:
            case 6:
                statusText.setText("已关闭");
                break;
            // Statuses 4 and 8 look the same and both offer confirm receipt; only the listener
            // behind the refund button differs.
            case 4:
                statusText.setText("待收货");
                show(leftButton, "申请退款", new OrderDetailOperateFourListener(this));
                show(rightButton, "确认收货", new OrderDetailClickListener(this));
                break;
            case 8:
                statusText.setText("待收货");
                show(leftButton, "申请退款", new OrderDetailOperateFourAltListener(this));
                show(rightButton, "确认收货", new OrderDetailClickListener(this));
                break;
            // Awaiting shipment allows only a refund, so the right button stays hidden.
            case 5:
                statusText.setText("待发货");
                show(leftButton, "申请退款", new OrderDetailOperateFiveListener(this));
                break;
            // Unknown statuses keep both buttons hidden and leave the status text unchanged.
            default:
                break;
        }
    }

    /**
     * Overloads the dialog version of show by parameter types; it makes the button visible, then
     * sets its text and action.
     */
    private static void show(Button button, String text, View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    @Override
    public void onRequestSuccess(String path, ResObj resObj, boolean isFromNet) {
        super.onRequestSuccess(path, resObj, isFromNet);
        if (ORDER_INFO.equals(path)) {
            // An unsuccessful answer, or data of another type, leaves the page as it was.
            if (resObj.getCode() == ResObj.CODE_SUCCESS && resObj.getData() instanceof HtOrderView) {
                order = (HtOrderView) resObj.getData();
                orderInfo = order;
                showOrder();
            }
        } else if (CANCEL.equals(path) || CONFIRM.equals(path) || REFUND.equals(path)) {
            // The server's message is toasted for failures and successes alike; only a success
            // reloads the order.
            ToastUtils.getInstance().showToast(getContext(), resObj.getMsg());
            if (resObj.getCode() == ResObj.CODE_SUCCESS) {
                loadOrder();
            }
        }
    }

    @Subscribe
    public void onEvent(RefundEvent event) {
        // Any RefundEvent on the bus triggers a reload, so the page follows a refund completed
        // elsewhere.
        loadOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onActivityCreated: unregistering stops events from reaching a page without views,
        // and the helper is finished and dropped; a new view creates a fresh one.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (httpClient != null) {
            httpClient.finish();
            httpClient = null;
        }
    }
}
