/*
 * Adapter for the first Order list of FragmentMainOrder, backed by its shopOrders list. Rows are
 * inflated from fragment_person_order_list_item and bound through the fragment's bindBaseView.
 * Refresh and load-more fetch pages with list type 1 and are guarded by the shopOrderLoading flag.
 * The response goes to an OrderListResponseListener built with the same type 1.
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

class FragmentMainOrderPersonAdapter extends PullToRefreshRecyclerView<Order> {

    final FragmentMainOrder orderFragment;

    FragmentMainOrderPersonAdapter(FragmentMainOrder orderFragment, Context activity) {
        super(activity);
        this.orderFragment = orderFragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The live adapter position replaces the passed position; -1 for an unbound holder
            // fails the check below.
            position = holder.getAdapterPosition();
        }
        // Binds only positions that exist in shopOrders; an empty or null list leaves every holder
        // unbound.
        if (position >= 0 && orderFragment.shopOrders != null && orderFragment.shopOrders.size() > 0) {
            if (position < orderFragment.shopOrders.size()) {
                Order order = orderFragment.shopOrders.get(position);
                orderFragment.bindBaseView(order, holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_person_order_list_item, parent, false);
        return new FragmentMainOrder.OrderHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position is reported as its own view type.
        return position;
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so that repeated scroll or pull events do not start
        // overlapping loads.
        if (!orderFragment.shopOrderLoading) {
            orderFragment.shopOrderLoading = true;
            // Load-more sends shopOrderPage as it stands, unlike refresh, which resets it to 1
            // first.
            HttpUtils.getHttpUtils().getPersonOrderList(orderFragment.className, orderFragment.shopOrderPage, -1,
                    1, new OrderListResponseListener(orderFragment, 1));
        }
    }

    @Override
    public void onRefreshing() {
        if (!orderFragment.shopOrderLoading) {
            orderFragment.shopOrderLoading = true;
            // The page is reset to 1 before the request, so the refresh fetches the first page.
            orderFragment.shopOrderPage = 1;
            HttpUtils.getHttpUtils().getPersonOrderList(orderFragment.className, orderFragment.shopOrderPage, -1, 1,
                    new OrderListResponseListener(orderFragment, 1));
        }
    }

}
