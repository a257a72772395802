/*
 * Adapter for the second Order list of FragmentMainOrder, backed by its receivedOrders list. Rows
 * use the same row layout and OrderHolder as the first list and are bound through the fragment's
 * bindBaseView. Refresh and load-more request list type 2, guarded by receivedOrderLoading. The
 * response goes to an OrderListResponseListener built with type 2.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

class FragmentMainOrderSecondAdapter extends PullToRefreshRecyclerView<Order> {

    final FragmentMainOrder orderFragment;

    FragmentMainOrderSecondAdapter(FragmentMainOrder fragment, Context activity) {
        super(activity);
        orderFragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The live adapter position replaces the passed position; -1 for an unbound holder
            // fails the check below.
            position = holder.getAdapterPosition();
        }
        // Binds only positions that exist in receivedOrders; an empty or null list leaves every
        // holder unbound.
        if (position >= 0 && orderFragment.receivedOrders != null && orderFragment.receivedOrders.size() > 0) {
            if (position < orderFragment.receivedOrders.size()) {
                Order order = orderFragment.receivedOrders.get(position);
                orderFragment.bindBaseView(order, holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(orderFragment.activity).inflate(R.layout.fragment_person_order_list_item,
                parent, false);
        return new FragmentMainOrder.OrderHolder(convertView);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position is reported as its own view type.
        return position;
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request, so further load-more or refresh events are ignored
        // until it is cleared elsewhere.
        if (!orderFragment.receivedOrderLoading) {
            orderFragment.receivedOrderLoading = true;
            // Load-more sends receivedOrderPage as it stands, unlike refresh, which resets it to 1
            // first.
            HttpUtils.getHttpUtils().getPersonOrderList(orderFragment.className, orderFragment.receivedOrderPage, -1,
                    2, new OrderListResponseListener(orderFragment, 2));
        }
    }

    @Override
    public void onRefreshing() {
        if (!orderFragment.receivedOrderLoading) {
            orderFragment.receivedOrderLoading = true;
            orderFragment.receivedOrderPage = 1;
            // The list type 2 sent with the request and the type 2 given to the listener must
            // agree, or the response would be handled for the other list.
            HttpUtils.getHttpUtils().getPersonOrderList(orderFragment.className, orderFragment.receivedOrderPage, -1,
                    2, new OrderListResponseListener(orderFragment, 2));
        }
    }

}
