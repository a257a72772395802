/*
 * Adapter for the fragment's BxOrderBean list inside a pull-to-refresh recycler view. Rows are
 * inflated from fragment_bx_order_list_item and filled by the fragment's bindInsuranceItem, using
 * items from its insuranceItems list. Refresh and load-more both check and set the
 * insuranceLoading flag, so a second request is not started while one is pending.
 * FragmentMainOrderBxRequestCallback clears that flag on success and on error.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.BxOrderBean;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

class FragmentMainOrderBxAdapter extends PullToRefreshRecyclerView<BxOrderBean> {

    final FragmentMainOrder orderFragment;

    FragmentMainOrderBxAdapter(FragmentMainOrder fragment, Context activity) {
        super(activity);
        orderFragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The holder's current adapter position replaces the passed one. It is -1 when the
            // holder is not bound to an item, and the check below then skips binding.
            position = holder.getAdapterPosition();
        }
        // Binds only positions inside insuranceItems; with 5 items, positions 0 to 4 are bound and
        // position 5 is left untouched.
        if (position >= 0 && orderFragment.insuranceItems != null && orderFragment.insuranceItems.size() > 0) {
            if (position < orderFragment.insuranceItems.size()) {
                BxOrderBean insuranceOrder = orderFragment.insuranceItems.get(position);
                orderFragment.bindInsuranceItem(insuranceOrder, holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(orderFragment.activity).inflate(R.layout.fragment_bx_order_list_item,
                parent, false);
        return new FragmentMainOrder.OrderPriceHolder(convertView);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position is reported as its own view type.
        return position;
    }

    @Override
    public void onLoadMore() {
        if (!orderFragment.insuranceLoading) {
            orderFragment.insuranceLoading = true;
            // The page is advanced before the request is sent. On failure,
            // FragmentMainOrderBxRequestCallback lowers it again when it is above 1.
            orderFragment.insurancePage++;
            orderFragment.requestInsuranceList();
        }
    }

    @Override
    public void onRefreshing() {
        if (!orderFragment.insuranceLoading) {
            orderFragment.insuranceLoading = true;
            // A refresh always restarts from page 1, and the callback then replaces the list
            // instead of appending to it.
            orderFragment.insurancePage = 1;
            orderFragment.requestInsuranceList();
        }
    }

}
