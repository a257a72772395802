/*
 * Pull-to-refresh list of ClientInfo rows for the client-list fragment. The adapter only holds the
 * data and leaves row binding, holder creation and paging requests to the fragment.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.ClientInfo;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

/**
 * 客户列表适配器
 */
class ClientListAdapter extends PullToRefreshRecyclerView<ClientInfo> {
    final FragmentMyClientList fragment;

    ClientListAdapter(FragmentMyClientList fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's current adapter position is preferred. It can be -1 (no position), and the
        // range check below skips that along with any index past the end of the data.
        position = holder != null ? holder.getAdapterPosition() : position;
        if (position >= 0 && position < getDatas().size()) {
            ClientInfo info = getDatas().get(position);
            fragment.bindViewHolder(info, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_client_list, parent, false);
        return fragment.new ClientViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public void onLoadMore() {
        fragment.requestTeamTotal();
    }

    @Override
    public void onRefreshing() {
        // Resetting pageIndex to 1 is the only difference between a refresh and a load-more.
        fragment.pageIndex = 1;
        fragment.requestTeamTotal();
    }
}
