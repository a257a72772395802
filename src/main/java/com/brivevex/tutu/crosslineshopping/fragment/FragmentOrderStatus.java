/*
 * Shows an order's status timeline. setOrderId is expected before onActivityCreated, which sets a
 * vertical layout, shows a loading dialog and issues a GET for the status list. onRequestSuccess
 * swaps in the returned List and then attaches or refreshes the inner adapter. The adapter and
 * view holder read statusList straight from the enclosing fragment, so each bind reflects the
 * latest list. Each row shows title, note and a formatted time, and the connector lines are hidden
 * at the two ends.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.crosslineshopping.bean.model.OrderStatus;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.injector.ViewInjector;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderStatus extends FragmentBaseCompat {

    /**
     * Filled by FragmentOrderStatus_ViewBinding from the inflated root before onActivityCreated
     * uses it.
     */
    @BindView(R.id.rv_order_status)
    RecyclerView mOrderStatusList;

    private OrderStatusAdapter adapter;
    private String orderId;
    /**
     * Starts empty, so getItemCount is 0 before any response; a later response replaces the whole
     * list instead of adding to it.
     */
    private List<OrderStatus> statusList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_fragment_order_status, container, false);
        new ViewInjector(this, this, root);
        return root;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mOrderStatusList.setLayoutManager(layoutManager);
        showLoadingDialog();
        // Every "/esh" is removed from HttpConfig.baseUrl before the request; the id is appended
        // to an empty string, so an unset orderId is sent as the text "null".
        new HttpRequest(this).GET(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/getOrderstatusList", true, new String[]{orderId + ""});
    }

    @Override
    public void onRequestSuccess(String url, ResObj obj, boolean isFromCache) {
        super.onRequestSuccess(url, obj, isFromCache);
        // The screen is updated only when the code is success and the payload is a List; any other
        // payload is ignored.
        if (ResObj.CODE_SUCCESS == obj.getCode()) {
            dissmissLoadingDialog();
            if (obj.getData() instanceof List) {
                // The cast is unchecked, so the elements are first treated as OrderStatus only
                // when onBindViewHolder reads them.
                statusList = (List<OrderStatus>) obj.getData();
                // An empty list skips adapter creation, so a first empty response leaves the
                // RecyclerView with no adapter.
                if (statusList.size() > 0) {
                    // The first non-empty result attaches a new adapter; later results only notify
                    // it, because it reads the replaced statusList field itself.
                    if (adapter == null) {
                        adapter = new OrderStatusAdapter();
                        mOrderStatusList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(String url, int httpStatus, String errorMsg) {
        super.onRequestError(url, httpStatus, errorMsg);
        // Closing the dialog on error keeps the loading overlay from staying up after a failed
        // request.
        dissmissLoadingDialog();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Inner non-static adapter, so it can read the fragment's statusList and getInflater; its item
     * count and rows follow the field's current value.
     */
    class OrderStatusAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(R.layout.ht_order_status, parent, false);
            return new OrderStatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderStatusViewHolder hz = (OrderStatusViewHolder) holder;
            hz.descText.setText(statusList.get(position).getTitle());
            hz.statusText.setText(statusList.get(position).getNote());
            hz.timeText.setText(TimeUtils.getFormatTime(statusList.get(position).getTime(), "yyyy-MM-dd HH:mm"));
            // Rows form a timeline. With 3 items, position 0 hides its top line, position 2 hides
            // its bottom line, and position 1 shows both; a single item hides both. Visibility is
            // set in both branches because recycled holders keep the previous row's state.
            if (position <= 0) {
                hz.topLine.setVisibility(View.GONE);
            } else {
                hz.topLine.setVisibility(View.VISIBLE);
            }
            if (position == statusList.size() - 1) {
                hz.bottomLine.setVisibility(View.GONE);
            } else {
                hz.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return statusList.size();
        }
    }

    /**
     * Looks up the five child views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        private TextView descText;
        private TextView statusText;
        private TextView timeText;
        private View topLine;
        private View bottomLine;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.txt_order_desc);
            statusText = (TextView) itemView.findViewById(R.id.txt_order_status);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            topLine = itemView.findViewById(R.id.txt_top_line);
            bottomLine = itemView.findViewById(R.id.txt_bottom_line);
        }
    }

}
