/*
 * Paged order list that fetches pages from the order-list endpoint, shows each order with buttons
 * that depend on its status, and sends cancel, confirm-receipt and refund requests. The base
 * class's refresh and load-more callbacks drive getOrders. onRequestSuccess then appends each page
 * and moves pageIndex and lastPageIndex, and every successful order action calls onRefreshing to
 * reload from page one. Row buttons open dialogs whose buttons are small listener classes that
 * hold this view and call back into its package-private methods. receiveChoice is state shared by
 * the listeners of the shipped-refund dialog.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.adapter.OrderGoodsAdapter;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderGoodsView;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;
import com.brivevex.tutu.crosslineshopping.bean.request.ApplyRefundRequest;
import com.brivevex.tutu.crosslineshopping.bean.request.CancalHtOrderRequest;
import com.brivevex.tutu.crosslineshopping.bean.request.GetOrderListRequest;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.RoundedTextView;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is its own request callback: the HttpRequest built in the constructor reports every
 * response to onRequestSuccess or onRequestError here.
 */
public class OrdersRecyclerView extends PullToRefreshRecyclerView<HtOrderView> implements HttpRequester.RequestCallback {

    /**
     * Used both for binding by position and as the base class's data set; setOrders replaces it
     * and addOrders appends to it.
     */
    private List<HtOrderView> orders;
    /**
     * Page number sent by the next getOrders call; it starts at 1, goes up after a non-empty page
     * and steps back after an empty one.
     */
    private int pageIndex = 1;
    private HttpRequest httpClient;
    Context context;

    /**
     * 查询的订单状态，为空时不按状态过滤
     */
    private Integer status;
    /**
     * 没有更多数据时的页码，加载更多到此页时停止
     */
    private Integer lastPageIndex;

    public OrdersRecyclerView(Context context) {
        this(context, null);
    }

    public OrdersRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this makes every response, whatever its endpoint, come back through the two
        // callback methods below.
        httpClient = new HttpRequest(this);
        orders = new ArrayList<>();
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list itself; addOrders later appends to it and onRefreshing clears it, so
     * the caller must pass a mutable list.
     */
    public void setOrders(List<HtOrderView> orders) {
        this.orders = orders;
        setDatas(this.orders);
        notifyDataSetChanged();
    }

    /**
     * Appends one page and pushes the whole accumulated list to the base class before redrawing,
     * so rows from earlier pages stay.
     */
    public void addOrders(List<HtOrderView> orders) {
        this.orders.addAll(orders);
        setDatas(this.orders);
        notifyDataSetChanged();
    }

    /**
     * Requests page pageIndex, adding a status filter only when setStatus gave a non-null value;
     * the answer arrives in onRequestSuccess under the same path string.
     */
    public void getOrders() {
        GetOrderListRequest request = new GetOrderListRequest();
        request.setPageIndex(String.valueOf(pageIndex));
        if (status != null) {
            request.setOrderStatus(String.valueOf(status));
        }
        // Each endpoint in this class uses the configured base URL with every "/esh" substring
        // removed.
        httpClient.GET(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/getHtOrderList", request);
    }

    void cancelOrder(String id) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(id);
        // The result is handled in onRequestSuccess: success shows the server message and reloads,
        // failure shows a fixed retry message.
        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/cancelHtOrder", request);
    }

    /**
     * Reuses the cancel request body, which carries only the order id, for the receipt endpoint.
     */
    void confirmReceipt(String id) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(id);
        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/userConfirmReceipt", request);
    }

    /**
     * 申请退款
     *
     * @param id
     * @param choice       退款选项，0 未发货，1 已收到货物，2 未收到货物
     * @param reason       退款原因
     * @param refundNumber 未使用
     */
    final void applyRefund(String id, String choice, String reason, String refundNumber) {
        // Returns without sending or showing anything when id, choice or reason is null or empty;
        // both submit listeners check the reason, and the shipped one also the choice, before
        // calling this.
        if (id == null || id.equals("") || reason == null || reason.equals("") || choice == null || choice.equals(""))
            return;
        ApplyRefundRequest request = new ApplyRefundRequest();
        request.setHtOrderId(id);
        request.setChoice(choice);
        request.setReason(reason);
        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/applyRefund", request);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestSuccess(String action, ResObj res, boolean isNeedCache) {
        if (action.equals("v1.0/htOrder/getHtOrderList")) {
            if (res.getCode() == 0) {
                // A zero code with data that is not a list is handled like an empty page:
                // pageIndex steps back and is recorded as lastPageIndex.
                if (res.getData() instanceof List) {
                    // Example: pages 1 and 2 return orders, leaving pageIndex at 3; page 3 comes
                    // back empty, so pageIndex and lastPageIndex both become 2 and the next
                    // onLoadMore stops. An empty first page gives 0 and 0.
                    List<HtOrderView> orders = (List<HtOrderView>) res.getData();
                    //分页
                    if (orders.size() > 0) {
                        //有数据,下一页加载下一页数据
                        pageIndex++;
                    } else {
                        //没有数据,记录下当前页码
                        lastPageIndex = --pageIndex;
                    }
                    addOrders(orders);
                    setRefreshing(true);
                    return;
                } else {
                    lastPageIndex = --pageIndex;
                }
            }
            // Reached only for a non-zero code or non-list data, because a page that is a list
            // returns early above.
            setRefreshing(false);
        } else if (action.equals("v1.0/htOrder/cancelHtOrder")) {
            if (res.getCode() == 0) {
                ToastUtils.getInstance().showToast(context, res.getMsg());
                // Reloading from page one lets the cancelled order appear with its new status.
                onRefreshing();
            } else {
                // Cancel failures show fixed text, while refund and receipt responses show the
                // server's message on both success and failure.
                ToastUtils.getInstance().showToast(context, "取消订单失败,请重试");
            }
        } else if (action.equals("v1.0/htOrder/applyRefund")) {
            if (res.getCode() == 0) {
                ToastUtils.getInstance().showToast(context, res.getMsg());
                onRefreshing();
            } else {
                ToastUtils.getInstance().showToast(context, res.getMsg());
            }
        } else if (action.equals("v1.0/htOrder/userConfirmReceipt")) {
            if (res.getCode() == 0) {
                ToastUtils.getInstance().showToast(context, res.getMsg());
                onRefreshing();
            } else {
                ToastUtils.getInstance().showToast(context, res.getMsg());
            }
        }
    }

    @Override
    public void onRequestError(String action, int errorNo, String errorMessage) {
        switch (errorNo) {
            case -6:
            case -5:
            case -3:
                errorMessage = context.getString(R.string.server_busy_retry_later);
                break;
            case -4:
                errorMessage = context.getString(R.string.tip_network_error);
                break;
            case -2:
                errorMessage = context.getString(R.string.tip_network_time_out);
                break;
            default:
                break;
        }
        ToastUtils.getInstance().showDialog(context, errorMessage);
        setError(errorMessage);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        final HtOrderView order = orders.get(position);
        final List<HtOrderGoodsView> goods = order.getHtOrderGoodsList();
        final OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, goods, order.getDmId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        orderViewHolder.goodsList.setLayoutManager(linearLayoutManager);
        orderViewHolder.goodsList.setAdapter(adapter);
        // Status 1 offers cancel and continue payment, 4 and 8 offer refund and confirm receipt,
        // and 5 offers one button that opens the not-shipped refund form. 0, 2, 3, 6 and 7 hide
        // both buttons, and any other value leaves text, visibility and listeners as they are.
        switch (order.getStatus()) {
            case 0:
                orderViewHolder.statusText.setText("已完成");
                orderViewHolder.cancelButton.setVisibility(View.GONE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                break;
            case 1:
                orderViewHolder.statusText.setText("待付款");
                orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
                orderViewHolder.continueButton.setVisibility(View.VISIBLE);
                orderViewHolder.cancelButton.setText("取消订单");
                orderViewHolder.continueButton.setText("继续付款");
                // Cancel only opens the confirmation dialog, while continue opens the order detail
                // route.
                orderViewHolder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, order));
                orderViewHolder.continueButton.setOnClickListener(new OpenOrderDetailListener(this, order));
                break;
            case 2:
                orderViewHolder.statusText.setText("退款中");
                orderViewHolder.cancelButton.setVisibility(View.GONE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                break;
            case 3:
                orderViewHolder.statusText.setText("已关闭");
                orderViewHolder.cancelButton.setVisibility(View.GONE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                break;
            case 4:
                orderViewHolder.statusText.setText("待收货");
                orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
                orderViewHolder.continueButton.setVisibility(View.VISIBLE);
                orderViewHolder.cancelButton.setText("申请退款");
                orderViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order's own status is passed, and with 4 showRefundDialog opens the
                        // shipped form with the received or not-received choice.
                        showRefundDialog(order.getDmId(), order.getStatus());
                    }
                });
                orderViewHolder.continueButton.setText("确认收货");
                orderViewHolder.continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmReceiptDialog(order.getDmId());
                    }
                });
                break;
            case 5:
                orderViewHolder.statusText.setText("待发货");
                orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                orderViewHolder.cancelButton.setText("取消订单");
                // RefundRequestListener always passes status 5, so this button opens the
                // not-shipped form that submits choice 0.
                orderViewHolder.cancelButton.setOnClickListener(new RefundRequestListener(this, order));
                break;
            case 6:
                orderViewHolder.statusText.setText("已关闭");
                orderViewHolder.cancelButton.setVisibility(View.GONE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                break;
            case 7:
                orderViewHolder.statusText.setText("退款中");
                orderViewHolder.cancelButton.setVisibility(View.GONE);
                orderViewHolder.continueButton.setVisibility(View.GONE);
                break;
            case 8:
                orderViewHolder.statusText.setText("待收货");
                orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
                orderViewHolder.continueButton.setVisibility(View.VISIBLE);
                orderViewHolder.cancelButton.setText("申请退款");
                orderViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is passed unchanged to showRefundDialog, which opens a form
                        // only for 4 or 5.
                        showRefundDialog(order.getDmId(), order.getStatus());
                    }
                });
                orderViewHolder.continueButton.setText("确认收货");
                orderViewHolder.continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmReceiptDialog(order.getDmId());
                    }
                });
                break;
            default:
                break;
        }
        // The expand row appears only for more than one goods item; when collapsed it shows how
        // many are hidden, for example 2 for 3 goods.
        if (goods.size() > 1) {
            //大于一件需要展开剩余
            orderViewHolder.expandLayout.setVisibility(View.VISIBLE);
            if (adapter.isExpand()) {
                orderViewHolder.expandText.setText("收起");
                orderViewHolder.expandSizeText.setVisibility(View.GONE);
                orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_up_arrow);
                orderViewHolder.expandExtraText.setVisibility(View.GONE);
            } else {
                orderViewHolder.expandText.setText("展开剩余");
                orderViewHolder.expandSizeText.setVisibility(View.VISIBLE);
                orderViewHolder.expandSizeText.setText(String.valueOf(goods.size() - 1));
                orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_down_arrow);
                orderViewHolder.expandExtraText.setVisibility(View.VISIBLE);
            }
            orderViewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The labels are chosen from the state before the flip, so an expanded adapter
                    // gets collapsed labels; setExpand then inverts the flag and the nested list
                    // redraws.
                    if (adapter.isExpand()) {
                        //收起
                        orderViewHolder.expandText.setText("展开剩余");
                        orderViewHolder.expandSizeText.setVisibility(View.VISIBLE);
                        orderViewHolder.expandSizeText.setText(String.valueOf(goods.size() - 1));
                        orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_down_arrow);
                        orderViewHolder.expandExtraText.setVisibility(View.VISIBLE);
                    } else {
                        //展开
                        orderViewHolder.expandText.setText("收起");
                        orderViewHolder.expandSizeText.setVisibility(View.GONE);
                        orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_up_arrow);
                        orderViewHolder.expandExtraText.setVisibility(View.GONE);
                    }
                    adapter.setExpand(!adapter.isExpand());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            orderViewHolder.expandLayout.setVisibility(View.GONE);
        }
        // Tapping anywhere on the row opens the same detail route as OpenOrderDetailListener, with
        // operate 2 and this order's id.
        orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailRoute = new Intent(getContext(), ActivityCompatBridge.class);
                detailRoute.putExtra("from_page", OrdersRecyclerView.class.getName());
                detailRoute.putExtra("operate", 2);
                detailRoute.putExtra("order_id", order.getDmId());
                getContext().startActivity(detailRoute);
            }
        });

        // The count covers all goods, expanded or not, and the amount is payMoney as
        // String.valueOf renders it.
        orderViewHolder.goodsSizeText.setText(String.valueOf(goods.size()));
        orderViewHolder.amountText.setText(String.valueOf(order.getPayMoney()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself; viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.cs_order_item_update, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for that same
        // position.
        return position;
    }

    @Override
    public void onLoadMore() {
        // Paging stops once the page reaches the recorded last page; the null check must come
        // first because comparing with the int pageIndex unboxes lastPageIndex.
        if (lastPageIndex != null && pageIndex == lastPageIndex) {
            setCanLoadMore(false);
            setRefreshing(false);
        } else {
            getOrders();
        }
    }

    @Override
    public void onRefreshing() {
        //清空列表,从第一页开始加载
        pageIndex = 1;
        // Clearing lastPageIndex and turning load-more back on undoes a previous end-of-list stop.
        lastPageIndex = null;
        setCanLoadMore(true);
        // Clears the kept list in place, so a list passed to setOrders is emptied too; doing this
        // before getOrders makes page one append to an empty list.
        orders.clear();
        setOrders(orders);
        getOrders();
    }

    /**
     * The dialog's buttons hold this view and the dialog: negative only closes it, while positive
     * closes it and posts the cancel request.
     */
    void showCancelOrderDialog(final long id) {
        final Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        Button negative = (Button) dialogView.findViewById(R.id.btn_negative);
        Button positive = (Button) dialogView.findViewById(R.id.btn_positive);
        negative.setOnClickListener(new DismissCancelDialogListener(this, dialog));
        positive.setOnClickListener(new ConfirmCancelOrderListener(this, dialog, id));
        // Color 0 is fully transparent, so the inflated layout's own background shows instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestWindowFeature must run before content is set, because Android rejects it once the
        // window has content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(dialogView);
        dialog.show();
    }

    /**
     * Reuses the cancel dialog layout and changes only the title text, so the same two button ids
     * are wired.
     */
    void showConfirmReceiptDialog(final long id) {
        final Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        title.setText("是否确认收到了货物？");
        Button negative = (Button) dialogView.findViewById(R.id.btn_negative);
        Button positive = (Button) dialogView.findViewById(R.id.btn_positive);
        negative.setOnClickListener(new DismissReceiptDialogListener(this, dialog));
        positive.setOnClickListener(new ConfirmReceiptListener(this, dialog, id));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(dialogView);
        dialog.show();
    }

    /**
     * 申请退款
     */
    final void showRefundDialog(Long id, int status) {
        // The choice follows the status passed in, not the order: 5 opens the not-shipped form, 4
        // opens the shipped form, and any other value only shows a toast.
        switch (status) {
            case 5:
                showRefundNotSendDialog(id);
                break;
            case 4:
                showRefundSendedDialog(id);
                break;
            default:
                ToastUtils.getInstance().showToast(getContext(), "当前状态不允许退款");
                break;
        }
    }


    /**
     * 选择的是否收到货物：null 未选择，1 已收到，2 未收到
     */
    Integer receiveChoice;

    /**
     * 未发货时申请退款
     *
     * @param orderId
     */
    private void showRefundNotSendDialog(Long orderId) {
        final Dialog dialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_not_send, null);
        RoundedTextView close = (RoundedTextView) dialogView.findViewById(R.id.rtv_close);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        EditText reasonInput = (EditText) dialogView.findViewById(R.id.et_refundReason);
        close.setOnClickListener(new DismissNotSendRefundListener(this, dialog));
        // Submit leaves the dialog open until a reason is typed, then sends choice 0.
        submit.setOnClickListener(new SubmitNotSendRefundListener(this, reasonInput, dialog, orderId));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(dialogView);
        dialog.show();
    }

    /**
     * Unlike the not-shipped form, this one also needs a radio choice. ReceiveChoiceListener
     * writes that choice to receiveChoice, and ResetReceiveChoiceListener clears it on every
     * dismiss.
     */
    private void showRefundSendedDialog(Long orderId) {
        final Dialog dialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_sended, null);
        RadioGroup choice = (RadioGroup) dialogView.findViewById(R.id.rg_received_result);
        RoundedTextView close = (RoundedTextView) dialogView.findViewById(R.id.rtv_close);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        EditText reasonInput = (EditText) dialogView.findViewById(R.id.et_refundReason);

        choice.setOnCheckedChangeListener(new ReceiveChoiceListener(this));

        close.setOnClickListener(new DismissSendedRefundListener(this, dialog));
        submit.setOnClickListener(new SubmitSendedRefundListener(this, reasonInput, dialog, orderId));
        // Runs on every dismiss of this dialog, whether from close, submit or back, so the next
        // form starts with no choice.
        dialog.setOnDismissListener(new ResetReceiveChoiceListener(this));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(dialogView);
        dialog.show();
    }

    /**
     * Looks up each subview once when the row is inflated, so binding only sets values and
     * listeners.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        ImageView expandIcon;
        TextView expandText;
        TextView expandSizeText, expandExtraText;
        RelativeLayout expandLayout;
        TextView goodsSizeText;
        TextView amountText;
        RecyclerView goodsList;
        TextView continueButton;
        TextView cancelButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            expandLayout = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
            statusText = (TextView) itemView.findViewById(R.id.tv_order_status);
            goodsList = (RecyclerView) itemView.findViewById(R.id.rv_goods);
            expandText = (TextView) itemView.findViewById(R.id.tv_expand);
            expandSizeText = (TextView) itemView.findViewById(R.id.tv_expandSize);
            expandExtraText = (TextView) itemView.findViewById(R.id.tv_expand_extra);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
            goodsSizeText = (TextView) itemView.findViewById(R.id.tv_goodsSize);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            cancelButton = (TextView) itemView.findViewById(R.id.tv_cancel);
            continueButton = (TextView) itemView.findViewById(R.id.tv_continue);
        }
    }
}
