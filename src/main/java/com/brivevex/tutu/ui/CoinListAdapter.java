/*
 * Adapter for the coin bill list, drawing fragment.listItems as a mix of month header rows and
 * bill rows. An item whose coin is null is a header: it gets view type -99 and a MonthHolder, and
 * it is pinned. Every other in-range item uses its own position as its view type and gets a
 * BillHolder. Refresh resets the fragment's page to 1 and requests bills unless a load is running;
 * load-more requests bills with the page as it stands.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Coin;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.TimeUtils;

class CoinListAdapter extends PullToRefreshRecyclerView<FragmentCoin.BillListItem> {
    final FragmentCoin fragment;

    CoinListAdapter(FragmentCoin fragmentCoin, Context context) {
        super(context);
        fragment = fragmentCoin;
    }

    @Override public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list, size() - 1 is -1, so every position returns here.
        if (position > fragment.listItems.size() - 1 || position < 0) return;
        FragmentCoin.BillListItem item = fragment.listItems.get(position);
        if (holder instanceof FragmentCoin.BillHolder) {
            Coin coin = item.coin;
            FragmentCoin.BillHolder billHolder = (FragmentCoin.BillHolder) holder;
            int billType = coin.getBillType();
            billHolder.numText.setTextColor(0xffeecb77);
            // Bill types 1, 2 and 3 all show the gold amount; for any other type this bind does
            // not set the number text.
            switch (billType) {
                case 1:
                    billHolder.numText.setText("" + coin.getGloadNum());
                    break;
                case 2:
                    billHolder.numText.setText("" + coin.getGloadNum());
                    break;
                case 3:
                    billHolder.numText.setText("" + coin.getGloadNum());
                    break;
                default:
                    break;
            }
            billHolder.orderText.setText(coin.getObjnum());
            billHolder.typeText.setText(coin.getTypeMes());
            long crtime = coin.getCrtime();
            String date = TimeUtils.getFormatTime(crtime, "yy-MM-dd");
            String time = TimeUtils.getFormatTime(crtime, "HH:mm:ss");
            billHolder.dateText.setText(date);
            billHolder.timeText.setText(time);
        }
        if (holder instanceof FragmentCoin.MonthHolder) {
            FragmentCoin.MonthHolder monthHolder = (FragmentCoin.MonthHolder) holder;
            // The hyphen in the month string becomes 年 and 月 is appended, so a value shaped "a-b"
            // shows as "a年b月".
            String month = item.month.replace("-", "年") + "月";
            monthHolder.monthText.setText(month);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view = null;
        switch (viewType) {
            // Only month headers use -99; bill rows arrive with their position as type and fall to
            // the default branch.
            case -99:
                view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_coin_pinned_item, parent,
                        false);
                holder = fragment.new MonthHolder(view);
                break;
            default:
                view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_coin_item, parent, false);
                holder = fragment.new BillHolder(view);
                break;
        }
        return holder;
    }

    @Override public int getBaseItemViewType(int position) {
        // Out-of-range positions map to -1, which onCreateBaseViewHolder treats as a bill row.
        if (position < 0 || position > fragment.listItems.size() - 1) position = -1;
        else {
            FragmentCoin.BillListItem item = fragment.listItems.get(position);
            // month header rows carry no coin
            if (item.coin == null) position = -99;
        }
        return position;
    }

    @Override public void onLoadMore() {
        fragment.requestBills();
    }

    @Override public void onRefreshing() {
        // Skipped while a load is already running, so the page is not reset in the middle of a
        // request.
        if (!fragment.loading) {
            fragment.pageIndex = 1;
            fragment.requestBills();
        }
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == -99;
    }
}
