/*
 * Binds one order card: a total line, a nested list of the order's products, a show-more toggle,
 * status text with up to two action buttons, and click handlers. The action methods (refund
 * dialog, return, cancel/return/confirm, detail fetch) open a loading dialog through the hosting
 * activity. Each then sends a request whose callback object receives this adapter and the order,
 * and dismissLoading is the matching close. style picks the title icon and is passed on as the
 * product rows' background style.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.ChildOrderBean;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderListByStatus;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.supermaket.ui.view.ViewOrderShow;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeListView;
import com.brivevex.tutu.wigdet.RefundReasonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseViewAdapter<OrderBean> {

    final OrderStatusMenuBean menuBean;
    final ViewOrderShow showView;
    /**
     * Codes handed to setShowMoreArrow: 1 selects the down arrow for a folded list, 2 the up
     * arrow.
     */
    int collapsedState = 1;//收起
    int expandedState = 2;//展开
    /**
     * 1 sets the left title icon; the same value becomes ChildOrderAdapter's bgStyle, where only 2
     * shows the row background.
     */
    public int style = 1;
    private final DecimalFormat priceFormat = new DecimalFormat("###0.00");

    public OrderAdapter(Context context, List<OrderBean> items, int layoutId, ViewOrderShow showView, OrderStatusMenuBean menuBean, int style) {
        super(context, items, layoutId);
        this.showView = showView;
        this.menuBean = menuBean;
        this.style = style;
    }

    @Override
    public void convert(ViewHolder holder, OrderBean item, int position) {

        // The price part is formatted on its own, e.g. 3 items and 25.8 paid give the prefix "共3件
        // 实付金额：¥" and the part "25.80".
        ViewUtils.setTxtSizeLeftOrRight((TextView) holder.getView(R.id.txt_order_count_price), "共" + item.getGoodsCount() + "件 实付金额：¥", priceFormat.format(item.getPaymentPrice()), 17, 1);
        AutoSizeListView lv = (AutoSizeListView) holder.getView(R.id.lv_orders);
        holder.setVisibility(R.id.img_title_2, 3);
        switch (style) {
            case 1:
                holder.setImageResource_bg(R.id.img_title_1, R.drawable.super_market_order_icon_left);

                break;

            default:
                break;
        }
        bindChildList(item, lv);
        bindShowMore(holder, item);
        bindButtons(holder, item);
        bindClicks(holder, item);
    }

    private void bindButtons(ViewHolder holder, OrderBean item) {
        // Everything is hidden first because the row may be recycled from an order with another
        // status; each case below then reveals only its own buttons.
        holder.setVisibility(R.id.ll_show_btns, 3).setVisibility(R.id.txt_1, 3).setVisibility(R.id.txt_2, 3);
        // Codes group as 0 done, 1 awaiting payment (cancel, pay), 2/3/6 closed, 4/8 awaiting
        // receipt (refund, confirm), 5 awaiting acceptance (cancel only), 7/9 refunding. Other
        // codes leave the status text as the recycled row had it.
        switch (item.getOrderStatus()) {
            case 0://已完成
                holder.setText(R.id.txt_status, "已完成");
                break;
            case 1://待付款
                holder.setText(R.id.txt_status, "待付款");
                // The same listener classes sit on txt_1 and txt_2 whatever the status (see
                // bindClicks); only the labels differ here.
                holder.setVisibility(R.id.ll_show_btns, 1).setVisibility(R.id.txt_1, 1).setVisibility(R.id.txt_2, 1);
                holder.setText(R.id.txt_2, "继续付款").setText(R.id.txt_1, "取消订单");
                break;
            case 6:
            case 3:
            case 2://已关闭
                holder.setText(R.id.txt_status, "已关闭");
                break;
            case 8:
            case 4:
                holder.setText(R.id.txt_status, "待收货");
                holder.setVisibility(R.id.ll_show_btns, 1).setVisibility(R.id.txt_2, 1).setVisibility(R.id.txt_1, 1);
                holder.setText(R.id.txt_2, "确认收货");
                holder.setText(R.id.txt_1, "申请退款");

                break;

            case 5://待接单
                holder.setText(R.id.txt_status, "待接单");
                holder.setVisibility(R.id.ll_show_btns, 1).setVisibility(R.id.txt_1, 1);
                holder.setText(R.id.txt_1, "取消订单");

                break;
            case 7:
            case 9:
                holder.setText(R.id.txt_status, "退款中");
                break;
            default:
                break;
        }
    }

    private void bindClicks(ViewHolder holder, OrderBean item) {

        // New listeners are attached on each bind so they refer to this row's current order, not
        // the one the recycled view showed before.
        holder.setOnClickListener(R.id.ll_show_more, new ShowMoreClickListener(this, item, holder));
        holder.setOnClickListener(R.id.txt_1, new OrderStatusClickListener(this, item));
        holder.setOnClickListener(R.id.txt_2, new PayOrderClickListener(this, item));
        holder.getConvertVeiw().setOnClickListener(new OrderDetailClickListener(this, item));
    }

    final void showRefundDialog(OrderBean item) {
        // The prompt comes from a string resource; the dialog is given a CommentSubmitListener
        // built with this adapter and the order.
        RefundReasonDialog dialog = new RefundReasonDialog(context, context.getString(R.string.alert_input_apply_refund_reason), new CommentSubmitListener(this, item));
        dialog.show();
    }

    /**
     * Posts the order id, the cached user's id and the reason to the return endpoint;
     * OrderCancelCallback handles the reply.
     */
    void submitReturn(String reason, OrderBean item) {
        //退货
        showLoading();
        MyHashMap params = new MyHashMap();
        params.put("userId", "" + SupermarketDataUtil.getCachedLoginUser().getUser().getDmId());
        params.put("orderId", item.getOrderStringID());
        params.put("reason", reason);
        HttpRequest request = new HttpRequest(new OrderCancelCallback(this, item));

        request.POST(HttpConfig.smHttp(), "headOrder/order/returnOrder", true, params);
    }

    /**
     * Only the two known host activities get a dialog; in any other context the request goes out
     * without one.
     */
    private void showLoading() {
        if (context instanceof ActivityOrderListByStatus)
            ((ActivityOrderListByStatus) context).showLoadingDialog();
        else if (context instanceof ActivitySuperMarket) {
            ((ActivitySuperMarket) context).showLoadingDialog();
        }
    }

    /**
     * actionType 1 cancels, 2 returns and 3 confirms receipt, and any other value leaves the path
     * empty. Unlike submitReturn, no reason is sent, and OrderActionCallback handles the reply.
     */
    void requestOrderAction(int actionType, OrderBean item) {
        showLoading();
        String args = "";
        MyHashMap params = new MyHashMap();
        params.put("userId", "" + SupermarketDataUtil.getCachedLoginUser().getUser().getDmId());
        params.put("orderId", item.getOrderStringID());
        switch (actionType) {
            case 1://取消订单
                args = "headOrder/order/cancelOrder";
                break;
            case 2://退货
                args = "headOrder/order/returnOrder";
                break;
            case 3://确认收货
                args = "headOrder/order/confirmOrder";
                break;

            default:
                break;
        }

        HttpRequest request = new HttpRequest(new OrderActionCallback(this, item));

        request.POST(HttpConfig.smHttp(), args, true, params);
    }

    final void loadOrderInfo(OrderBean item) {
        showLoading();

        HttpRequest request = new HttpRequest(new OrderDetailRequestCallback(this, item));

        request.GET(HttpConfig.smHttp(), "headOrder/order/getOrderInfo?orderId=" + item.getOrderStringID(), true, new String[0]);
    }

    final void dismissLoading() {
        if (context instanceof ActivityOrderListByStatus)
            ((ActivityOrderListByStatus) context).dissmissLoadingDialog();
        else if (context instanceof ActivitySuperMarket)
            ((ActivitySuperMarket) context).dissmissLoadingDialog();
    }

    private void bindChildList(OrderBean item, AutoSizeListView lv) {

        // Holds either all of the order's products or just the first, depending on the order's
        // isShowAll flag.
        List<ChildOrderBean> layoutIds = new ArrayList<>();
        // With no products the nested list gets no new adapter and none is stored on the order.
        if (item.getChildOrderBeans().size() > 0) {
            if (item.isShowAll()) {
                layoutIds.addAll(item.getChildOrderBeans());
            } else
                layoutIds.add(item.getChildOrderBeans().get(0));

            // A fresh child adapter is built per bind and kept on the order via setAdapter; taps
            // on product rows go to OrderItemClickListener.
            ChildOrderAdapter orderAdapter = new ChildOrderAdapter(context, layoutIds, R.layout.item_super_market_order_child_show, style);
            lv.setAdapter(orderAdapter);
            lv.setOnItemClickListener(new OrderItemClickListener(this, item));

            item.setAdapter(orderAdapter);
        }
    }

    private void bindShowMore(ViewHolder holder, OrderBean item) {
        if (item.getChildOrderBeans().size() > 1) {
            holder.setVisibility(R.id.ll_show_more, 1);

            List<ChildOrderBean> list1 = new ArrayList<>();
            if (item.isShowAll()) {
                list1.addAll(item.getChildOrderBeans());
                holder.setText(R.id.txt_show_more, "收起");
                setShowMoreArrow(holder, expandedState);
            } else {
                list1.add(item.getChildOrderBeans().get(0));
                // The folded text counts the hidden products and passes that count as the part to
                // color red, e.g. 4 products give "展开剩余3件" with "3" highlighted.
                ViewUtils.setTxtMidColor(context, (TextView) holder.getView(R.id.txt_show_more), "" + (item.getChildOrderBeans().size() - 1), "展开剩余" + (item.getChildOrderBeans().size() - 1) + "件", R.color.red_text_color);
                setShowMoreArrow(holder, collapsedState);
            }
        } else
            holder.setVisibility(R.id.ll_show_more, 3);
    }

    void setShowMoreArrow(ViewHolder holder, int state) {
        // collapsedState picks the down arrow; anything else, including expandedState, picks the
        // up arrow.
        int resId = state == collapsedState ? R.drawable.arrow_down //关闭
                :
                R.drawable.arrow_up;//开启
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's natural
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) holder.getView(R.id.txt_show_more)).setCompoundDrawables(null, null, drawable, null);
    }
}
