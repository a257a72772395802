/*
 * Shows the operation log of one supermarket order in a vertical RecyclerView. The order id comes
 * in through newInstance's arguments, is read in onActivityCreated and sent as a GET query. The
 * reply arrives in onRequestSuccess, which refills statusList; the inner adapter reads that list
 * directly. Each entry is drawn as a timeline row whose connecting lines depend on its position in
 * the list.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.ListBean;
import com.brivevex.tutu.supermaket.model.OrderStatusListBean;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "订单状态" page of a supermarket order: the order's operation log as a timeline, loaded once
 * from headOrder/order/getOrderOperationList.
 */
public class FragmentSMOrderStatus extends FragmentBaseCompat {

    private static final String ARG_ORDER_ID = "orderId";
    private static final String API = "headOrder/order/getOrderOperationList";

    private RecyclerView statusListView;
    private StatusAdapter adapter;
    /**
     * Shared by the request callback and the adapter. Each accepted reply refills it from scratch,
     * so a repeated reply never stacks duplicate rows.
     */
    private final List<OrderStatusListBean> statusList = new ArrayList<>();
    /**
     * Stays 0 when no arguments were set, and the request then still goes out with orderId 0.
     */
    private long orderId;

    /**
     * Use this rather than the constructor: arguments are restored by the framework when the
     * fragment is re-created, so the id survives.
     */
    public static FragmentSMOrderStatus newInstance(long orderId) {
        FragmentSMOrderStatus fragment = new FragmentSMOrderStatus();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_ORDER_ID, orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_fragment_order_status, container, false);
        // Only looked up here; the layout manager and adapter are attached in onActivityCreated.
        statusListView = (RecyclerView) root.findViewById(R.id.rv_order_status);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong(ARG_ORDER_ID);
        }
        statusListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new StatusAdapter();
        statusListView.setAdapter(adapter);

        MyHashMap params = new MyHashMap();
        params.put("orderId", String.valueOf(orderId));
        // The query text comes from MyHashMap's toString, appended after "?".
        new HttpRequest(this).GET(HttpConfig.smHttp(), API + "?" + params.toString(), true);
    }

    @Override
    public void onRequestSuccess(String url, ResObj obj, boolean isFromCache) {
        // The base class handles the reply first; this fragment then acts only on its own
        // endpoint.
        super.onRequestSuccess(url, obj, isFromCache);
        // Replies for other URLs, null replies and non-zero codes leave the current rows
        // untouched. The URL is matched as a substring.
        if (TextUtils.isEmpty(url) || !url.contains(API) || obj == null || obj.getCode() != 0) {
            return;
        }
        // The list is cleared only after the checks, so a rejected reply keeps the old rows.
        statusList.clear();
        Object data = obj.getData();
        // Data may arrive as a ListBean wrapper or as a plain list, and elements of other types
        // are skipped. Any other data type leaves the list empty.
        if (data instanceof ListBean) {
            for (Object item : ((ListBean) data).getModelList()) {
                if (item instanceof OrderStatusListBean) {
                    statusList.add((OrderStatusListBean) item);
                }
            }
        } else if (data instanceof List) {
            for (Object item : (List) data) {
                if (item instanceof OrderStatusListBean) {
                    statusList.add((OrderStatusListBean) item);
                }
            }
        }
        // Runs even when the list is empty, which clears rows shown earlier.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Timeline rows: step, note and time, with the connector hidden above the first row and below
     * the last one.
     */
    class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ht_order_status, parent, false);
            return new StatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            // With three rows, row 0 hides its top line, row 2 hides its bottom line and row 1
            // shows both. A single row shows neither line.
            OrderStatusListBean item = statusList.get(position);
            holder.descText.setText(item.getTitle());
            holder.statusText.setText(item.getNote());
            // A time of 0 or less shows as blank rather than as a formatted epoch date.
            holder.timeText.setText(item.getTime() > 0 ? TimeUtils.getFormatTime(item.getTime(), "yyyy-MM-dd HH:mm") : "");
            holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.bottomLine.setVisibility(position == statusList.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return statusList.size();
        }
    }

    /**
     * Caches the row's five views so binding doesn't search the layout again.
     */
    static class StatusViewHolder extends RecyclerView.ViewHolder {
        final TextView descText;
        final TextView statusText;
        final TextView timeText;
        final View topLine;
        final View bottomLine;

        StatusViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.txt_order_desc);
            statusText = (TextView) itemView.findViewById(R.id.txt_order_status);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            topLine = itemView.findViewById(R.id.txt_top_line);
            bottomLine = itemView.findViewById(R.id.txt_bottom_line);
        }
    }
}
